/*
 * Click handler for the video player screen whose behaviour is picked by an integer kind fixed at
 * construction. Kind 0 flips the activity's requested orientation and its landscape flag; any
 * other kind shares the activity's current file through a chooser. It reads and writes public
 * fields of the activity directly, so rotateButton and file must be set before a click arrives.
 */
package app.videos;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;
import android.content.pm.ActivityInfo;

import androidx.core.content.FileProvider;

import com.zaldanex.statusdownloaderfree.R;
import com.zaldanex.statusdownloaderfree.videos.VideoPlayerActivity;

public final class PlayerActionListener implements View.OnClickListener {
    public final int kind;
    public final VideoPlayerActivity activity;

    public PlayerActionListener(VideoPlayerActivity videoPlayerActivity, int kind) {
        this.kind = kind;
        this.activity = videoPlayerActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                VideoPlayerActivity videoPlayerActivity = this.activity;
                // landscape being true means landscape (0) was requested last. Each tap flips
                // between portrait (1) and landscape and flips the flag with it.
                if (videoPlayerActivity.landscape) {
                    videoPlayerActivity.rotateButton.setImageResource(R.drawable.ic_baseline_screen_rotation_24);
                    videoPlayerActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    videoPlayerActivity.landscape = false;
                    return;
                }
                videoPlayerActivity.rotateButton.setImageResource(R.drawable.ic_baseline_screen_rotation_24);
                videoPlayerActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                videoPlayerActivity.landscape = true;
                return;
            default:
                VideoPlayerActivity videoPlayerActivity2 = this.activity;
                try {
                    // The authority is the package name plus ".provider", which must match a
                    // FileProvider declared for the app; getUriForFile throws when it does not, or
                    // when the file lies outside the provider's configured paths, and that lands
                    // in the catch below.
                    Uri uri = FileProvider.getUriForFile(videoPlayerActivity2, videoPlayerActivity2.getApplicationContext().getPackageName() + ".provider", videoPlayerActivity2.file);
                    Log.d("my", uri + "");
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("video/*");
                    intent.putExtra("android.intent.extra.STREAM", uri);
                    // The ClipData copy of the URI, together with the grant flags on the next
                    // line, lets the chooser and the chosen app read the content URI.
                    intent.setClipData(ClipData.newRawUri("Video", uri));
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    videoPlayerActivity2.startActivity(Intent.createChooser(intent, "Share" + videoPlayerActivity2.file));
                    return;
                } catch (Exception unused) {
                    Toast.makeText(videoPlayerActivity2, "Could not share", Toast.LENGTH_SHORT).show();
                    return;
                }
        }
    }
}
