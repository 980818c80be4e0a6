/*
 * Routes a click from a WhatsAppActivities screen by a selector fixed at construction: 0 opens
 * WhatAppPVideosActivity, 1 opens WhatAppPImagesActivity, and any other value acts as a back
 * press.
 */
package app.status.ui;

import android.content.Intent;
import android.view.View;

import com.zaldanex.statusdownloaderfree.whats.WhatAppPImagesActivity;
import com.zaldanex.statusdownloaderfree.whats.WhatAppPVideosActivity;
import com.zaldanex.statusdownloaderfree.whats.WhatsAppActivities;

/* open other activity/navigation listener */
public final class NavigationClickListener implements View.OnClickListener {

  private final WhatsAppActivities activity;
  /**
   * Set once in the constructor; values outside 0 and 1, such as 2 or -1, fall to the back-press
   * branch.
   */
  private final int selector;

  public NavigationClickListener(WhatsAppActivities activity, int selector) {
    this.activity = activity;
    this.selector = selector;
  }

  @Override
  public void onClick(View v) {
    switch (selector) {
      case 0:
        activity.startActivity(new Intent(activity,WhatAppPVideosActivity.class));
        break;
      case 1:
        activity.startActivity(new Intent(activity,WhatAppPImagesActivity.class));
        break;
      default:
        activity.onBackPressed();
        break;
    }
  }
}
