/*
 * Shows video files as rows, each with a thumbnail, an open button and a check mark, and tracks
 * which rows are selected in a sparse map keyed by adapter position. Each row gets click and
 * long-click handlers that receive this adapter, the row's position and which view was touched.
 * Selection changes and deletions notify RecyclerView, and the rebind redraws each row's dimming
 * and check mark from the map. Selection keys are positions, not items, so they refer to whatever
 * sits at that index in videos. Sharing turns the selected paths into content URIs through the
 * app's FileProvider and opens a chooser.
 */
package com.zaldanex.statusdownloaderfree.whats;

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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldanex.statusdownloaderfree.R;

import app.status.ui.WhatsVideoClickListener;
import app.status.ui.WhatsVideoLongClickListener;

import model.MediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WhatsVideoAdapter extends RecyclerView.Adapter<WhatsVideoAdapter.VideoViewHolder> {
    /**
     * The constructor stores the caller's list reference, so removals in deleteVideo also shrink
     * the caller's list.
     */
    public ArrayList<MediaItem> videos;
    public Context context;
    /**
     * Only selected positions are stored, each with the value true; deselecting deletes the key
     * rather than storing false, so size() equals the selected count.
     */
    public SparseBooleanArray selectedItems;
    public ActionListener listener;
    /**
     * Holds the last position touched by toggleSelection or selectAll; -1 means none.
     */
    public int selectedPosition = -1;
    public boolean selectable = true;

    public interface ActionListener {
        void onVideoAction(String action, int position, ArrayList<MediaItem> videos);

        void onSelectionChanged(int count);
    }

    public WhatsVideoAdapter(ArrayList<MediaItem> items, Context context) {
        this.videos = items;
        this.context = context;
        selectedItems = new SparseBooleanArray();
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.whats_video_holder, null, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        // Glide is bound to the adapter's context and loads from the file path string, so the
        // thumbnail comes from the video file itself.
        MediaItem media = videos.get(position);
        com.bumptech.glide.Glide.with(context)
                .asDrawable()
                .load(media.path)
                .into(holder.thumbnail);

        // The last listener argument tells which view of the row was touched.
        holder.thumbnail.setActivated(selectedItems.get(position, false));
        holder.thumbnail.setOnClickListener(new WhatsVideoClickListener(this, media, position, 0));
        holder.thumbnail.setOnLongClickListener(new WhatsVideoLongClickListener(this, position, 0));

        holder.openButton.setActivated(selectedItems.get(position, false));
        holder.openButton.setOnClickListener(new WhatsVideoClickListener(this, media, position, 1));
        holder.openButton.setOnLongClickListener(new WhatsVideoLongClickListener(this, position, 1));

        // Selected rows are dimmed to 45% opacity and show the check mark. The else branch must
        // reset both because a recycled holder keeps the look of the row it showed before.
        if (selectedItems.get(position, false)) {
            holder.thumbnail.setAlpha(0.45f);
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.thumbnail.setAlpha(1f);
            holder.checkBox.setVisibility(View.GONE);
        }
        // Rebinding the row last touched clears the marker, so selectedPosition stays set only
        // until that row is redrawn.
        if (selectedPosition == position) {
            selectedPosition = -1;
        }

        holder.checkBox.setActivated(selectedItems.get(position, false));
        holder.checkBox.setOnClickListener(new WhatsVideoClickListener(this, media, position, 2));
        holder.checkBox.setOnLongClickListener(new WhatsVideoLongClickListener(this, position, 2));
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public ImageButton openButton;
        public ImageView checkBox;

        public VideoViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.folderVideoWhatApp);
            openButton = itemView.findViewById(R.id.openVideo);
            checkBox = itemView.findViewById(R.id.checkboxIdPS);
        }
    }

    /**
     * Flips one position. If position 3 is absent it becomes put(3, true) and the count rises by
     * one; if present it is deleted. Rebinding just that one row updates its dimming and check
     * mark.
     */
    public void toggleSelection(int position) {
        selectedPosition = position;
        if (selectedItems.get(position, false)) {
            selectedItems.delete(position);
        } else {
            selectedItems.put(position, true);
        }
        notifyItemRangeChanged(position, 1);
    }

    public int getSelectedCount() {
        return selectedItems.size();
    }

    /**
     * SparseBooleanArray returns its keys in ascending order, so the list is sorted: selecting 5
     * and then 2 yields [2, 5].
     */
    public List<Integer> getSelectedPositions() {
        ArrayList<Integer> items = new ArrayList<>(selectedItems.size());
        for (int i = 0; i < selectedItems.size(); i++) {
            items.add(selectedItems.keyAt(i));
        }
        return items;
    }

    /**
     * Marks positions 0 through imres.size() - 1 as selected and rebinds each one;
     * selectedPosition ends at the last index. An empty list changes nothing.
     */
    public void selectAll(ArrayList<MediaItem> imres) {
        Log.d("my", imres.size() + " All");
        for (int k = 0; k < imres.size(); k++) {
            selectedPosition = k;
            selectedItems.put(k, true);
            notifyItemChanged(k);
        }
    }

    /**
     * Every row is rebound because any row may have been showing a selection.
     */
    public void clearSelection() {
        selectedItems.clear();
        notifyDataSetChanged();
    }

    /**
     * The row is removed only when the file exists on disk. It is removed even if delete() returns
     * false, while the media rescan of the path runs only after a successful delete.
     */
    public void deleteVideo(int position) {
        MediaItem media = videos.get(position);
        String filepath = media.path;
        File temp = new File(filepath);
        if (temp.exists()) {
            boolean deleted = temp.delete();
            videos.remove(position);
            notifyItemRangeRemoved(position, 1);
            notifyItemRangeRemoved(position, videos.size());
            notifyDataSetChanged();
            if (deleted) {
                MediaScannerConnection.scanFile(context, new String[]{filepath, filepath}, new String[]{"video/mp4", "video/mkv", "video/avi", "video/*"}, new MediaScannerConnection.MediaScannerConnectionClient() {
                    @Override
                    public void onMediaScannerConnected() {

                    }

                    @Override
                    public void onScanCompleted(String s, Uri uri) {

                    }
                });
            }
        }
        selectedPosition = -1;
    }

    public void shareSelected() {
        List<Integer> positions = getSelectedPositions();

        Intent intent;
        ArrayList<String> paths = new ArrayList<>();
        ArrayList<Uri> uris = new ArrayList<>();
        Uri uri;
        File imageFileToShare = null;
        // Collects every selected path. imageFileToShare ends as the file at the last selected
        // position, which the single-item branch shares.
        for (int i = 0; i < positions.size(); i++) {

            paths.add(videos.get(positions.get(i)).path);
            imageFileToShare = new File(videos.get(positions.get(i)).path);
        }

        // More than one selected video is shared in a single multi-item intent.
        if ((positions.size() - 1) >= 1) {
            try {
                for (String path : paths) {
                    File file1 = new File(String.valueOf(path));
                    // The authority is the package name plus ".provider" and must match a
                    // FileProvider declared for the app. getUriForFile throws for files outside
                    // that provider's configured paths, which lands in the catch and shows the
                    // toast.
                    uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file1);
                    uris.add(uri);
                }
                Log.d("my", "Uris:" + uris);
                intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                intent.setType("video/*");
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                // The grant flags let the receiving app open the content URIs. setFlags replaces
                // any flags set earlier on this intent.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                context.startActivity(Intent.createChooser(intent, "Sharing Videos"));
            } catch (Exception e) {
                Toast.makeText(context, "Could not share ", Toast.LENGTH_SHORT).show();
            }
        } else {
            // With a single selection, one ACTION_SEND carries the URI both as EXTRA_STREAM and as
            // ClipData, and the URI permission grant applies to the ClipData entry.
            try {
                uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", imageFileToShare);
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("video/*");
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.setClipData(ClipData.newRawUri("Video", uri));
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                context.startActivity(Intent.createChooser(intent, "Sharing Video "));
            } catch (Exception e) {
                Toast.makeText(context, "Could not share", Toast.LENGTH_SHORT).show();
            }

        }

    }
}
