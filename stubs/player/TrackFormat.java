// Stand-in for ExoPlayer's Format: a track's MIME type.
package player;

public final class TrackFormat {
    public final String mimeType;

    public TrackFormat(String mimeType) {
        this.mimeType = mimeType;
    }
}
