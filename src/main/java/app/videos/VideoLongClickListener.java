/*
 * Long-click handler shared by the video and status adapters; it consumes the long press only when
 * the owning adapter has a click listener set, and otherwise returns false so the press falls
 * through.
 */
package app.videos;

import android.view.View;

import app.statuses.StatusAdapter;

public final class VideoLongClickListener implements View.OnLongClickListener {
    public final Object owner;

    /**
     * This constructor fixes kind at 2, which makes onLongClick cast owner to StatusAdapter.
     */
    public VideoLongClickListener(StatusAdapter itemAdapter, int position) {
        this.kind = 2;
        this.owner = itemAdapter;
    }

    public VideoLongClickListener(VideoAdapter videoAdapter, int position, int kind) {
        this.kind = kind;
        this.owner = videoAdapter;
    }

    public final int kind;

    @Override
    public final boolean onLongClick(View view) {
        // Kinds 0 and 1 expect a VideoAdapter owner; any other kind casts the owner to
        // StatusAdapter.
        switch (this.kind) {
            case 0:
                return ((VideoAdapter) this.owner).listener != null;
            case 1:
                return ((VideoAdapter) this.owner).listener != null;
            default:
                return ((StatusAdapter) this.owner).listener != null;
        }
    }
}
