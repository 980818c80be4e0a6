/*
 * RecyclerView adapter that shows one grid cell per MediaItem, loading each thumbnail with Glide
 * from the item's path. Binding marks both the open button and the thumbnail as activated when
 * that position is set in selectedItems, and attaches fresh click and long-click listeners that
 * carry the item and its position. Clicks end up in the listener field, which the owner must
 * assign before the user taps a cell.
 */
package app.videos;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaldanex.statusdownloaderfree.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import model.MediaItem;

public class VideoAdapter extends RecyclerView.Adapter {
    public Context context;
    public ItemClickListener listener;
    /**
     * Selection is keyed by adapter position; a missing key reads as false, so an empty array
     * means nothing is selected.
     */
    public SparseBooleanArray selectedItems;
    public ArrayList<MediaItem> videos;

    public interface ItemClickListener {
        void onItemClick(String path, int position, ArrayList<MediaItem> videos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new VideoViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.whats_video_holder, (ViewGroup) null, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
        MediaItem mediaItem = this.videos.get(i);
        Glide.with(this.context).asDrawable().load(mediaItem.path).into(videoViewHolder.thumbnail);
        videoViewHolder.openButton.setActivated(this.selectedItems.get(i, false));
        // Listeners are rebuilt on every bind so a recycled holder never keeps the item or
        // position of its earlier row; kind 0 marks the open button and kind 1 the thumbnail.
        videoViewHolder.openButton.setOnClickListener(new VideoClickListener(this, mediaItem, i, 0));
        videoViewHolder.openButton.setOnLongClickListener(new VideoLongClickListener(this, i, 0));
        videoViewHolder.thumbnail.setActivated(this.selectedItems.get(i, false));
        videoViewHolder.thumbnail.setOnClickListener(new VideoClickListener(this, mediaItem, i, 1));
        videoViewHolder.thumbnail.setOnLongClickListener(new VideoLongClickListener(this, i, 1));
    }

    @Override
    public int getItemCount() {
        return this.videos.size();
    }

    public VideoAdapter(ArrayList<MediaItem> arrayList, Context context2) {
        this.videos = arrayList;
        this.context = context2;
        this.selectedItems = new SparseBooleanArray();
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageButton openButton;
        public ImageView thumbnail;

        public VideoViewHolder(View view) {
            super(view);
            this.thumbnail = view.findViewById(R.id.folderVideoWhatApp);
            this.openButton = view.findViewById(R.id.openVideo);
            ImageView downloadVideo = view.findViewById(R.id.downloadVideoId);
        }
    }
}
