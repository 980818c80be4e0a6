/*
 * Click handler for two VideoPlayerFragment buttons, chosen by kind. Kind 0 toggles the hosting
 * activity between portrait and landscape using the fragment's landscape flag. Any other kind
 * shares the fragment's video file through a FileProvider URI in a system chooser.
 */
package app.gallery;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;
import android.content.pm.ActivityInfo;

import androidx.core.content.FileProvider;

import com.zaldanex.statusdownloaderfree.R;

public final class VideoActionClickListener implements View.OnClickListener {
    /**
     * 0 toggles orientation; any other value shares the video.
     */
    public final int kind;

    public final VideoPlayerFragment fragment;

    public VideoActionClickListener(VideoPlayerFragment videoPlayerFragment, int kind) {
        this.kind = kind;
        this.fragment = videoPlayerFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                VideoPlayerFragment videoPlayerFragment = this.fragment;
                // The flag, not the current screen rotation, decides the direction, so each branch
                // must update it after its request, as both do.
                if (videoPlayerFragment.landscape) {
                    videoPlayerFragment.rotateButton.setImageResource(R.drawable.ic_baseline_screen_rotation_24);
                    videoPlayerFragment.requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    videoPlayerFragment.landscape = false;
                    return;
                }
                videoPlayerFragment.rotateButton.setImageResource(R.drawable.ic_baseline_screen_rotation_24);
                videoPlayerFragment.requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                videoPlayerFragment.landscape = true;
                return;
            default:
                VideoPlayerFragment videoPlayerFragment2 = this.fragment;
                try {
                    // The authority is the package name plus ".provider" and must match a
                    // FileProvider declared by the app. A file outside its configured paths makes
                    // getUriForFile throw, which the catch below handles.
                    Uri uri = FileProvider.getUriForFile(videoPlayerFragment2.requireContext(),
                            videoPlayerFragment2.requireActivity().getApplicationContext().getPackageName() + ".provider",
                            videoPlayerFragment2.file);
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("video/*");
                    intent.putExtra("android.intent.extra.STREAM", uri);
                    // ClipData carries the URI as well as the stream extra, so the grant flags
                    // reach the receiving app.
                    intent.setClipData(ClipData.newRawUri("Video", uri));
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    videoPlayerFragment2.startActivity(Intent.createChooser(intent, "Sharing" + videoPlayerFragment2.file));
                } catch (Exception unused) {
                    // Any exception from building the URI or starting the chooser ends in this
                    // toast instead of a crash.
                    Toast.makeText(videoPlayerFragment2.requireContext(), "Could not share", Toast.LENGTH_SHORT).show();
                    return;
                }
        }

    }
}
