/*
 * Dialog click handler that deletes the images selected in the owning activity's adapter,
 * refreshes the list, finishes the activity if no media items remain, and then ends the action
 * mode.
 */
package app.status.ui;

import android.content.DialogInterface;

import com.zaldanex.statusdownloaderfree.whats.WhatAppSImagesActivity;

import java.util.ArrayList;

public final class SImagesDeleteListener implements DialogInterface.OnClickListener {

    public final WhatAppSImagesActivity.ActionModeCallback mOwner;
    public final androidx.appcompat.view.ActionMode actionMode;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        WhatAppSImagesActivity.ActionModeCallback owner = mOwner;
        ArrayList<Integer> idxList = (ArrayList<Integer>) owner.activity.imageAdapter.getSelectedPositions();
        int size = idxList.size();

        // Positions are taken from last to first; with 1 and 4 stored in that order, 4 is deleted
        // before 1, so the earlier removal cannot shift it.
        while (--size >= 0) {
            int idx = idxList.get(size);
            owner.activity.imageAdapter.deleteItem(idx);
        }

        owner.activity.imageAdapter.notifyDataSetChanged();
        // Once the activity's media items are empty, the screen is refreshed once more and the
        // activity finishes.
        if (owner.activity.mediaItems.isEmpty()) {
            owner.activity.imageAdapter.notifyDataSetChanged();

            owner.activity.mediaItems.clear();
            owner.activity.finish();
        }

        // Runs whether or not the activity was finished, so the selection mode always closes after
        // a confirmed delete.
        actionMode.finish();
    }

    public SImagesDeleteListener(WhatAppSImagesActivity.ActionModeCallback owner, androidx.appcompat.view.ActionMode actionMode) {
        mOwner = owner;
        this.actionMode = actionMode;
    }
}
