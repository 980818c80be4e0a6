/*
 * Asks a list of image header parsers, in list order, for a stream's orientation or image type,
 * and returns the first definite answer. Each method makes the stream markable, marks it once and
 * resets it after every parser, so each parser reads from the same first byte. A parser that
 * throws still gets the reset, and then its exception ends the loop and reaches the caller.
 */
package com.bumptech.glide.load;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

/**
 * Collection of utility methods for image header parsers.
 */
public final class HeaderParserUtils {

    // Returns the first result other than -1 given by the parsers, or -1.
    public static int getOrientation(
            List<ImageHeaderParser> parsers, InputStream is, ArrayPool byteArrayPool)
            throws IOException {
        if (is == null) {
            return -1;
        }

        // The mark and reset calls below need a stream that supports marking.
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }

        // 5242880 bytes is 5 MiB (5 * 1024 * 1024), the most a parser may read before reset still
        // works.
        is.mark(5242880);
        int orientation = -1;
        // An empty parser list skips the loop and returns the starting -1.
        for (int i = 0, size = parsers.size(); i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            try {
                orientation = parser.getOrientation(is, byteArrayPool);
            } finally {
                // Resetting in finally gives every parser the stream from the same start, even
                // after an earlier parser throws.
                is.reset();
            }

            // Stopping at the first definite result means later parsers are never asked, so list
            // order sets precedence.
            if (orientation != -1) {
                break;
            }
        }
        return orientation;
    }

    /**
     * Returns the first type other than UNKNOWN. Returns UNKNOWN for a null stream or when no
     * parser recognizes the data.
     */
    public static ImageHeaderParser.ImageType getType(
            List<ImageHeaderParser> parsers, InputStream is, ArrayPool byteArrayPool)
            throws IOException {
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }

        // Same wrapping as in getOrientation: without mark support, the reset after each parser
        // would fail.
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }

        is.mark(5242880);
        for (int i = 0, size = parsers.size(); i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            ImageHeaderParser.ImageType type;
            try {
                type = parser.getType(is);
            } finally {
                is.reset();
            }
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }

        // Also reached when the parser list is empty.
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
