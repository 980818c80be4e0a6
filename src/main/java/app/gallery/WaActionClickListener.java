/*
 * Click handler for the second image viewer's buttons. Kind 0 acts as back; any other kind opens a
 * delete confirmation for the image at the current position. The dialog shows that image's path.
 * Cancel dismisses it through WaDismissClickListener, and Delete passes the captured position to
 * DeleteClickListener.
 */
package app.gallery;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.zaldanex.statusdownloaderfree.full.WAImageViewerActivity;

public final class WaActionClickListener implements View.OnClickListener {
    public final int kind;

    public final WAImageViewerActivity activity;

    public WaActionClickListener(WAImageViewerActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.activity.onBackPressed();
                return;
            default:
                WAImageViewerActivity activity = this.activity;
                // The position is captured when the dialog opens, so Delete removes the image
                // shown at that moment even if the pager moves before the button is pressed.
                int currentPosition = activity.currentPosition;
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Are you sure to delete ?");
                String path = activity.images.get(currentPosition).path;
                builder.setMessage(path);
                WaDismissClickListener waDismissClickListener = WaDismissClickListener.instance;
                builder.setNegativeButton("Cancel", waDismissClickListener);
                DeleteClickListener deleteClickListener = new DeleteClickListener(activity, currentPosition);
                builder.setPositiveButton("Delete", deleteClickListener);
                builder.show();
                return;
        }
    }
}
