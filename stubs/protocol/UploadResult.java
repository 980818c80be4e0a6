// Stand-in for the data-transport response: the delay the server asks for before the next upload.
package protocol;

public final class UploadResult {
    public final long delayMillis;

    public UploadResult(long delayMillis) {
        this.delayMillis = delayMillis;
    }
}
