// Stand-in for ExoPlayer's decoder output buffer base and the owner that takes buffers back.
package decoding;

public abstract class DecodedBuffer {

    public interface Recycler {
        void recycle(DecodedBuffer buffer);
    }
}
