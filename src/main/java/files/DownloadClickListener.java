/*
 * Copies the tapped status file into a fixed folder under Pictures on external storage, then marks
 * its row and has the fragment announce the new file. The row is marked and the fragment told only
 * after the copy succeeds. On IOException the trace is printed and nothing else changes.
 */
package files;

import android.view.View;

import app.statuses.ForwardingHandler;
import app.statuses.StatusAdapter;
import app.statuses.StatusFragment;

import model.MediaItem;
import model.PathBuilder;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * A status row's download button: copies the item into "/Pictures/WhatsApp Status/", marks the
 * row and lets the status fragment announce the saved file.
 */
public final class DownloadClickListener implements View.OnClickListener {
    public final StatusAdapter adapter;
    public final MediaItem item;
    public final int position;

    public DownloadClickListener(StatusAdapter adapter, MediaItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        File file = new File(item.path);
        // Ends with a slash, so the saved file's path is the folder plus the file name.
        String folder = PathBuilder.build(new StringBuilder(), "/Pictures/WhatsApp Status/");
        try {
            // copyFileToDirectory keeps the source file's name, which is why the announced path is
            // the folder plus file.getName().
            FileUtils.copyFileToDirectory(file, new File(folder));
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // The adapter's bind reads this to show the button as activated.
        adapter.selectedItems.put(position, true);
        adapter.notifyItemChanged(position);
        // The adapter's listener is the fragment's ForwardingHandler, which holds the fragment.
        StatusFragment fragment = (StatusFragment) ((ForwardingHandler) adapter.listener).delegate;
        fragment.notifyMediaScanned(folder + file.getName());
    }
}
