/*
 * Shares the image at the viewer's current position. It turns the image's file into a content URI
 * through the FileProvider, puts it in a send intent with temporary read and write grants, and
 * offers it in a chooser. Any failure along the way, such as an out-of-range position or a file
 * outside the provider's paths, is caught and shown as a short toast.
 */
package common;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.zaldanex.statusdownloaderfree.full.ImageViewerActivity;

import java.io.File;

/**
 * The image viewer's share button: shares the image in view through the app's FileProvider.
 */
public final class ClickHandler implements View.OnClickListener {
    public final ImageViewerActivity activity;

    public ClickHandler(ImageViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ImageViewerActivity activity = this.activity;
        try {
            // The position is read at tap time, so the shared image follows the viewer's current
            // page.
            File itemFile = new File(activity.images.get(activity.currentPosition).path);
            // The authority is the package name plus ".provider", as declared in the manifest.
            Uri uri = FileProvider.getUriForFile(activity,
                    activity.getApplicationContext().getPackageName() + ".provider",
                    itemFile);
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("image/*");
            intent.putExtra("android.intent.extra.STREAM", uri);
            // The URI as ClipData lets the read and write grants below apply to it.
            intent.setClipData(ClipData.newRawUri("Image", uri));
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // The chooser title joins "Sharing" directly to the file's full path.
            activity.startActivity(Intent.createChooser(intent, "Sharing" + itemFile));
        } catch (Exception unused) {
            Toast.makeText(activity, "Could not share", Toast.LENGTH_SHORT).show();
        }
    }
}
