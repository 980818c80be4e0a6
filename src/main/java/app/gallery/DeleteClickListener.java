/*
 * Handles the Delete button of the confirmation dialog for either image viewer. The constructor
 * that is used records which viewer it is (kind 0 or 1), the viewer itself and the position of the
 * item to remove. On click it reads the file path at that position from the viewer's images list
 * and deletes the file if it exists. It then removes the entry from the adapter's items, refreshes
 * the pager, and asks the media scanner to rescan the path when the delete succeeded. When the
 * images list is empty afterwards, the viewer finishes.
 */
package app.gallery;

import android.content.DialogInterface;
import android.media.MediaScannerConnection;
import android.util.Log;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldanex.statusdownloaderfree.full.ImageViewerActivity;
import com.zaldanex.statusdownloaderfree.full.WAImageViewerActivity;

import java.io.File;

public final class DeleteClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick: 0 for the first constructor and 1 for the second, which falls
     * to the default branch.
     */
    public final int kind;

    /**
     * Held as Object and cast back in onClick according to kind, so kind and target must stay
     * paired as the constructors set them.
     */
    public final Object target;

    /**
     * Index into the viewer's images list, captured when the dialog was built. It must still be
     * valid when the button is pressed, because get throws otherwise.
     */
    public final int position;

    public DeleteClickListener(ImageViewerActivity activity, int position) {
        this.kind = 0;
        this.target = activity;
        this.position = position;
    }

    public DeleteClickListener(WAImageViewerActivity activity, int position) {
        this.kind = 1;
        this.target = activity;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                ImageViewerActivity activity = (ImageViewerActivity) this.target;
                int index = this.position;
                // The path is read before anything is removed, so it can still be passed to the
                // scanner after the entry is gone.
                String path = activity.images.get(index).path;
                File file = new File(path);
                // If the file is missing, nothing is removed from the list and only the empty
                // check below runs.
                if (file.exists()) {
                    boolean deletedOrNot = file.delete();
                    // The entry leaves the adapter list even when delete returned false; only the
                    // scan depends on that result.
                    activity.adapter.items.remove(index);
                    activity.adapter.notifyItemRangeRemoved(index, 1);
                    RecyclerView.Adapter myViewPagerAdapter = activity.adapter;
                    int size = activity.images.size();
                    myViewPagerAdapter.notifyItemRangeRemoved(index, size);
                    activity.adapter.notifyDataSetChanged();
                    if (deletedOrNot) {
                        // The rescan runs only after a successful delete, so the media store can
                        // drop the removed path.
                        MediaScannerConnection.scanFile(activity, new String[]{path, path},
                                new String[]{"image/jpg", "image/png", "image/gif", "image/*"}, new ImageScanListener(activity));
                    }
                }
                // Checked whether or not a file was deleted; with nothing left to show, the viewer
                // is closed.
                if (activity.images.isEmpty()) {
                    activity.adapter.notifyDataSetChanged();
                    activity.images.clear();
                    activity.finish();
                    return;
                }
                return;
            default:
                // Same steps for the second viewer, plus a log line with the path and a toast when
                // the list empties.
                WAImageViewerActivity activity2 = (WAImageViewerActivity) this.target;
                int i2 = this.position;
                String path2 = activity2.images.get(i2).path;
                Log.d("my", path2);
                File file2 = new File(path2);
                if (file2.exists()) {
                    boolean deletedOrNot = file2.delete();
                    activity2.adapter.items.remove(i2);
                    activity2.adapter.notifyItemRangeRemoved(i2, 1);
                    RecyclerView.Adapter myViewPagerAdapter2 = activity2.adapter;
                    int size = activity2.images.size();
                    myViewPagerAdapter2.notifyItemRangeRemoved(i2, size);
                    activity2.adapter.notifyDataSetChanged();
                    if (deletedOrNot) {
                        MediaScannerConnection.scanFile(activity2, new String[]{path2, path2},
                                new String[]{"image/jpg", "image/png", "image/gif", "image/*"}, new WaScanListener(activity2));
                    }
                }
                if (activity2.images.isEmpty()) {
                    activity2.adapter.notifyDataSetChanged();
                    activity2.images.clear();
                    activity2.finish();
                    Toast.makeText(activity2, "Empty Folder !", Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
        }
    }
}
