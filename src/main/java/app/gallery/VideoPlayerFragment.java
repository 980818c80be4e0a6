/*
 * Full-screen fragment that plays one video file, given by its path, with an ExoPlayer and wires
 * its back, repeat, rotate, save and share buttons to the two click-listener classes. The player
 * is created and released in mirrored lifecycle callbacks that depend on the API level.
 * releasePlayer saves the play-when-ready flag, position and window index into fields that the
 * next initializePlayer restores, so playback resumes where it stopped. The path arrives through
 * the arguments bundle set by newInstance. onCreateView must run before initializePlayer, since it
 * assigns playerView and repeatButton.
 */
package app.gallery;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.zaldanex.statusdownloaderfree.R;
import com.google.android.exoplayer2.ui.PlayerView;

import java.io.File;
import java.util.Collections;

import com.google.android.exoplayer2.util.Util;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Player;

public class VideoPlayerFragment extends Fragment {

    /**
     * Set in onCreate from the arguments; it stays null when no arguments bundle was set.
     */
    public String path;
    public File file;

    public SimpleExoPlayer player;
    public PlayerView playerView;

    /**
     * Playback state carried across release and rebuild. The defaults start at the beginning of
     * the first item and play once ready.
     */
    public boolean playWhenReady = true;
    public int windowIndex = 0;
    public long position = 0L;

    public ImageButton backButton;
    public ImageButton repeatButton;
    public ImageButton saveButton;
    public ImageButton shareButton;
    public ImageButton rotateButton;

    /**
     * Tracks the orientation last requested by the rotate button; it starts false, meaning
     * portrait.
     */
    public boolean landscape;

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null){
            path = bundle.getString("path key");
            file = new File(path);
        }
        // Hides the status bar for the whole hosting activity, not just this fragment.
        requireActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onPause() {
        super.onPause();
        // When Util.SDK_INT is below 24, the player is released here and created in onResume.
        // Otherwise the pair is onStart and onStop. The pairs must stay mirrored so each player is
        // released exactly once.
        if (Util.SDK_INT < 24) {
            releasePlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Immersive full-screen: hide status and navigation bars
        playerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        // On API 24 and above onStart normally built the player already, so there this runs only
        // when player is null.
        if ((Util.SDK_INT < 24 || player == null)) {
            initializePlayer();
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

    /**
     * Each call builds a fresh player and overwrites the field, so it relies on the lifecycle
     * pairs to have released any earlier one.
     */
    public final void initializePlayer() {

        SimpleExoPlayer.Builder builder = new SimpleExoPlayer.Builder(requireContext());
        player = builder.build();
        playerView.setPlayer(player);

        MediaItem item0 = MediaItem.fromUri(path);
        // An index past the end appends; the new player has no items, so the video becomes item 0.
        player.addMediaItems(Integer.MAX_VALUE, Collections.singletonList(item0));
        player.setPlayWhenReady(playWhenReady);
        // The saved window and position are restored before prepare, so the first buffering starts
        // at the resume point.
        player.seekTo(windowIndex,position);
        player.prepare();

        // Keeps the repeat icon in step with the player's repeat mode, using the same two states
        // VideoControlClickListener toggles between.
        if (player.getRepeatMode() != Player.REPEAT_MODE_ALL) {
            player.setRepeatMode(Player.REPEAT_MODE_OFF);
            repeatButton.setImageResource(R.drawable.ic_baseline_repeat_24);
        }else {
            player.setRepeatMode(Player.REPEAT_MODE_ALL);
            repeatButton.setImageResource(R.drawable.exo_controls_repeat_one);
        }
    }

    /**
     * Factory that stores the path in the arguments under "path key", which onCreate reads back.
     */
    public static VideoPlayerFragment newInstance(String path) {
        VideoPlayerFragment fragment = new VideoPlayerFragment();
        Bundle args = new Bundle();
        args.putString("path key",path);
        fragment.setArguments(args);
        return fragment;
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.wa_fragment_private_sent_videos, container, false);

        backButton = v.findViewById(R.id.exoVideoViewBackId);
        repeatButton = v.findViewById(R.id.exoRepeatVideoId);
        rotateButton = v.findViewById(R.id.exoRotateVideoId);
        saveButton = v.findViewById(R.id.exoVideoViewSaveId);
        shareButton = v.findViewById(R.id.exoVideoViewShareId);
        shareButton = v.findViewById(R.id.exoVideoViewShareId);

        // Kind values are 0 back, 1 repeat and 2 save for VideoControlClickListener, and 0 rotate
        // and 1 share for VideoActionClickListener.
        backButton.setOnClickListener(new VideoControlClickListener(this,0));
        // playerView must be set before the player is created in onStart or onResume, both of
        // which run after onCreateView.
        playerView = v.findViewById(R.id.exoPlayerViewPSId);
        rotateButton.setOnClickListener(new VideoActionClickListener(this,0));
        repeatButton.setOnClickListener(new VideoControlClickListener(this,1));
        shareButton.setOnClickListener(new VideoActionClickListener(this,1));
        saveButton.setOnClickListener(new VideoControlClickListener(this,2));

        return  v;
    }



    /**
     * State is saved before release because the next initializePlayer reads these fields back. A
     * null player makes this a no-op, so calling it twice is harmless.
     */
    public final void releasePlayer() {
        if (player != null) {

            playWhenReady = player.getPlayWhenReady();
            position = player.getCurrentPosition();
            windowIndex = player.getCurrentWindowIndex();


            player.release();
            // Cleared so onResume sees null and builds a new player.
            player = null;
        }
    }
}
