package app.statuses;

import setup.EventData;
import setup.EventHandler;

// Ignores the callback; one shared instance is kept in INSTANCE.
public final class NoOpListener implements EventHandler {
    public static final NoOpListener INSTANCE = new NoOpListener();

    /** Does nothing with the event. */
    @Override // setup.EventHandler
    public final void onEvent(EventData eventData) {
    }
}
