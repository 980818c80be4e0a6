/*
 * Shows one video full screen with ExoPlayer, reading a parcelable list and an index from the
 * launching intent and playing that item's path. releasePlayer copies the player's play-when-ready
 * flag, window index and position into fields, and initializePlayer feeds them back, so playback
 * resumes where it stopped each time the player is rebuilt. Four buttons get listeners built with
 * this activity and a 0 or 1 code.
 */
package com.zaldanex.statusdownloaderfree.videos;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageButton;
import android.view.WindowManager;
import android.view.View;

import com.zaldanex.statusdownloaderfree.R;
import com.google.android.exoplayer2.ui.PlayerView;

import androidx.appcompat.app.AppCompatActivity;

import app.videos.PlayerControlListener;
import app.videos.PlayerActionListener;

import model.MediaItem;

import com.google.android.exoplayer2.SimpleExoPlayer;

import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.Player;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Plays one entry of the "list" extra, picked by "position". The player is built and released in
 * matched pairs: onResume/onPause when Util.SDK_INT is below 24, onStart/onStop otherwise.
 */
public class VideoPlayerActivity extends AppCompatActivity {

    public PlayerView playerView;
    public SimpleExoPlayer player;
    /**
     * These three fields hold playback state between a release and the next build; their starting
     * values make the first build play window 0 from the start right away.
     */
    public boolean playWhenReady = true;
    public int currentWindow = 0;
    public ImageButton backButton, rotateButton, repeatButton, shareButton;
    public long playbackPosition = 0;
    public int position;
    public ArrayList<MediaItem> mediaList;
    public boolean landscape = false;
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
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Intent i = getIntent();
        if (i != null) {
            // Needs the "list" extra to hold an entry at "position", which is 0 when that extra is
            // absent; only that entry's path is read here.
            mediaList = i.getParcelableArrayListExtra("list");
            position = i.getIntExtra("position", 0);
            file = new File(mediaList.get(position).path);
            Log.d("my", "" + file);
        }

        // The two listener classes each serve two buttons, told apart by the int argument.
        backButton.setOnClickListener(new PlayerControlListener(this, 0));
        rotateButton.setOnClickListener(new PlayerActionListener(this, 0));
        repeatButton.setOnClickListener(new PlayerControlListener(this, 1));
        shareButton.setOnClickListener(new PlayerActionListener(this, 1));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the status and navigation bars in sticky immersive mode, and does so again on
        // every resume.
        playerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        // Below 24 a player is always built here, paired with onPause. From 24 on, onStart has
        // already built one, so the null check stops a second player from being created.
        if ((Util.SDK_INT < 24 || player == null)) {
            initializePlayer();
        }

    }

    public final void initializePlayer() {
        SimpleExoPlayer.Builder builder = new SimpleExoPlayer.Builder(this);
        // A builder may only be used once
        player = builder.build();
        playerView.setPlayer(player);
        playerView.setKeepScreenOn(true);
        // The player is new and its playlist is empty, so inserting at Integer.MAX_VALUE puts the
        // single item at window 0, which the seekTo below relies on.
        player.addMediaItems(Integer.MAX_VALUE, Collections.singletonList(com.google.android.exoplayer2.MediaItem.fromUri(mediaList.get(position).path)));
        player.setPlayWhenReady(playWhenReady);
        // Restores the window and position saved by releasePlayer; on the first build both are 0.
        player.seekTo(currentWindow, playbackPosition);
        player.prepare();
        // Sets the repeat button's icon to match the player's repeat mode: REPEAT_MODE_ALL shows
        // the repeat-one drawable, and any other mode is forced to off and shows the plain repeat
        // icon.
        if (player.getRepeatMode() != Player.REPEAT_MODE_ALL) {
            player.setRepeatMode(Player.REPEAT_MODE_OFF);
            repeatButton.setImageResource(R.drawable.ic_baseline_repeat_24);
        } else {
            player.setRepeatMode(Player.REPEAT_MODE_ALL);
            repeatButton.setImageResource(R.drawable.exo_controls_repeat_one);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the creation in onResume for the same range of Util.SDK_INT.
        if (Util.SDK_INT < 24) {
            releasePlayer();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (Util.SDK_INT >= 24) {
            initializePlayer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (Util.SDK_INT >= 24) {
            releasePlayer();
        }
    }

    public final void releasePlayer() {
        if (player != null) {
            // State is read before release so initializePlayer can restore it. Nulling the field
            // makes a repeated call do nothing and lets onResume's null check build a new player.
            playWhenReady = player.getPlayWhenReady();
            playbackPosition = player.getCurrentPosition();
            currentWindow = player.getCurrentWindowIndex();
            player.release();
            player = null;
        }
    }

}
