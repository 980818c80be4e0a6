/*
 * Scanner client passed to scanFile after a delete in the second viewer. Its constructor ignores
 * the activity and both callbacks are empty, so nothing follows the scan.
 */
package app.gallery;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.zaldanex.statusdownloaderfree.full.WAImageViewerActivity;

public class WaScanListener implements MediaScannerConnection.MediaScannerConnectionClient {
    public WaScanListener(WAImageViewerActivity activity) {
    }

    @Override
    public void onMediaScannerConnected() {
    }

    @Override
    public void onScanCompleted(String str, Uri uri) {
    }
}
