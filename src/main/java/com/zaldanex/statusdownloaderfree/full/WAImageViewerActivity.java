/*
 * Shows a swipeable full-screen pager over the media list from the launch intent's "array" extra,
 * starting at "position". It uses four buttons: WaActionClickListener handles back with mode 0 and
 * delete with mode 1, and WaShareClickListener handles share with mode 0 and save with mode 1.
 * Every listener receives this activity, whose currentPosition follows the selected page.
 */
package com.zaldanex.statusdownloaderfree.full;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;

import androidx.viewpager2.widget.ViewPager2;

import app.gallery.ImageAdapter;
import app.gallery.WaActionClickListener;
import app.gallery.WaShareClickListener;

import model.MediaItem;

import com.zaldanex.statusdownloaderfree.R;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class WAImageViewerActivity extends AppCompatActivity {
    /**
     * Serves as the back and share mode, the default position and, plus one, the offscreen page
     * limit.
     */
    public static final int DEFAULT_VALUE = 0;
    public ImageButton backButton;
    public ImageButton shareButton;
    public ImageButton deleteButton;
    public ImageButton saveButton;
    public ViewPager2 pager;
    public ImageAdapter adapter;
    public ArrayList<MediaItem> images;
    public int currentPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wa_activity_image_viewer);

        backButton = findViewById(R.id.waFullImageBack);
        shareButton = findViewById(R.id.waFullImageShare);
        deleteButton = findViewById(R.id.waFullImageDelete);
        saveButton = findViewById(R.id.waFullImageSave);
        backButton.setOnClickListener(new WaActionClickListener(this, DEFAULT_VALUE));
        pager = findViewById(R.id.wa_image_view_pager2Id);

        Intent intent = getIntent();
        if (intent != null) {
            images = intent.getParcelableArrayListExtra("array");
            currentPosition = intent.getIntExtra("position", DEFAULT_VALUE);
            adapter = new ImageAdapter(this, images);
            pager.setAdapter(adapter);
            // A limit of 1 keeps one page on each side of the visible one built ahead of a swipe.
            pager.setOffscreenPageLimit(DEFAULT_VALUE + 1);
            // Opens on the requested page directly, with no smooth-scroll animation from page 0.
            pager.setCurrentItem(currentPosition, false);

            // The two share-listener instances differ only by mode: 0 for share and 1 for save.
            shareButton.setOnClickListener(new WaShareClickListener(this, DEFAULT_VALUE));
            deleteButton.setOnClickListener(new WaActionClickListener(this, 1));
            saveButton.setOnClickListener(new WaShareClickListener(this, 1));

            final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps currentPosition in step with the page the user settled on after each
                    // swipe.
                    currentPosition = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            };
            pager.registerOnPageChangeCallback(pageChangeCallback);
        }

    }

}
