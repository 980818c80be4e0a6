/*
 * Fragment that lists status videos in a two-column grid and opens the player on a tap. Each time
 * the view is created and each time the fragment resumes, setupList rescans the folder, replaces
 * the adapter and wires its click listener. A rectangle ad is shown only when the scan finds no
 * videos, while a banner ad is loaded once per view. loadVideos sorts files by modification time
 * and keeps only .mp4 and .3gp entries.
 */
package app.videos;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldanex.statusdownloaderfree.R;
import com.zaldanex.statusdownloaderfree.videos.VideoPlayerActivity;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import storage.FileListing;
import model.MediaItem;
import model.PathBuilder;
import ads.AdRequest;
import ads.AdsInitializer;

public class VideosFragment extends Fragment {

    public VideoAdapter adapter;
    public RecyclerView recyclerView;
    public AdView rectangleAdView;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_videos, viewGroup, false);
        this.recyclerView = inflate.findViewById(R.id.recycler_view_status_videos);
        AdView bannerAdView = inflate.findViewById(R.id.adViewVideoId);
        this.rectangleAdView = inflate.findViewById(R.id.adViewRectangleVideosId);
        // Ads are initialised before the first ad request; the no-op callback ignores the
        // completion event.
        AdsInitializer.initialize(requireContext(), NoOpCallback.INSTANCE);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);
        setupList();
        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("my", "Video Resume");
        // Rebuilding here picks up files that appeared while the fragment was in the background;
        // on first display it runs after onCreateView has already built the list once.
        setupList();
    }

    public final void setupList() {
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 2, GridLayoutManager.VERTICAL, false));
        VideoAdapter videoAdapter = new VideoAdapter(loadVideos(), requireContext());
        this.adapter = videoAdapter;
        this.recyclerView.setAdapter(videoAdapter);
        this.adapter.notifyDataSetChanged();
        this.adapter.listener = new VideoAdapter.ItemClickListener() {
            public void onItemClick(String path, int position, ArrayList<MediaItem> videos) {
                // A tap opens the player only while no item is selected; the whole list and the
                // tapped position travel in the extras under "list" and "position".
                if (VideosFragment.this.adapter.selectedItems.size() <= 0) {
                    Intent intent = new Intent(VideosFragment.this.requireContext(), VideoPlayerActivity.class);
                    intent.putParcelableArrayListExtra("list", videos);
                    intent.putExtra("position", position);
                    VideosFragment.this.startActivity(intent);
                }
            }
        };
        // A second scan decides the ad: with no matching files the rectangle ad is made visible
        // and loaded, otherwise it is hidden.
        if (loadVideos().isEmpty()) {
            this.rectangleAdView.setVisibility(View.VISIBLE);
            AdsInitializer.initialize(requireContext(), NoOpCallback.INSTANCE);
            AdRequest adRequest = new AdRequest.Builder().build();
            this.rectangleAdView.loadAd(adRequest);
            return;
        }
        this.rectangleAdView.setVisibility(View.GONE);
    }

    public final ArrayList<MediaItem> loadVideos() {
        ArrayList<MediaItem> arrayList = new ArrayList<>();
        File[] files = FileListing.listFiles(PathBuilder.build(new StringBuilder(), "/Pictures/WhatsApp Status/"));
        try {
            // Newest first
            Arrays.sort(files, new Comparator() {

                @Override
                public int compare(Object obj, Object obj2) {
                    // Arguments are read in reverse order: for a file modified at 200 and one at
                    // 100, compare(newer, older) sees 100 < 200 and returns -1, placing the newer
                    // one first.
                    long lastModified = ((File) obj2).lastModified();
                    long lastModified2 = ((File) obj).lastModified();
                    if (lastModified < lastModified2) {
                        return -1;
                    }
                    return lastModified == lastModified2 ? 0 : 1;
                }
            });
            for (File file : files) {
                MediaItem mediaItem = new MediaItem();
                mediaItem.name = file.getName();
                mediaItem.displayName = file.getName();
                mediaItem.uri = Uri.fromFile(file);
                mediaItem.setPath(file.getAbsolutePath());
                mediaItem.folderName = file.getParentFile().getName();
                // The suffix test is case-sensitive on the file URI, so "clip.mp4" is kept while
                // "clip.MP4" and image files are skipped.
                if (mediaItem.uri.toString().endsWith(".mp4") || mediaItem.uri.toString().endsWith(".3gp")) {
                    arrayList.add(mediaItem);
                }
            }
        } catch (Exception e) {
            // An exception during sorting or item building is printed, and the items collected so
            // far are returned.
            e.printStackTrace();
        }
        return arrayList;
    }
}
