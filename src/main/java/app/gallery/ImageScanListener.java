/*
 * Scanner client passed to scanFile after an image delete. Its constructor ignores the activity
 * and both callbacks are empty, so nothing follows the scan.
 */
package app.gallery;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.zaldanex.statusdownloaderfree.full.ImageViewerActivity;

public class ImageScanListener implements MediaScannerConnection.MediaScannerConnectionClient {
    public ImageScanListener(ImageViewerActivity activity) {
    }

    @Override
    public void onMediaScannerConnected() {
    }

    @Override
    public void onScanCompleted(String str, Uri uri) {
    }
}
