package com.zaldanex.statusdownloaderfree.videos;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageButton;

import com.zaldanex.statusdownloaderfree.R;
import com.google.android.exoplayer2.ui.PlayerView;

import f.j_2;

import app.videos.PlayerControlListener;
import app.videos.PlayerActionListener;

import core.MediaItem;

import x3.p0_2;
import x3.p1_2;

import r5.e0_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Plays one entry of the "list" extra, picked by "position". The player is built and released in
 * matched pairs: onResume/onPause when e0_2.a is below 24, onStart/onStop otherwise.
 */
public class VideoPlayerActivity extends j_2 {

    public PlayerView playerView;
    public p1_2 player;
    public boolean playWhenReady = true;
    public int currentWindow = 0;
    public ImageButton backButton, rotateButton, repeatButton, shareButton;
    public long playbackPosition = 0;
    public int position;
    public ArrayList<MediaItem> mediaList;
    public boolean resetOnStart = false;
    public static final int DEFAULT_INDEX = 0;
    public File file;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        playerView = findViewById(R.id.exoPlayerViewId);
        backButton = findViewById(R.id.exoVideoViewBackId);
        rotateButton = findViewById(R.id.exoRotateVideoId);
        repeatButton = findViewById(R.id.exoRepeatVideoId);
        shareButton = findViewById(R.id.exoVideoViewShareId);
        getWindow().setFlags(1024, 1024);
        Intent i = getIntent();
        if (i != null) {
            mediaList = i.getParcelableArrayListExtra("list");
            position = i.getIntExtra("position", 0);
            file = new File(mediaList.get(position).path);
            Log.d("my", "" + file);
        }

        backButton.setOnClickListener(new PlayerControlListener(this, 0));
        rotateButton.setOnClickListener(new PlayerActionListener(this, 0));
        repeatButton.setOnClickListener(new PlayerControlListener(this, 1));
        shareButton.setOnClickListener(new PlayerActionListener(this, 1));
    }

    @Override
    public void onResume() {
        super.onResume();
        playerView.setSystemUiVisibility(4871);
        // Below 24 this is the only place the player is built. At 24 and above it runs only if
        // player is still null, so it does not build a second instance after onStart.
        if ((e0_2.a < 24 || player == null)) {
            initializePlayer();
        }

    }

    /**
     * Hands back the window, position and play-when-ready flag saved by releasePlayer, so playback
     * resumes where it stopped. On first start they are 0, 0 and true.
     */
    public final void initializePlayer() {
        p1_2.b_2 builder = new p1_2.b_2(this);
        // A builder may only be used once
        r5.a_2.d(!builder.q);
        builder.q = true;
        player = new p1_2(builder);
        playerView.setPlayer(player);
        playerView.setKeepScreenOn(true);
        com.zaldanex.statusdownloaderfree.R(Integer.MAX_VALUE, Collections.singletonList(p0_2.b(mediaList.get(position).path)));
        player.e(playWhenReady);
        player.j(currentWindow, playbackPosition);
        player.b();
        if (player.E() != 2) {
            player.x(0);
            repeatButton.setImageResource(R.drawable.ic_baseline_repeat_24);
        } else {
            player.x(2);
            repeatButton.setImageResource(R.drawable.exo_controls_repeat_one);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the creation in onResume for the same range of e0_2.a.
        if (e0_2.a < 24) {
            releasePlayer();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (e0_2.a >= 24) {
            initializePlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (e0_2.a >= 24) {
            releasePlayer();
        }
    }

    /**
     * Reads the state into the fields before dropping the player. Nulling player lets onResume
     * build a fresh one, and a second call does nothing.
     */
    public final void releasePlayer() {
        if (player != null) {
            playWhenReady = player.m();
            playbackPosition = player.P();
            currentWindow = player.M();
            player.W();
            player = null;
        }
    }

}
