/*
 * Click handler for three VideoPlayerFragment buttons, chosen by kind. Kind 0 goes back through
 * the activity. Kind 1 toggles the player between repeat-all and no repeat and swaps the icon to
 * match. Any other kind copies the video into a fixed folder under Pictures on external storage.
 * After a copy it broadcasts a scan request for the new path and reports success or failure with a
 * toast.
 */
package app.gallery;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.zaldanex.statusdownloaderfree.R;
import com.google.android.exoplayer2.Player;

import java.io.File;
import java.io.IOException;

public final class VideoControlClickListener implements View.OnClickListener {
    public final int kind;

    public final VideoPlayerFragment fragment;

    public VideoControlClickListener(VideoPlayerFragment videoPlayerFragment, int kind) {
        this.kind = kind;
        this.fragment = videoPlayerFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                VideoPlayerFragment videoPlayerFragment = this.fragment;
                videoPlayerFragment.requireActivity().onBackPressed();
                return;
            case 1:
                VideoPlayerFragment videoPlayerFragment2 = this.fragment;
                // The player must be non-null here; it is null between releasePlayer and the next
                // initializePlayer.
                if (videoPlayerFragment2.player.getRepeatMode() == Player.REPEAT_MODE_ALL) {
                    videoPlayerFragment2.player.setRepeatMode(Player.REPEAT_MODE_OFF);
                    videoPlayerFragment2.repeatButton.setImageResource(R.drawable.ic_baseline_repeat_24);
                    return;
                }
                videoPlayerFragment2.player.setRepeatMode(Player.REPEAT_MODE_ALL);
                videoPlayerFragment2.repeatButton.setImageResource(R.drawable.exo_controls_repeat_one);
                return;
            default:
                VideoPlayerFragment videoPlayerFragment3 = this.fragment;
                String path = videoPlayerFragment3.path;
                File file = new File(path);
                // The trailing slash matters, because the copy's path is built below by appending
                // the file name directly.
                String filepath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pictures/WhatsApp Hidden/";
                File file2 = new File(filepath);
                try {
                    // copyFileToDirectory creates the folder when it is missing and keeps the
                    // source name. For example, a source named clip.mp4 lands at filepath plus
                    // clip.mp4, which is the path scanned next.
                    org.apache.commons.io.FileUtils.copyFileToDirectory(file, file2);
                    String filePathString = filepath + file.getName();
                    Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                    Uri contentUri = Uri.fromFile(new File(filePathString));
                    mediaScanIntent.setData(contentUri);
                    videoPlayerFragment3.requireActivity().sendBroadcast(mediaScanIntent);
                    Toast.makeText(videoPlayerFragment3.requireContext(), "Saved", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    // An IO failure skips the broadcast and shows the failure toast.
                    e.printStackTrace();
                    Toast.makeText(videoPlayerFragment3.requireContext(), "Could not save", Toast.LENGTH_SHORT).show();
                }
        }

    }
}
