/*
 * Long-click listener bound to one adapter row that reports the row position to the adapter's
 * listener. It returns true, consuming the long press, only when a listener is set; otherwise it
 * returns false so the view handles the press normally.
 */
package app.status.ui;

import android.view.View;

public final class ItemLongClickListener implements View.OnLongClickListener {

    public final com.zaldanex.statusdownloaderfree.whats.MediaSelectionAdapter adapter;
    public final int position;
    public final int mode;

    @Override
    public final boolean onLongClick(View view) {
        // Both branches behave alike: a null listener gives false, otherwise the position is
        // reported and true is returned.
        switch (mode){
            case 0:
                com.zaldanex.statusdownloaderfree.whats.MediaSelectionAdapter adapter= this.adapter;
                int position= this.position;
            if (adapter.listener == null) {
                return false;
            } else {
                adapter.listener.onItemLongClick(position);
                return true;
            }


            default:
                com.zaldanex.statusdownloaderfree.whats.MediaSelectionAdapter adapter1= this.adapter;
                int position1= this.position;
                // Reading the listener into a local once means the null check and the call use the
                // same reference.
                com.zaldanex.statusdownloaderfree.whats.MediaSelectionAdapter.OnItemClickListener listener = adapter1.listener;
                if (listener == null) {
                    return false;
                }
                listener.onItemLongClick(position1);
                return true;
        }
    }

    /**
     * The position is stored once at bind time and, being final, still refers to that slot if the
     * row later moves.
     */
    public ItemLongClickListener(com.zaldanex.statusdownloaderfree.whats.MediaSelectionAdapter adapter, int position, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.position = position;
    }
}
