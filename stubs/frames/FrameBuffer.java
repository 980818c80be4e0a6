// Stand-in for ExoPlayer's decoder output buffer: a decoded frame whose time is cleared on reset.
package frames;

import decoding.DecodedBuffer;

public final class FrameBuffer extends DecodedBuffer {
    public long timeUs;

    public void reset() {
        timeUs = 0;
    }
}
