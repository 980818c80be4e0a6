/*
 * Checks Glide's HeaderParserUtils against two parsers that each know only half of a PNG's header:
 * one reads the type, the other reads the eXIf orientation. The PNG is built in memory chunk by
 * chunk and served from a stream that refuses mark. The utility itself must therefore make the
 * stream readable again from the start between parsers. A plain text stream and a null stream show
 * the unknown results.
 */
package com.bumptech.glide.load;

import static org.junit.Assert.assertEquals;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;
import com.bumptech.glide.load.resource.bitmap.ExifInterfaceImageHeaderParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.CRC32;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HeaderParserUtilsTest {

    /**
     * Supplies the byte buffers the utility borrows while reading headers; one pool serves every
     * call.
     */
    private final LruArrayPool pool = new LruArrayPool();
    // Glide's own parser reads the PNG type but no PNG orientation; the ExifInterface one reads
    // the orientation from the eXIf chunk but no type.
    private final ImageHeaderParser glide = new DefaultImageHeaderParser();
    private final ImageHeaderParser exif = new ExifInterfaceImageHeaderParser();

    @Test
    public void firstParserThatKnowsGivesOrientationAndType() throws Exception {
        List<ImageHeaderParser> glideFirst = Arrays.asList(glide, exif);
        List<ImageHeaderParser> exifFirst = Arrays.asList(exif, glide);
        // The second parser reads from the start again after the first one gave up.
        assertEquals(6, HeaderParserUtils.getOrientation(glideFirst, png(), pool));
        // The first answer is kept; the later parser's -1 does not replace it.
        assertEquals(6, HeaderParserUtils.getOrientation(exifFirst, png(), pool));
        assertEquals(ImageType.PNG, HeaderParserUtils.getType(exifFirst, png(), pool));
        assertEquals(ImageType.PNG, HeaderParserUtils.getType(glideFirst, png(), pool));
    }

    @Test
    public void unknownWhenNoParserKnows() throws Exception {
        List<ImageHeaderParser> parsers = Collections.singletonList(glide);
        InputStream text = new ByteArrayInputStream("not an image at all".getBytes(StandardCharsets.UTF_8));
        assertEquals(-1, HeaderParserUtils.getOrientation(parsers, text, pool));
        // ByteArrayInputStream supports reset, which returns to position 0, so getType reads the
        // same bytes from the start.
        text.reset();
        assertEquals(ImageType.UNKNOWN, HeaderParserUtils.getType(parsers, text, pool));
        // A null stream gives -1 and UNKNOWN.
        assertEquals(-1, HeaderParserUtils.getOrientation(parsers, null, pool));
        assertEquals(ImageType.UNKNOWN, HeaderParserUtils.getType(parsers, null, pool));
    }

    /** A 1x1 RGB PNG whose eXIf chunk holds orientation 6, on a stream without mark support. */
    private static InputStream png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The standard eight-byte PNG signature that every PNG file starts with.
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10}, 0, 8);
        // Width and height 1 as big-endian ints, then bit depth and colour type; the last three
        // header bytes stay zero because allocate zero-fills.
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(1).putInt(1).put((byte) 8).put((byte) 2).array());
        // The puts fill all 26 allocated bytes, so no byte of this chunk is left at its default.
        chunk(out, "eXIf", ByteBuffer.allocate(26).put(new byte[] {'M', 'M', 0, 42}).putInt(8)
                .putShort((short) 1).putShort((short) 0x0112).putShort((short) 3).putInt(1)
                .putShort((short) 6).putShort((short) 0).putInt(0).array());
        // IEND closes the file and carries no data.
        chunk(out, "IEND", new byte[0]);
        return new FilterInputStream(new ByteArrayInputStream(out.toByteArray())) {
            @Override
            public boolean markSupported() {
                // Refusing mark means the utility cannot rely on this stream's own reset.
                return false;
            }
        };
    }

    /**
     * Writes one PNG chunk: a four-byte length counting the data only, the four-byte type, the
     * data, then a CRC.
     */
    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        // ByteBuffer writes big-endian by default, the byte order PNG uses for lengths.
        byte[] head = ByteBuffer.allocate(8).putInt(data.length)
                .put(type.getBytes(StandardCharsets.US_ASCII)).array();
        CRC32 crc = new CRC32();
        // The CRC covers the type bytes at offset 4 and the data but not the length, so for IEND
        // it is the CRC of the type alone.
        crc.update(head, 4, 4);
        crc.update(data);
        out.write(head, 0, 8);
        out.write(data, 0, data.length);
        // getValue returns the unsigned 32-bit CRC in a long; the int cast keeps exactly those 32
        // bits.
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
    }
}
