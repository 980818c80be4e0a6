/*
 * Handles the confirm button of a delete dialog for selected videos: removes each selected
 * position through the activity's adapter, refreshes the list, closes the activity once its media
 * list is empty, and ends the action mode in every case.
 */
package app.status.ui;

import android.content.DialogInterface;

import androidx.appcompat.view.ActionMode;

import com.zaldanex.statusdownloaderfree.whats.WhatAppPVideosActivity;

import java.util.ArrayList;

/* delete videos arraylist click listener */
public final class DeleteSelectedListener implements DialogInterface.OnClickListener {

  private final WhatAppPVideosActivity.ActionModeCallback owner;
  private final ActionMode actionMode;

  public DeleteSelectedListener(WhatAppPVideosActivity.ActionModeCallback owner, ActionMode actionMode) {
    this.owner = owner;
    this.actionMode = actionMode;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    WhatAppPVideosActivity.ActionModeCallback outer = owner;
    WhatAppPVideosActivity a = outer.activity;
    // Collect selected indices first, then remove from the end to avoid reindexing issues.
    ArrayList<Integer> fileIndices = (ArrayList<Integer>) a.adapter.getSelectedPositions();
    // Iterates the returned list back to front; if positions arrive ascending, e.g. [2, 5],
    // position 5 is deleted first so 2 still names the same item.
    for (int i = fileIndices.size(); --i >= 0;) {
      a.adapter.deleteVideo(fileIndices.get(i));
    }
    a.adapter.notifyDataSetChanged();
    if (a.mediaList.isEmpty()) {
      a.adapter.notifyDataSetChanged();
      a.mediaList.clear();
      a.finish();
    }
      actionMode.finish();
  }
}
