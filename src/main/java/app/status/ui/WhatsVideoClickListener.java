/*
 * Forwards a tap on a video cell to the adapter's listener with the item's path, the index
 * captured at construction and the adapter's whole video list, so the receiver can open the video
 * in the context of its list.
 */
package app.status.ui;

import android.view.View;

import model.MediaItem;

import com.zaldanex.statusdownloaderfree.whats.WhatsVideoAdapter;

/** Click → pass this item's path, its index and the adapter's list to the adapter's listener. */
public final class WhatsVideoClickListener implements View.OnClickListener {

  private final int kind;
  private final WhatsVideoAdapter owner;
  private final MediaItem media;
  private final int index;

  /**
   * Only the adapter is stored, so its listener and video list are read at tap time rather than
   * when the listener is built.
   */
  public WhatsVideoClickListener(WhatsVideoAdapter adapter, MediaItem media, int index, int kind) {
    this.kind = kind;
    this.owner = adapter;
    this.media = media;
    this.index = index;
  }

  @Override public void onClick(View v) {
    final WhatsVideoAdapter a = owner;
    final MediaItem item = media;
    final int idx = index;
    // Every branch makes the same call, so any kind value, including ones other than 0 and 1,
    // behaves the same.
    switch (kind) {
      case 0:
        // The index is fixed when the listener is built and is not looked up again at click time.
        a.listener.onVideoAction(item.path, idx, a.videos);
        return;
      case 1:
        a.listener.onVideoAction(item.path, idx, a.videos);
        return;
      default:
        a.listener.onVideoAction(item.path, idx, a.videos);
        return;
    }
  }
}
