/*
 * Drives a selectable thumbnail grid over a list of MediaItem files and acts on the chosen ones.
 * Selection lives in selectedPositions, a SparseBooleanArray keyed by adapter position that holds
 * only true entries. toggleSelection, selectAll and clearSelection change it, and onBindViewHolder
 * reads it to dim a thumbnail and show its check mark. Each bind attaches an ItemClickListener and
 * an ItemLongClickListener carrying this adapter and the position, passing 0 for the thumbnail and
 * 1 for the check mark. deleteItem removes a file from disk and from items, and shareSelected
 * turns the selected positions into FileProvider URIs for a share chooser.
 */
package com.zaldanex.statusdownloaderfree.whats;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldanex.statusdownloaderfree.R;

import app.status.ui.ItemClickListener;
import app.status.ui.ItemLongClickListener;

import model.MediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MediaSelectionAdapter extends RecyclerView.Adapter {
    public Context context;
    public OnItemClickListener listener;
    /**
     * The constructor keeps the caller's list by reference, and getItemCount and every position
     * lookup read it.
     */
    public ArrayList<MediaItem> items;
    /**
     * Keys are adapter positions, and getSelectedPositions reads them back in ascending key order.
     */
    public SparseBooleanArray selectedPositions;
    /**
     * Holds the last position toggled or set by selectAll, or -1 for none. onBindViewHolder resets
     * it when that row is bound, and deleteItem resets it on every call.
     */
    public int selectedPosition = -1;
    public boolean selectAllNext = true;

    public MediaSelectionAdapter(ArrayList<MediaItem> data, Context context) {
        this.items = data;
        this.context = context;
        selectedPositions = new SparseBooleanArray();
        new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ThumbViewHolder holder = (ThumbViewHolder) viewHolder;
        final MediaItem imagePath = items.get(position);

        // Glide loads the file path asynchronously, so the image may arrive after this method has
        // returned.
        com.bumptech.glide.Glide.with(context).asDrawable().load(imagePath.path).into(holder.thumbnail);
        // Activated state is set from the selection on every bind because holders are recycled and
        // may still carry another row's state.
        holder.thumbnail.setActivated(selectedPositions.get(position, false /* defaultValue */));

        // Listeners are rebuilt on each bind so they capture this row's item and position. The
        // last argument is 0 here and 1 on the check mark.
        holder.thumbnail.setOnClickListener(new ItemClickListener(this, imagePath, position, 0));
        holder.thumbnail.setOnLongClickListener(new ItemLongClickListener(this, position, 0));

        // Selected rows show at 45% opacity with the check mark visible. Unselected rows go back
        // to full opacity with the mark gone, which recycled holders need.
        if (selectedPositions.get(position, false)) {
            for (int i = 0; i < items.size(); i++) {
                holder.thumbnail.setAlpha(0.45F);
                holder.checkBox.setVisibility(View.VISIBLE);
            }
        } else {
            holder.thumbnail.setAlpha(1F);
            holder.checkBox.setVisibility(View.GONE);
        }
        // Clears the pending position once its row has been rebound after a toggle.
        if (this.selectedPosition == position) {
            this.selectedPosition = -1;
        }
        ImageView imageView = holder.checkBox;
        imageView.setActivated(selectedPositions.get(position, false /* defaultValue */));
        imageView.setOnClickListener(new ItemClickListener(this, imagePath, position, 1));
        imageView.setOnLongClickListener(new ItemLongClickListener(this, position, 1));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.whats_pic_holder, null, false);
        return new ThumbViewHolder(mView);
    }

    public static class ThumbViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public ImageView checkBox;

        public ThumbViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.folderPicWhatApp);
            checkBox = itemView.findViewById(R.id.checkboxIdPS);
        }
    }


    @SuppressLint("NotifyDataSetChanged")
    public void deleteItem(int index) {
        // The index must be valid for items, and the item's path is cast to a String.
        String path = (String) ((MediaItem) this.items.get(index)).path;
        File f = new File(path);
        // If the file is missing, nothing is removed from the list and only selectedPosition is
        // reset.
        if (f.exists()) {
            boolean deleted = f.delete();
            // The entry is removed whenever the file existed, whether or not delete() succeeded.
            // For example, with 5 items and index 2, items shrinks to 4 and the full refresh
            // rebinds every row.
            this.items.remove(index);
            notifyItemRangeRemoved(index, 1);
            int size = this.items.size();
            notifyItemRangeRemoved(index, size);
            notifyDataSetChanged();
            // Only a successful delete asks the media scanner to rescan the path, so the media
            // store can update its record; both scanner callbacks do nothing.
            if (deleted) {
                Context context2 = this.context;
                String str = path;
                MediaScannerConnection.scanFile(context2, new String[]{str, str}, new String[]{"image/jpg", "image/png", "image/gif", "image/*"}, new MediaScannerConnection.MediaScannerConnectionClient() {
                    @Override
                    public void onMediaScannerConnected() {
                    }

                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
            }
        }
        this.selectedPosition = -1;
    }

    public void shareSelected() {
        List<Integer> selectedModelIdeList = getSelectedPositions();
        ArrayList<String> imagePath = new ArrayList<>();
        ArrayList<Uri> mUri = new ArrayList<>();
        File file = null;
        // Collects each selected path in key order, and file ends up as the last selected file,
        // which the single-share branch uses.
        for (int i = 0; i < selectedModelIdeList.size(); i++) {
            imagePath.add(((MediaItem) this.items.get(selectedModelIdeList.get(i).intValue())).path);
            file = new File((String) ((MediaItem) this.items.get(selectedModelIdeList.get(i).intValue())).path);
        }
        // size - 1 < 1 is true for zero or one selection. One selected gives 0 < 1 and sends a
        // single stream, while two give 1 < 1, which is false, and go to SEND_MULTIPLE.
        if (selectedModelIdeList.size() - 1 < 1) {
            try {
                // The authority is the package name plus ".provider". FileProvider throws if no
                // provider with that authority covers the path, and the catch turns that into a
                // toast.
                Uri uri = FileProvider.getUriForFile(this.context, this.context.getApplicationContext().getPackageName() + ".provider", file);
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("image/*");
                intent.putExtra("android.intent.extra.STREAM", uri);
                // The URI is also set as ClipData so the read and write grant flags apply to it in
                // the receiving app.
                intent.setClipData(ClipData.newRawUri("Picture", uri));
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                this.context.startActivity(Intent.createChooser(intent, "Sharing Image "));
                return;
            } catch (Exception e) {
                Context context2 = this.context;
                Toast.makeText(context2, "Could not share", Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            try {
                Iterator<String> it = imagePath.iterator();
                while (it.hasNext()) {
                    // Every path is converted before the intent is built, so a single failing
                    // conversion aborts the whole share with a toast.
                    mUri.add(FileProvider.getUriForFile(this.context, this.context.getApplicationContext().getPackageName() + ".provider", new File(String.valueOf(it.next()))));
                }
                Log.d("my", "Uris:" + mUri);
                Intent sendIntent = new Intent("android.intent.action.SEND_MULTIPLE");
                sendIntent.setType("image/*");
                sendIntent.putParcelableArrayListExtra("android.intent.extra.STREAM", mUri);
                sendIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                this.context.startActivity(Intent.createChooser(sendIntent, "Sharing Images"));
                return;
            } catch (Exception e2) {
                Context context3 = this.context;
                Toast.makeText(context3, "Could not share ", Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void clearSelection() {
        // Empties the map and rebinds all rows, so every check mark hides and opacity returns to
        // full.
        this.selectedPositions.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Toggling deletes the key instead of storing false, which keeps getSelectedItemCount equal to the
     * number of selected items.
     */
    public void toggleSelection(int position) {
        this.selectedPosition = position;
        if (this.selectedPositions.get(position, false)) {
            this.selectedPositions.delete(position);
        } else {
            this.selectedPositions.put(position, true);
        }
        // Only the toggled row is rebound, and that bind then clears selectedPosition.
        this.notifyItemRangeChanged(position, 1);
    }

    public int getSelectedItemCount() {
        return this.selectedPositions.size();
    }

    public List<Integer> getSelectedPositions() {
        // For example, toggling 5 and then 2 yields [2, 5], because SparseBooleanArray keeps its
        // keys sorted.
        List<Integer> itemsList = new ArrayList<>(this.selectedPositions.size());
        for (int i = 0; i < this.selectedPositions.size(); i++) {
            itemsList.add(Integer.valueOf(this.selectedPositions.keyAt(i)));
        }
        return itemsList;
    }



    /**
     * Marks indices 0 to size - 1 of the given list, not of items, and keeps existing keys. For
     * example, three items give keys 0, 1 and 2, a count of 3, selectedPosition 2 and the log line
     * "3 All".
     */
    public void selectAll(ArrayList<MediaItem> mediaList1) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(mediaList1.size());
        stringBuilder.append(" All");

        Log.d("my", stringBuilder.toString());

        for(int i = 0; i < mediaList1.size(); ++i) {
            this.selectedPosition = i;
            this.selectedPositions.put(i, true);
            this.notifyItemChanged(i);
        }

    }


    /**
     * Defines the callback shape for item events: a click passes a string, its position and the
     * backing list, while a long click passes only the position.
     */
    public interface OnItemClickListener {
        void onItemClick(String joke, int position, ArrayList<MediaItem> items);

        void onItemLongClick(int position);
    }

}
