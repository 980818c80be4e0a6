/*
 * Click handler for the second image viewer's share and save buttons, both acting on the image at
 * the viewer's current position. Kind 0 shares that file through a FileProvider URI in a system
 * chooser. Any other kind copies the file into a fixed folder under Pictures on external storage,
 * broadcasts a scan request for the copy and reports the outcome with a toast.
 */
package app.gallery;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.zaldanex.statusdownloaderfree.full.WAImageViewerActivity;

import java.io.File;
import java.io.IOException;

public final class WaShareClickListener implements View.OnClickListener {
    public final int kind;
    public final WAImageViewerActivity activity;

    public WaShareClickListener(WAImageViewerActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind){
            case 0:
                WAImageViewerActivity activity = this.activity;
                // The position is read at click time, so the share targets the page shown now.
                int currentPos = activity.currentPosition;
                try {
                    File itemFile = new File(activity.images.get(currentPos).path);
                    // The authority is the package name plus ".provider" and must match the app's
                    // declared FileProvider; otherwise getUriForFile throws into the catch below.
                    Uri uri = FileProvider.getUriForFile(activity,
                            activity.getApplicationContext().getPackageName() + ".provider",
                            itemFile);
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("image/*");
                    intent.putExtra("android.intent.extra.STREAM", uri);
                    // ClipData carries the URI alongside the stream extra, so the read and write
                    // grants reach the receiving app.
                    intent.setClipData(ClipData.newRawUri("Image", uri));
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    activity.startActivity(Intent.createChooser(intent, "Sharing" + itemFile));
                } catch (Exception unused) {
                    // Any exception inside the try ends here, including an out-of-range position,
                    // since get runs inside it.
                    Toast.makeText(activity, "Could not share", Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            default:
                WAImageViewerActivity activity1 = this.activity;
                // Here get runs outside the try, so an invalid position throws instead of showing
                // a toast.
                String path = activity1.images.get(activity1.currentPosition).path;
                File file = new File(path);
                String filepath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pictures/WhatsApp Hidden/";
                File file2 = new File(filepath);
                try {
                    org.apache.commons.io.FileUtils.copyFileToDirectory(file, file2);
                    // The destination keeps the source name. For example, IMG_1.jpg is copied to
                    // filepath plus IMG_1.jpg, relying on the trailing slash in filepath.
                    String filePathString = filepath + file.getName();
                    Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                    Uri contentUri = Uri.fromFile(new File(filePathString));
                    mediaScanIntent.setData(contentUri);
                    // The broadcast asks the media scanner to index the new copy, so it appears in
                    // gallery apps.
                    activity1.sendBroadcast(mediaScanIntent);
                    Toast.makeText(activity1, "Saved", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(activity1, "Could not save", Toast.LENGTH_SHORT).show();
                }
        }

    }
}
