/*
 * Click handler for the player's back and repeat controls, chosen by the kind passed in: 0 acts
 * like the back key, and any other value toggles the ExoPlayer repeat mode and swaps the repeat
 * icon to match.
 */
package app.videos;

import android.view.View;

import com.zaldanex.statusdownloaderfree.R;
import com.zaldanex.statusdownloaderfree.videos.VideoPlayerActivity;
import com.google.android.exoplayer2.Player;

public final class PlayerControlListener implements View.OnClickListener {
    public final int kind;
    public final VideoPlayerActivity activity;

    public PlayerControlListener(VideoPlayerActivity videoPlayerActivity, int kind) {
        this.kind = kind;
        this.activity = videoPlayerActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.activity.onBackPressed();
                return;
            default:
                VideoPlayerActivity videoPlayerActivity = this.activity;
                // Toggle between no repeat (0) and repeat all (2)
                if (videoPlayerActivity.player.getRepeatMode() == Player.REPEAT_MODE_ALL) {
                    videoPlayerActivity.player.setRepeatMode(Player.REPEAT_MODE_OFF);
                    videoPlayerActivity.repeatButton.setImageResource(R.drawable.ic_baseline_repeat_24);
                    return;
                }
                videoPlayerActivity.player.setRepeatMode(Player.REPEAT_MODE_ALL);
                videoPlayerActivity.repeatButton.setImageResource(R.drawable.exo_controls_repeat_one);
                return;
        }
    }
}
