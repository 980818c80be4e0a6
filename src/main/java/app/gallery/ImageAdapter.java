/*
 * RecyclerView adapter that shows each MediaItem's path as a zoomable PhotoView page, loading the
 * image through Glide. The items list is held by reference and is the only source for getItemCount
 * and binding. Callers that remove entries from it must notify the adapter afterwards.
 */
package app.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldanex.statusdownloaderfree.R;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;

import model.MediaItem;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {
    public Context context;
    public ArrayList<MediaItem> items;


    public ImageAdapter(Context context, ArrayList<MediaItem> items) {
        this.context=context;
        this.items=items;
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(context).inflate(R.layout.image_view,parent,false);
        return new ImageViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        // Glide loads the path asynchronously into the recycled view and caches both the original
        // and the transformed data with DiskCacheStrategy.ALL.
        MediaItem item = items.get(position);
        ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(context).asDrawable().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL))
                .load(item.path)
                .into(holder.photo);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public PhotoView photo;
        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);

            // imageAll must be a PhotoView in the image_view layout, or this assignment fails with
            // a ClassCastException.
            photo = itemView.findViewById(R.id.imageAll);

        }
    }
}
