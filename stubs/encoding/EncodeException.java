// Stand-in for the data-transport encoding exception: a value that the JSON encoder cannot write.
package encoding;

public final class EncodeException extends Exception {
    public EncodeException(String message) {
        super(message);
    }
}
