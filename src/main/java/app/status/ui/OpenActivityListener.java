/*
 * Starts one of two screens from a WhatsAppActivities host when its view is clicked, choosing by a
 * kind value fixed at construction.
 */
package app.status.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zaldanex.statusdownloaderfree.whats.WhatAppSImagesActivity;
import com.zaldanex.statusdownloaderfree.whats.WhatAppSVideosActivity;
import com.zaldanex.statusdownloaderfree.whats.WhatsAppActivities;

/* open other activity listener */
public final class OpenActivityListener implements View.OnClickListener {

  private final WhatsAppActivities activity;
  private final int kind;

  public OpenActivityListener(WhatsAppActivities activity, int kind) {
    this.activity = activity;
    this.kind = kind;
  }

  @Override
  public void onClick(View v) {
    Activity a = activity;
    // Only 0 selects the video screen; every other kind, e.g. 1 or 5, opens
    // WhatAppSImagesActivity.
    if (kind == 0) {
      a.startActivity(new Intent(a, WhatAppSVideosActivity.class));
    } else {
      a.startActivity(new Intent(a, WhatAppSImagesActivity.class));
    }
  }
}
