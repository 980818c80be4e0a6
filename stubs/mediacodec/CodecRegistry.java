// Stand-in for ExoPlayer's MediaCodecUtil: its profile pattern, the failed-query exception and the codec scorer.
package mediacodec;

import java.util.regex.Pattern;

public final class CodecRegistry {
    /** Profile numbers in codec strings, as MediaCodecUtil matches them. */
    public static final Pattern PATTERN = Pattern.compile("^\\D?(\\d+)$");

    public static final class QueryException extends Exception {
        public QueryException(String message) {
            super(message);
        }
    }

    public interface Scorer {
        int canHandle(Object codec);
    }
}
