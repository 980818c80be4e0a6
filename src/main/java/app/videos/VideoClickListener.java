/*
 * Click handler that forwards a tapped cell's path, its bound position and the adapter's whole
 * list to the adapter's ItemClickListener. Both kinds take the same path, so the open button and
 * the thumbnail behave alike.
 */
package app.videos;

import android.view.View;

import model.MediaItem;

public final class VideoClickListener implements View.OnClickListener {
    public final int kind;
    public final VideoAdapter adapter;
    public final MediaItem video;
    public final int position;

    public VideoClickListener(VideoAdapter videoAdapter, MediaItem mediaItem, int position, int kind) {
        this.kind = kind;
        this.adapter = videoAdapter;
        this.video = mediaItem;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                VideoAdapter videoAdapter = this.adapter;
                // The adapter's listener is read at click time, not at construction, so it can be
                // assigned after binding but must be non-null by the first tap.
                VideoAdapter.ItemClickListener itemClickListener = videoAdapter.listener;
                String str = this.video.path;
                int i = this.position;
                itemClickListener.onItemClick(str, i, videoAdapter.videos);
                return;
            default:
                VideoAdapter videoAdapter2 = this.adapter;
                VideoAdapter.ItemClickListener itemClickListener2 = videoAdapter2.listener;
                String str2 = this.video.path;
                int i2 = this.position;
                itemClickListener2.onItemClick(str2, i2, videoAdapter2.videos);
                return;
        }
    }
}
