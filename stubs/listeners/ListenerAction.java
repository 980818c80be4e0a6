// Stand-in for ExoPlayer's ListenerSet.Event: one action run on one listener.
package listeners;

public interface ListenerAction {
    void fail(Object listener);
}
