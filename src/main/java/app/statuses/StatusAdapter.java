/*
 * Shows each MediaItem as one grid cell: Glide loads the file at the item's path as the thumbnail,
 * a play icon appears for video suffixes, and a download button carries a click listener built
 * from this adapter, the item and its position. The button's activated state comes from the
 * selection map.
 */
package app.statuses;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldanex.statusdownloaderfree.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import files.DownloadClickListener;
import model.MediaItem;

public class StatusAdapter extends RecyclerView.Adapter {
    public Context context;
    public ItemClickListener listener;
    public ArrayList<MediaItem> items;
    /**
     * Maps an adapter position to a selected flag; an unset position reads as false.
     */
    public SparseBooleanArray selectedItems;

    public interface ItemClickListener {
    }

    public static class StatusViewHolder extends RecyclerView.ViewHolder {
        public ImageView downloadButton;
        public ImageView playIcon;
        public ImageView thumbnail;

        public StatusViewHolder(View itemView) {
            super(itemView);
            this.thumbnail = itemView.findViewById(R.id.videoImageStatusId);
            this.playIcon = itemView.findViewById(R.id.videoPlayIcon);
            this.downloadButton = itemView.findViewById(R.id.downloadVideoId);
        }
    }

    public StatusAdapter(ArrayList<MediaItem> items2, Context context2) {
        this.items = items2;
        this.context = context2;
        this.selectedItems = new SparseBooleanArray();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent and not attached; RecyclerView attaches the cell itself.
        return new StatusViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.whats_video_images_holder, (ViewGroup) null, false));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        StatusViewHolder holder = (StatusViewHolder) viewHolder;
        MediaItem item = this.items.get(position);

        Glide.with(this.context).asDrawable().load(item.path).into(holder.thumbnail);
        // The suffix check is case-sensitive, so "a.mp4" shows the play icon but "a.MP4" does not.
        if (item.path.endsWith(".3gp") || item.path.endsWith(".mp4")) {
            holder.playIcon.setVisibility(View.VISIBLE);
        } else {
            holder.playIcon.setVisibility(View.GONE);
        }

        // Refreshed on each bind so a recycled cell never keeps another position's state.
        holder.downloadButton.setActivated(this.selectedItems.get(position, false));
        holder.downloadButton.setOnClickListener(new DownloadClickListener(this, item, position));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.items.size();
    }
}
