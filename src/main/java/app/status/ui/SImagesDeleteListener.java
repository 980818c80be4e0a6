package app.status.ui;

import android.content.DialogInterface;

import com.zaldanex.statusdownloaderfree.whats.WhatAppSImagesActivity;

import java.util.ArrayList;

public final class SImagesDeleteListener implements DialogInterface.OnClickListener {

    public final WhatAppSImagesActivity.ActionModeCallback mOwner;
    public final j.a_2 mCallback;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        WhatAppSImagesActivity.ActionModeCallback owner = mOwner;
        j.a_2 callback = mCallback;
        ArrayList<Integer> idxList = (ArrayList<Integer>) owner.activity.adapter.getSelectedPositions();
        int size = idxList.size();

        // Walks the selection from its last entry to its first; with ascending positions, removing
        // higher ones first keeps lower ones pointing at the same items.
        while (--size >= 0) {
            int idx = idxList.get(size);
            owner.activity.adapter.deleteItem(idx);
        }

        owner.activity.adapter.notifyDataSetChanged();
        // With nothing left to show, the screen closes instead of staying empty.
        if (owner.activity.mediaList.isEmpty()) {
            owner.activity.adapter.notifyDataSetChanged();

            owner.activity.mediaList.clear();
            owner.activity.finish();
        }

        // Runs whether or not the activity was finished.
        callback.c();
    }

    public SImagesDeleteListener(WhatAppSImagesActivity.ActionModeCallback owner, j.a_2 callback) {
        mOwner = owner;
        mCallback = callback;
    }
}
