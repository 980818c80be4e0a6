package app.gallery;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;

import com.zaldanex.statusdownloaderfree.R;
import com.google.android.exoplayer2.ui.PlayerView;

import java.io.File;
import java.util.Collections;

import r5.e0_2;

import x3.p0_2;
import x3.p1_2;

/**
 * Full-screen player for a single video whose path comes from newInstance's arguments.
 */
public class VideoPlayerFragment extends Fragment {

    public String path;
    public File file;

    public p1_2 player;
    public PlayerView playerView;

    /**
     * Initial playback state. releasePlayer overwrites these fields so a recreated player resumes
     * from them.
     */
    public boolean playWhenReady = true;
    public int windowIndex = 0;
    public long position = 0L;

    public ImageButton backButton;
    public ImageButton repeatButton;
    public ImageButton saveButton;
    public ImageButton shareButton;
    public ImageButton rotateButton;

    public boolean landscape;
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }

    @Override
    public void H( Bundle savedInstanceState) {
        super.H(savedInstanceState);
        Bundle bundle = this.t;
        if (bundle != null){
            // The key must match the one newInstance stores. Without arguments, path and file stay
            // null.
            path = bundle.getString("path key");
            file = new File(path);
        }
        // FLAG_FULLSCREEN hides the status bar for the whole activity.
        b0().getWindow().setFlags(1024,1024);
    }

    @Override
    public void O() {
        Q = true;
        // When e0_2.a is below 24, the player is released here and created in Q. Otherwise the
        // pair is S and T. The pairs must stay mirrored so each player is released exactly once.
        if (e0_2.a < 24) {
            releasePlayer();
        }
    }

    @Override
    public void Q() {
        Q = true;
        // Immersive full-screen: hide status and navigation bars
        playerView.setSystemUiVisibility(4871);
        // Also recreates the player if none exists, even on the other branch.
        if ((e0_2.a < 24 || player == null)) {
            initializePlayer();
        }
    }

    @Override
    public void S() {
        Q = true;
        if (e0_2.a >= 24) {
            initializePlayer();
        }
    }

    @Override
    public void T() {
        Q = true;
        if (e0_2.a >= 24) {
            releasePlayer();

        }

    }

    /**
     * Builds a fresh player for path and resumes from the saved window, position and play flag.
     * The repeat icon is set to match the player's current value.
     */
    public final void initializePlayer() {

        p1_2.b_2 builder = new p1_2.b_2(c0());
        r5.a_2.d(!builder.q);
        builder.q = true;
        player = new p1_2(builder);
        playerView.setPlayer(player);

        p0_2 item0 = p0_2.b(path);
        com.zaldanex.statusdownloaderfree.R(Integer.MAX_VALUE, Collections.singletonList(item0));
        player.e(playWhenReady);
        player.j(windowIndex,position);
        player.b();

        if (player.E() != 2) {
            player.x(0);
            repeatButton.setImageResource(R.drawable.ic_baseline_repeat_24);
        }else {
            player.x(2);
            repeatButton.setImageResource(R.drawable.exo_controls_repeat_one);
        }
    }

    /**
     * Factory that stores the path in the arguments under "path key", which H reads back.
     */
    public static VideoPlayerFragment newInstance(String path) {
        VideoPlayerFragment fragment = new VideoPlayerFragment();
        Bundle args = new Bundle();
        args.putString("path key",path);
        fragment.i0(args);
        return fragment;
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.wa_fragment_private_sent_videos, container, false);

        backButton = (ImageButton) v.findViewById(R.id.exoVideoViewBackId);
        repeatButton = (ImageButton) v.findViewById(R.id.exoRepeatVideoId);
        rotateButton = (ImageButton) v.findViewById(R.id.exoRotateVideoId);
        saveButton = (ImageButton) v.findViewById(R.id.exoVideoViewSaveId);
        shareButton = (ImageButton) v.findViewById(R.id.exoVideoViewShareId);
        shareButton = (ImageButton) v.findViewById(R.id.exoVideoViewShareId);

        // Listener kinds: VideoControlClickListener 0 back, 1 repeat, 2 save;
        // VideoActionClickListener 0 rotate, 1 share.
        backButton.setOnClickListener(new VideoControlClickListener(this,0));
        playerView = v.findViewById(R.id.exoPlayerViewPSId);
        rotateButton.setOnClickListener(new VideoActionClickListener(this,0));
        repeatButton.setOnClickListener(new VideoControlClickListener(this,1));
        shareButton.setOnClickListener(new VideoActionClickListener(this,1));
        saveButton.setOnClickListener(new VideoControlClickListener(this,2));

        return  v;
    }



    /**
     * Saves playback state before release so the next initializePlayer resumes from it. It does
     * nothing if no player exists.
     */
    public final void releasePlayer() {
        if (player != null) {

            playWhenReady = player.m();
            position = player.P();
            windowIndex = player.M();


            player.W();
            // Cleared so Q sees null and builds a new player.
            player = null;
        }
    }
}
