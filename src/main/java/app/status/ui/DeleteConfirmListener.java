/*
 * Dialog click handler that deletes the selected entries from one of two screens' adapters and
 * then ends the action mode. The constructor used fixes the mode, 1 for the video callback and 0
 * for the image callback, and onClick casts the stored owner back to the matching type. In both
 * branches the selected positions are deleted from last to first, the list is refreshed, and the
 * activity is finished once its media list is empty.
 */
package app.status.ui;

import android.content.DialogInterface;
import android.util.Log;

import com.zaldanex.statusdownloaderfree.whats.WhatAppPImagesActivity;
import com.zaldanex.statusdownloaderfree.whats.WhatAppSVideosActivity;

import java.util.ArrayList;

public final class DeleteConfirmListener implements DialogInterface.OnClickListener {

    /**
     * 1 when built with the video callback, 0 when built with the image callback; it picks the
     * branch in onClick.
     */
    public final int mode;
    /**
     * Owner callback kept as Object and cast back in onClick according to mode, so mode and owner
     * type must stay paired.
     */
    public final Object mOwner;
    public final androidx.appcompat.view.ActionMode actionMode;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int size;

        switch (this.mode) {
            case 1:
                WhatAppSVideosActivity.ActionCallback owner1= (WhatAppSVideosActivity.ActionCallback) mOwner;
                ArrayList<Integer> idxList1 = (ArrayList<Integer>) owner1.activity.adapter.getSelectedPositions();
                size = idxList1.size();
                // Positions are taken from the end of the list; with 2 and 5 stored in that order,
                // 5 is deleted before 2, so the first removal does not shift the second index.
                while (--size >= 0) {
                    int idx1 = idxList1.get(size);
                    owner1.activity.adapter.deleteVideo(idx1);
                }
                owner1.activity.adapter.notifyDataSetChanged();
                // Once the activity's media list is empty, the screen is refreshed once more and
                // the activity finishes.
                if (owner1.activity.mediaList.isEmpty()) {
                    Log.d("my", "Empty");
                    owner1.activity.adapter.notifyDataSetChanged();
                    owner1.activity.mediaList.clear();
                    owner1.activity.finish();
                }
                // The action mode is ended whether or not the activity was finished.
                actionMode.finish();
                break;
            default:
                // Any mode other than 1 is treated as the image screen, so the owner must be an
                // image ActionModeCallback.
                WhatAppPImagesActivity.ActionModeCallback owner= (WhatAppPImagesActivity.ActionModeCallback) mOwner;
                ArrayList<Integer> idxList = (ArrayList<Integer>) owner.activity.adapter.getSelectedPositions();
                size = idxList.size();
                // Same last-to-first order as the video branch, so removing one item does not move
                // the positions still to be deleted.
                while (--size >= 0) {
                    int idx = idxList.get(size);
                    owner.activity.adapter.deleteItem(idx);
                }

                owner.activity.adapter.notifyDataSetChanged();
                if (owner.activity.mediaItems.isEmpty()) {
                    owner.activity.adapter.notifyDataSetChanged();
                    owner.activity.mediaItems.clear();
                    owner.activity.finish();
                }
                actionMode.finish();
                break;
        }
    }

    public DeleteConfirmListener(WhatAppSVideosActivity.ActionCallback actionCallback, androidx.appcompat.view.ActionMode actionMode) {
        this.mode = 1;
        mOwner = actionCallback;
        this.actionMode = actionMode;
    }


    public DeleteConfirmListener(WhatAppPImagesActivity.ActionModeCallback actionModeCallback, androidx.appcompat.view.ActionMode actionMode) {
        this.mode = 0;
        mOwner = actionModeCallback;
        this.actionMode = actionMode;
    }
}
