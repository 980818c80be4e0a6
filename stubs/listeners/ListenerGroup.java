// Stand-in for ExoPlayer's ListenerSet: the callback that hands the collected flags to one listener.
package listeners;

public final class ListenerGroup {

    public interface FlagsCallback {
        void dispatchRequest(Object listener, Flags flags);
    }
}
