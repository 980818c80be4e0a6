/*
 * Holds one media file's names, URI, path and folder name as public fields, and flattens them into
 * a Parcel so that lists of items can travel in intents. The parcel stores values without names,
 * so writeToParcel and the Parcel constructor must keep the same field order. A new field has to
 * be added at the same place in both.
 */
package model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One media file: its names, its file URI, its absolute path and the name of its folder. Lists of
 * it travel between screens in intent extras.
 */
public class MediaItem implements Parcelable {
    public String name;
    public String displayName;
    public Uri uri;
    public String path;
    public String folderName;

    public static final Parcelable.Creator<MediaItem> CREATOR = new Parcelable.Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel in) {
            return new MediaItem(in);
        }

        @Override
        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };

    public MediaItem() {
    }

    /**
     * Reads the fields back in the order writeToParcel writes them.
     */
    protected MediaItem(Parcel in) {
        name = in.readString();
        displayName = in.readString();
        // The URI is written as a Parcelable, so Uri's class loader is needed to read it back. A
        // null uri comes back as null.
        uri = in.readParcelable(Uri.class.getClassLoader());
        path = in.readString();
        folderName = in.readString();
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(displayName);
        dest.writeParcelable(uri, flags);
        dest.writeString(path);
        dest.writeString(folderName);
    }
}
