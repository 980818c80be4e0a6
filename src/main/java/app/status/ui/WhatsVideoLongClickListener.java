/*
 * Reports a long press on a video cell to the adapter's listener as a selection change at the
 * index fixed when this listener was built. The listener is read from the adapter at press time,
 * so one set or cleared later is honoured.
 */
package app.status.ui;

import android.view.View;

import com.zaldanex.statusdownloaderfree.whats.WhatsVideoAdapter;

/** Long-press → notify the adapter's listener of the pressed position. */
public final class WhatsVideoLongClickListener implements View.OnLongClickListener {

  private final int kind;
  private final WhatsVideoAdapter owner;
  private final int index;

  /**
   * The index is stored as given and is not checked against the adapter's item count.
   */
  public WhatsVideoLongClickListener(WhatsVideoAdapter adapter, int index, int kind) {
    this.kind = kind;
    this.owner = adapter;
    this.index = index;
  }

  @Override public boolean onLongClick(View v) {
    final WhatsVideoAdapter a = owner;
    // Every kind behaves alike. Only whether a listener is set decides the result.
    switch (kind) {
      case 0:
        if (a.listener != null) {
          a.listener.onSelectionChanged(index);
          return true; // consume
        }
        // Returning false leaves the long press unconsumed, so the view's other handling still
        // gets it.
        return false;
      case 1:
        if (a.listener != null) {
          a.listener.onSelectionChanged(index);
          return true; // consume
        }
        return false;
      default:
        if (a.listener != null) {
          a.listener.onSelectionChanged(index);
          return true; // consume
        }
        return false;
    }
  }
}
