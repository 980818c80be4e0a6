// Stand-in for an analytics event forwarder: holds the receiver that events go to.
package eventlog;

import events.EventReceiver;

public final class EventForwarder {
    public final EventReceiver target;

    public EventForwarder(EventReceiver target) {
        this.target = target;
    }
}
