/*
 * Runs the app from start to finish under Robolectric with native graphics, and the steps depend
 * on their order. Storage must be in place before the first launch reads it. The second launch
 * needs the intent the first activity started after its permission request was answered. Only then
 * is the status list printed and the screen drawn.
 */
package com.zaldanex.statusdownloaderfree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.statuses.StatusFragment;
import model.MediaItem;

/**
 * Starts the app with Robolectric as its host, as a user would: the sample storage of stubs/ is
 * copied under a phone-like storage root, MainActivity is launched, its storage request granted
 * (the activity restarts itself), and the main screen is drawn to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        File root = new File("target/start/storage/emulated/0").getAbsoluteFile();
        // Deleting first keeps files from an earlier run out of the listing.
        FileUtils.deleteDirectory(root);
        FileUtils.copyDirectory(new File("stubs/sample-storage"), root);
        // Points the platform's external storage at the copy, so the app's storage paths resolve
        // inside target/.
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());

        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(first).getLastRequestedPermission();
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(request.requestedPermissions);
        // The grant array has two entries, so the test assumes the request asked for exactly two
        // permissions.
        first.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The restart intent is only recorded by the shadow, not acted on, so it is replayed by
        // hand below.
        Intent restart = shadowOf(first).getNextStartedActivity();

        MainActivity main = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        // The real sleep lets background threads make progress, and idleFor runs the main-looper
        // tasks they post; 20 rounds of 50 ms come to about one second.
        for (int i = 0; i < 20; i++) { // lets the thumbnails that Glide loads in the background arrive
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof StatusFragment) {
                System.out.println("Status tab lists:");
                for (MediaItem item : ((StatusFragment) fragment).items) {
                    // Each path is printed relative to the storage root by cutting off the root's
                    // length.
                    System.out.println("  " + item.path.substring(root.getPath().length()));
                }
            }
        }

        View screen = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; NATIVE graphics mode is what makes draw
        // produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Main screen: " + png.getAbsolutePath());
    }
}
