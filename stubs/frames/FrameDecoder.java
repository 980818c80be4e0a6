// Stand-in for the decoder side of ExoPlayer's SimpleDecoder: the free output buffers under a lock.
package frames;

public final class FrameDecoder {
    public final Object lock = new Object();
    public final FrameBuffer[] freeOutputs;
    public int freeOutputCount;

    public FrameDecoder(int outputCount) {
        this.freeOutputs = new FrameBuffer[outputCount];
    }

    /** Wakes the threads waiting on lock; the caller holds it. */
    public void wakeUp() {
        lock.notifyAll();
    }
}
