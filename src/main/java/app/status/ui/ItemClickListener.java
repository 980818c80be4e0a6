/*
 * Click listener bound to one adapter row that forwards the item's path, the row position and the
 * adapter's full item list to the adapter's listener.
 */
package app.status.ui;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {

    public final com.zaldanex.statusdownloaderfree.whats.MediaSelectionAdapter adapter;
    public final int position;
    public final model.MediaItem item;
    public final int mode;

    @Override
    public final void onClick(View view) {
        // Both branches make the same call, so mode does not change what a click does.
        switch(this.mode){
            case 0:{
        com.zaldanex.statusdownloaderfree.whats.MediaSelectionAdapter adapter =  this.adapter;
        model.MediaItem item =  this.item;

                    // The listener is read at click time, so a listener set on the adapter after
                    // binding is still the one called.
                    adapter.listener.onItemClick(item.path, this.position, adapter.items);
                break;
            }

            default:{
                com.zaldanex.statusdownloaderfree.whats.MediaSelectionAdapter adapter =  this.adapter;
                model.MediaItem item =  this.item;
                adapter.listener.onItemClick(item.path, this.position, adapter.items);
            }
        }
        }

    /**
     * The position is captured when the listener is built and, being final, is not updated if the
     * row later moves.
     */
    public ItemClickListener(com.zaldanex.statusdownloaderfree.whats.MediaSelectionAdapter adapter, model.MediaItem item, int position, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.item = item;
        this.position = position;

    }



}
