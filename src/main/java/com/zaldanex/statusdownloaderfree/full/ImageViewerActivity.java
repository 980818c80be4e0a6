/*
 * Shows a swipeable full-screen pager over the media list passed in the launch intent under
 * "array", opened at "position". The back and delete buttons share ImageActionListener with modes
 * 0 and 1, and share uses ClickHandler. Each listener receives this activity, and currentPosition
 * is updated on every page selection so it matches the page on screen.
 */
package com.zaldanex.statusdownloaderfree.full;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.viewpager2.widget.ViewPager2;

import app.gallery.ImageActionListener;
import app.gallery.ImageAdapter;

import common.ClickHandler;
import model.MediaItem;

import com.zaldanex.statusdownloaderfree.R;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class ImageViewerActivity extends AppCompatActivity {
    /**
     * Used as the back-button mode, the default start position and the pager child index. Plus
     * one, it also sets the offscreen page limit.
     */
    public static final int DEFAULT_VALUE = 0;
    public ImageButton backButton;
    public ImageButton shareButton;
    public ImageButton deleteButton;
    public ViewPager2 pager;
    public ImageAdapter adapter;
    public ArrayList<MediaItem> images;
    public int currentPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);

        backButton = findViewById(R.id.fullImageBack);
        shareButton = findViewById(R.id.fullImageShare);
        deleteButton = findViewById(R.id.fullImageDelete);
        backButton.setOnClickListener(new ImageActionListener(this, DEFAULT_VALUE));
        pager = findViewById(R.id.image_view_pager2Id);

        Intent intent = getIntent();
        if (intent != null) {
            images = intent.getParcelableArrayListExtra("array");
            currentPosition = intent.getIntExtra("position", DEFAULT_VALUE);
            adapter = new ImageAdapter(this, images);
            pager.setAdapter(adapter);
            // A limit of 1 keeps one neighbouring page built on each side for smoother swipes.
            pager.setOffscreenPageLimit(DEFAULT_VALUE + 1);
            pager.setClipToPadding(false);
            // Turning off clipping lets neighbouring pages draw into the padding area instead of
            // being cut at the pager's bounds.
            pager.setClipChildren(false);
            // Child 0 of ViewPager2 is its internal RecyclerView, and OVER_SCROLL_NEVER removes
            // the edge glow at either end of the list.
            View recyclerView = pager.getChildAt(DEFAULT_VALUE);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            // Passing false jumps straight to the requested page without animating through the
            // earlier ones.
            pager.setCurrentItem(currentPosition, false);

            shareButton.setOnClickListener(new ClickHandler(this));
            deleteButton.setOnClickListener(new ImageActionListener(this, 1));

            final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Records the newly selected page, so later share or delete clicks can read it
                    // from the activity.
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
