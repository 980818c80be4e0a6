/*
 * Runs the main screen. It puts a navigation drawer toggle on the toolbar, checks storage
 * permissions, and then either requests them or creates the status save folder. It finally binds a
 * tabbed ViewPager2 to a TabLayout. The methods that take a MenuItem open store pages, share a
 * link, draft a feedback email, show a more-apps dialog or finish the activity. When the
 * permission result grants at least one permission, the activity relaunches itself, so onCreate
 * runs again with the grant in place.
 */
package com.zaldanex.statusdownloaderfree;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.zaldanex.statusdownloaderfree.whats.WhatsAppActivities;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import common.MainPagerAdapter;
import model.PathBuilder;
import common.TabConfigurator;

import compat.PermissionResultTask;

import util.TextFormat;

import java.io.File;
import java.util.Arrays;

public class MainActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public DrawerLayout drawerLayout;
    /**
     * Created in onCreate and registered as a drawer listener, so the toolbar indicator follows
     * the drawer's open or closed state.
     */
    public ActionBarDrawerToggle actionBarToggle;
    public TabLayout tabLayout;
    public ViewPager2 viewPager;

    /**
     * Starts WhatsAppActivities from this activity.
     */
    public void whatAppFiles(MenuItem item){

       startActivity(new Intent(MainActivity.this,WhatsAppActivities.class));

    }

    /**
     * Tries the market: URI first, and falls back to the web store page for the same package when
     * no app can handle it. Any other exception only shows a short toast.
     */
    public void rating(MenuItem item) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
            startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        } catch (Exception e) {
            Toast.makeText(this, "Disable rating for the time being", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Offers a fixed store link as plain text through the system chooser. The null title leaves
     * the chooser heading to the platform.
     */
    public void shareAppLink(MenuItem item) {
        String appLink = "https://play.google.com/store/apps/details?id=com.samplestudio.statusdownloaderfree";
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, appLink);
        intent.setType("text/plain");
        startActivity(Intent.createChooser(intent, null));
    }

    /**
     * Builds an email draft addressed to the developer_email string. The body lists the device,
     * SDK level, brand, hardware and screen size in pixels, and the user then picks a mail app
     * from a chooser.
     */
    public void feedBack(MenuItem item) {

        int height;
        int width;
        // Uses the default display's pixel metrics, so a 1080 by 2340 screen reports a height of
        // 2340px and a width of 1080px.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;

        PackageManager packageManager = getApplicationContext().getPackageManager();
        PackageInfo packageInfo = null;
        try {
            // Flag 0 asks for the basic package info, which carries versionName.
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String version = packageInfo.versionName;
        String brand = Build.BRAND;
        String hard = Build.HARDWARE;
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type steers the chooser toward email apps.
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getResources().getString(R.string.developer_email)});
        // The version is appended directly to the app name, so "App" with version "1.2" gives the
        // subject "App1.2".
        intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + version);
        // If the model already starts with the manufacturer, only the capitalised model is
        // shown. Otherwise the manufacturer and model are joined by a space.
        intent.putExtra(Intent.EXTRA_TEXT,
                "\n Device :" + (Build.MODEL.startsWith(Build.MANUFACTURER) ?
                        TextFormat.capitalize(Build.MODEL) : TextFormat.capitalize(Build.MANUFACTURER)
                        + " " + Build.MODEL) + "\n System Version:" + Build.VERSION.SDK_INT
                        + "\n Brand:" + brand + "\n Hardware:" + hard + "\n Display Height  :" + height
                        + "px" + "\n Display Width  :" + width + "px" + "\n\n My Problem :" + "\n");
        startActivity(Intent.createChooser(intent, "Send Email"));
    }


    /**
     * Shows a custom dialog with three tappable app entries, each opening a store page, plus a
     * close label that dismisses the dialog. The icons are loaded by Glide, each center-cropped
     * from a bundled drawable.
     */
    public void moreApps(MenuItem item) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.AlertD);
        View layoutView = this.getLayoutInflater().inflate(R.layout.more_apps_dialog, null);
        builder.setView(layoutView);
        AlertDialog alertDialog = builder.create();
        // The window is reached after create(). A transparent background lets the inflated layout
        // draw its own shape in place of the default dialog frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final ImageView fffApp = layoutView.findViewById(R.id.fffApp);
        final ImageView flashlightApp = layoutView.findViewById(R.id.flashlightApp);
        final ImageView imagInApp = layoutView.findViewById(R.id.imagINApp);

        final TextView moreAppsClose = layoutView.findViewById(R.id.moreAppsClose);
        final LinearLayout linearFFF = layoutView.findViewById(R.id.linearFFF);
        final LinearLayout linerFlash = layoutView.findViewById(R.id.linerFlash);
        final LinearLayout linerImageIN = layoutView.findViewById(R.id.linerImageIN);

        ((RequestBuilder) Glide.get(this).getRequestManagerRetriever().get(this)
                .asDrawable()
                .load(R.drawable.fffdownloadericon123455)
                .centerCrop())
                .into(fffApp);

        ((RequestBuilder) Glide.get(this).getRequestManagerRetriever().get(this)
                .asDrawable()
                .load(R.drawable.parmanenticon_other)
                .centerCrop())
                .into(flashlightApp);

        ((RequestBuilder) Glide.get(this).getRequestManagerRetriever().get(this)
                .asDrawable()
                .load(R.drawable.imag_in)
                .centerCrop())
                .into(imagInApp);


        // Each entry follows the same pattern: a store URI first, then an http store page if
        // ActivityNotFoundException is thrown.
        linearFFF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.samplestudio.statusdownloader")));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.samplestudio.statusdownloader")));
                }
            }
        });

        linerFlash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.samplestudio.flashlightforsamplestudio")));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.samplestudio.flashlightforsamplestudio")));
                }
            }
        });

        // This entry starts from an https link rather than market:, so the catch is reached only
        // when nothing at all can open that link.
        linerImageIN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.samplestudio.imagein")));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.samplestudio.imagein")));
                }
            }
        });


        moreAppsClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        // The dialog is shown only after all three entry listeners and the close listener are set.
        alertDialog.show();
    }

    /**
     * Uses the same store-then-web fallback as rating, but any other exception is ignored without
     * feedback.
     */
    public void checkUpdate(MenuItem item) {

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
            startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="
                    + getPackageName())));
        } catch (Exception e) {

        }
    }

    /**
     * Finishes only this activity.
     */
    public void exit(MenuItem item) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.toolbar);
        // Makes the toolbar the action bar, which the drawer toggle below draws its indicator
        // into.
        getDelegate().setSupportActionBar(toolbar);
        drawerLayout = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.navigation_view);
        // A null tint list keeps the drawer menu icons in their own colours instead of a uniform
        // tint.
        navigationView.setItemIconTintList(null);
        actionBarToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.open, R.string.close);

        // Register the toggle as a drawer listener
        drawerLayout.addDrawerListener(actionBarToggle);

        // Sync the toggle indicator with the current drawer state
        actionBarToggle.syncState();

        int permissionCheck = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The request branch runs only when both the write and the read permission are denied. For
        // example, write granted with read denied takes the else branch and creates the folder.
        if (permissionCheck != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            String[] permissionsToGet = new String[] {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };

            // Rejects any null or empty permission name before a request is made.
            for (String permission : permissionsToGet) {
                if (TextUtils.isEmpty(permission)) {
                    throw new IllegalArgumentException("Permission request for permissions "
                            + Arrays.toString(permissionsToGet) + " must not contain null or empty values");
                }
            }
            // On API 23 and above, the runtime request is answered in onRequestPermissionsResult
            // with code 12345. Older versions post a PermissionResultTask to the main looper with
            // the same array, activity and code.
            if (Build.VERSION.SDK_INT >= 23) {
                requestPermissions(permissionsToGet, 12345);
            } else {
                new Handler(Looper.getMainLooper()).post(new PermissionResultTask(permissionsToGet, this, 12345));
            }
        } else {
            // PathBuilder builds the status save path. mkdirs also creates any missing parent
            // folders.
            String waDir = PathBuilder.build(new StringBuilder(), "/Pictures/WhatsApp Status/");
            File file = new File(waDir);
            if (!file.exists()) {
                file.mkdirs();
            }
        }

        tabLayout = findViewById(R.id.tab_layout2);
        viewPager = findViewById(R.id.view_pager2);
        // The adapter must be set before the attach below, or attach() throws.
        viewPager.setAdapter(new MainPagerAdapter(this));

        // TabConfigurator.INSTANCE is the strategy the mediator calls to set up each tab for its
        // page position.
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager, TabConfigurator.INSTANCE);

        // Attach the mediator between the tab layout and the pager
        tabLayoutMediator.attach();
        // Moves the selected tab and the indicator straight to the pager's current page, with zero
        // offset.
        tabLayout.setScrollPosition(viewPager.getCurrentItem(), 0, true, true);
    }

    /**
     * Handles only code 12345. With results such as [GRANTED, DENIED], the flag becomes true and
     * the activity restarts. An empty or all-denied result leaves the screen as it is.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 12345:
                boolean flag = false;
                for (int result : grantResults) {
                    if (result == PackageManager.PERMISSION_GRANTED) {
                        flag = true;
                    }
                }
                if (flag) {
                    finish();
                    // Disabling the animations on both the finish and the start makes the restart
                    // look like a refresh rather than a new screen.
                    overridePendingTransition(0,0);
                    startActivity(getIntent());
                    overridePendingTransition(0,0);
                }
                return;
        }
    }

}
