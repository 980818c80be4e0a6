/*
 * Click handler for the image viewer's buttons. Kind 0 acts as back; any other kind opens a delete
 * confirmation for the image at the viewer's current position. The dialog shows that image's path.
 * Cancel only dismisses it, and Delete hands the captured position to DeleteClickListener, which
 * does the removal.
 */
package app.gallery;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.zaldanex.statusdownloaderfree.full.ImageViewerActivity;

public final class ImageActionListener implements View.OnClickListener {
    public final int kind;

    public final ImageViewerActivity activity;

    public ImageActionListener(ImageViewerActivity activity, int kind) {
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
                ImageViewerActivity activity = this.activity;
                // The position is captured now, so Delete acts on the image that was shown when
                // the dialog opened, even if the pager moves meanwhile.
                int currentPosition = activity.currentPosition;
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Are you sure to delete ?");
                String path = activity.images.get(currentPosition).path;
                builder.setMessage(path);
                DismissClickListener dismissClickListener = DismissClickListener.instance;
                builder.setNegativeButton("Cancel", dismissClickListener);
                DeleteClickListener deleteClickListener = new DeleteClickListener(activity, currentPosition);
                builder.setPositiveButton("Delete", deleteClickListener);
                builder.show();
                return;
        }
    }
}
