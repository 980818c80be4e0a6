/*
 * Builds the status grid when the view is created. Eight candidate status folders are listed; each
 * listing is sorted newest first and turned into MediaItems, skipping ".nomedia" files, and the
 * per-folder lists are joined in a fixed order. The result feeds a StatusAdapter in a three-column
 * grid. A banner ad loads on every view creation, while the rectangle ad is shown and loaded only
 * when no items were found. getExternalRoot supplies the root for four of the eight paths, and
 * notifyMediaScanned broadcasts a scan of a saved file and shows a centered toast.
 */
package app.statuses;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldanex.statusdownloaderfree.R;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import ads.AdRequest;
import ads.AdsInitializer;
import storage.FileListing;
import model.MediaItem;
import model.PathBuilder;

public class StatusFragment extends Fragment {
    public AdView adViewRectangle;
    public ArrayList<MediaItem> items;
    /**
     * Reused for each folder in turn, so after onCreateView it holds only the last listing.
     */
    public File[] myFile;
    public StatusAdapter statusAdapter;
    public RecyclerView statusRecycleView;

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // Inflate the layout for this fragment
        View inflate = inflater.inflate(R.layout.fragment_status, container, false);
        this.statusRecycleView = inflate.findViewById(R.id.recycler_view_status_videos_images);

        AdView adView = inflate.findViewById(R.id.adViewStatusId);
        this.adViewRectangle = inflate.findViewById(R.id.adViewRectangleStatusId);

        // This single listener instance is passed to both ad initialization calls.
        final NoOpListener noOpListener = NoOpListener.INSTANCE;
        AdsInitializer.initialize(requireContext(), noOpListener);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        this.items = new ArrayList<>();
        // The first folder's items go straight into items, while the other seven are collected in
        // their own lists and appended afterwards.
        File[] listFiles = FileListing.listFiles(PathBuilder.build(new StringBuilder(), "/WhatsApp/Media/.Statuses"));
        this.myFile = listFiles;
        // A null listing skips this folder and leaves items empty for now.
        if (listFiles != null) {
            try {
                // Sorting is per folder, so the final list is ordered by folder first and by time
                // only within a folder.
                Arrays.sort(this.myFile, new NewestFirstFileComparator(this));

                for (File file : this.myFile) {
                    MediaItem mediaItem = new MediaItem();

                    mediaItem.name = file.getName();

                    mediaItem.displayName = file.getName();

                    mediaItem.uri = Uri.fromFile(file);
                    mediaItem.setPath(file.getAbsolutePath());
                    // The parent directory's name, for example ".Statuses" for a file listed from
                    // that folder.
                    mediaItem.folderName = file.getParentFile().getName();

                    // The ".nomedia" marker file is dropped; the test uses the URI string's
                    // suffix.
                    if (!mediaItem.uri.toString().endsWith(".nomedia"))
                        this.items.add(mediaItem);
                }

            } catch (Exception e) {
                // An exception during the sort or the loop ends this folder's scan, but items
                // added before it stay in the list.
                e.printStackTrace();
            }

        }

        String str2W = "/WhatsApp/Media/.Statuses";
        // Same status subpath as the first folder, but under the root returned by getExternalRoot.
        String files2 = getExternalRoot() + str2W;
        Log.d("Done", files2);
        ArrayList externalItems1 = new ArrayList();
        this.myFile = FileListing.listFiles(files2);

        if (this.myFile != null) {
            try {
                Arrays.sort(this.myFile, new NewestFirstFileComparatorThird(this));

                for (File file : this.myFile) {
                    MediaItem mediaItem = new MediaItem();

                    mediaItem.name = file.getName();

                    mediaItem.displayName = file.getName();

                    mediaItem.uri = Uri.fromFile(file);

                    mediaItem.setPath(file.getAbsolutePath());

                    mediaItem.folderName = file.getParentFile().getName();


                    if (!mediaItem.uri.toString().endsWith(".nomedia"))
                        externalItems1.add(mediaItem);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Ends with a slash, unlike str2W; both ways are joined as plain strings below.
        String str2Bns = "/WhatsApp Business/Media/.Statuses/";
        ArrayList internalItems2 = new ArrayList();
        this.myFile = FileListing.listFiles(PathBuilder.build(new StringBuilder(), str2Bns));

        if (this.myFile != null) {
            try {
                Arrays.sort(this.myFile, new NewestFirstFileComparatorSecond(this));

                for (File file : this.myFile) {
                    MediaItem mediaItem = new MediaItem();

                    mediaItem.name = file.getName();

                    mediaItem.displayName = file.getName();

                    mediaItem.uri = Uri.fromFile(file);

                    mediaItem.setPath(file.getAbsolutePath());

                    mediaItem.folderName = file.getParentFile().getName();


                    if (!mediaItem.uri.toString().endsWith(".nomedia"))
                        internalItems2.add(mediaItem);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // The business subpath under the getExternalRoot root.
        String str = getExternalRoot() + str2Bns;
        ArrayList externalItems2 = new ArrayList();
        this.myFile = FileListing.listFiles(str);

        if (this.myFile != null) {
            try {
                Arrays.sort(this.myFile, new NewestFirstFileComparatorFourth(this));

                for (File file : this.myFile) {
                    MediaItem mediaItem = new MediaItem();

                    mediaItem.name = file.getName();

                    mediaItem.displayName = file.getName();

                    mediaItem.uri = Uri.fromFile(file);

                    mediaItem.setPath(file.getAbsolutePath());

                    mediaItem.folderName = file.getParentFile().getName();


                    if (!mediaItem.uri.toString().endsWith(".nomedia"))
                        externalItems2.add(mediaItem);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Status folders kept under Android/media
        String str2As = "/Android/media/com.whatsapp";
        ArrayList newWhatsAppItems = new ArrayList();
        // Joins the primary external storage root, the media folder in str2As and the status
        // subpath in str2W.
        this.myFile = FileListing.listFiles(ExternalPathBuilder.buildExternalPath(new StringBuilder(), str2As, str2W));

        if (this.myFile != null) {
            try {
                Arrays.sort(this.myFile, new NewestFirstFileComparatorFifth(this));

                for (File file : this.myFile) {
                    MediaItem mediaItem = new MediaItem();
                    mediaItem.name = file.getName();
                    mediaItem.displayName = file.getName();
                    mediaItem.uri = Uri.fromFile(file);
                    mediaItem.setPath(file.getAbsolutePath());
                    mediaItem.folderName = file.getParentFile().getName();

                    if (!mediaItem.uri.toString().endsWith(".nomedia"))
                        newWhatsAppItems.add(mediaItem);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String str2As2 = "/Android/media/com.whatsapp.w4b";
        ArrayList newBusinessItems = new ArrayList();
        // Same layout as above, using the second media folder and the business subpath.
        this.myFile = FileListing.listFiles(ExternalPathBuilder.buildExternalPath(new StringBuilder(), str2As2, str2Bns));

        if (this.myFile != null) {
            try {
                Arrays.sort(this.myFile, new NewestFirstFileComparatorSixth(this));

                for (File file : this.myFile) {
                    MediaItem mediaItem = new MediaItem();
                    mediaItem.name = file.getName();
                    mediaItem.displayName = file.getName();
                    mediaItem.uri = Uri.fromFile(file);
                    mediaItem.setPath(file.getAbsolutePath());
                    mediaItem.folderName = file.getParentFile().getName();

                    if (!mediaItem.uri.toString().endsWith(".nomedia"))
                        newBusinessItems.add(mediaItem);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        // The same suffix as the path built from str2As and str2W, but rooted at getExternalRoot
        // instead of primary storage.
        String files3W = getExternalRoot() + str2As + str2W;
        ArrayList externalNewWhatsAppItems = new ArrayList();
        this.myFile = FileListing.listFiles(files3W);

        if (this.myFile != null) {
            try {
                Arrays.sort(this.myFile, new NewestFirstFileComparatorSeventh(this));

                for (File file : this.myFile) {
                    MediaItem mediaItem = new MediaItem();
                    mediaItem.name = file.getName();
                    mediaItem.displayName = file.getName();
                    mediaItem.uri = Uri.fromFile(file);
                    mediaItem.setPath(file.getAbsolutePath());
                    mediaItem.folderName = file.getParentFile().getName();

                    if (!mediaItem.uri.toString().endsWith(".nomedia"))
                        externalNewWhatsAppItems.add(mediaItem);
                }
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }

        // The second-media-folder business path, rooted at getExternalRoot.
        String files4WB = getExternalRoot() + str2As2 + str2Bns;
        ArrayList externalNewBusinessItems = new ArrayList();
        this.myFile = FileListing.listFiles(files4WB);

        if (this.myFile != null) {
            try {
                Arrays.sort(this.myFile, new NewestFirstFileComparatorEighth(this));

                for (File file : this.myFile) {
                    MediaItem mediaItem = new MediaItem();
                    mediaItem.name = file.getName();
                    mediaItem.displayName = file.getName();
                    mediaItem.uri = Uri.fromFile(file);
                    mediaItem.setPath(file.getAbsolutePath());
                    mediaItem.folderName = file.getParentFile().getName();

                    if (!mediaItem.uri.toString().endsWith(".nomedia"))
                        externalNewBusinessItems.add(mediaItem);
                }
            } catch (Exception e4) {
                e4.printStackTrace();
            }
        }

        // Order of the final list: the first folder's items, then these seven lists in this order.
        this.items.addAll(externalItems1);
        this.items.addAll(internalItems2);
        this.items.addAll(externalItems2);
        this.items.addAll(newWhatsAppItems);
        this.items.addAll(newBusinessItems);
        this.items.addAll(externalNewWhatsAppItems);
        this.items.addAll(externalNewBusinessItems);


        ArrayList<MediaItem> arrayList = this.items;

        this.statusRecycleView.setHasFixedSize(true);

        // Three columns, scrolling vertically, not reversed.
        this.statusRecycleView.setLayoutManager(new GridLayoutManager(requireContext(), 3, GridLayoutManager.VERTICAL, false));
        StatusAdapter statusAdapter = new StatusAdapter(arrayList, requireContext());

        this.statusAdapter = statusAdapter;
        this.statusRecycleView.setAdapter(statusAdapter);
        this.statusAdapter.notifyDataSetChanged();
        // Each click then reaches a ForwardingHandler built around this fragment.
        this.statusAdapter.listener = new ForwardingHandler(this);
        // An empty list shows the rectangle ad and loads it; any item hides it.
        if (arrayList.isEmpty()) {
            this.adViewRectangle.setVisibility(View.VISIBLE);
            AdsInitializer.initialize(requireContext(), noOpListener);

            AdRequest adRequest2 = new AdRequest.Builder().build();
            this.adViewRectangle.loadAd(adRequest2);
        } else {
            this.adViewRectangle.setVisibility(View.GONE);
        }

        Log.d("my", "Status F");
        return inflate;
    }

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        super.onResume();
        Log.d("my", "Status Resume");
    }

    /**
     * Asks the system media scanner to index the file at filePath, then shows a short toast
     * centered on the screen.
     */
    public void notifyMediaScanned(String filePath) {
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");

        intent.setData(Uri.fromFile(new File(filePath)));

        requireActivity().sendBroadcast(intent);

        LayoutInflater layoutInflater = getLayoutInflater();

        // Falls back to building an inflater when the fragment returns none.
        if (layoutInflater == null) {
            layoutInflater = onGetLayoutInflater(null);
        }

        // With a non-null root, inflate attaches the layout and returns that root, so findViewById
        // below searches the container; if the activity has no such container, the inflated view
        // itself is returned.
        View layout = layoutInflater.inflate(R.layout.custom_toast, (ViewGroup) requireActivity().findViewById(R.id.custom_toast_container));
        TextView text = layout.findViewById(R.id.text);

        Toast toast = new Toast(requireContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }


    /**
     * Only the last directory in the array decides the result: an emulated path, a missing
     * volume or an empty array gives null.
     */
    public final String getExternalRoot() {
        File[] f = ContextCompat.getExternalFilesDirs(requireActivity(), null);
        String rootP = null;

        // Each pass overwrites rootP, so an earlier volume's root is lost when a later entry
        // exists.
        for (File d : f) {
            String p = d != null ? d.getAbsolutePath() : null;
            if (p == null || p.contains("emulated")) {
                rootP = null;
            } else {
                // Drops the last 53 characters of the path; a 60-character path keeps its first 7.
                // A path shorter than 53 characters makes substring throw
                // StringIndexOutOfBoundsException.
                rootP = p.substring(0, p.length() - 53);
            }
        }
        return rootP;
    }

}
