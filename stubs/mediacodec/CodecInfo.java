// Stand-in for ExoPlayer's MediaCodecInfo: a codec and the MIME types it decodes.
package mediacodec;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import player.TrackFormat;

public final class CodecInfo {
    private final Set<String> mimeTypes;

    public CodecInfo(String... mimeTypes) {
        this.mimeTypes = new HashSet<>(Arrays.asList(mimeTypes));
    }

    /** Whether this codec decodes the format's MIME type; a format without one cannot be queried. */
    public boolean supports(TrackFormat format) throws CodecRegistry.QueryException {
        if (format.mimeType == null) {
            throw new CodecRegistry.QueryException("Format has no MIME type");
        }
        return mimeTypes.contains(format.mimeType);
    }
}
