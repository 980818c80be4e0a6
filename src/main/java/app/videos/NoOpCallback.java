/*
 * Shared singleton event handler that ignores every event passed to it.
 */
package app.videos;

public final class NoOpCallback implements setup.EventHandler {
    public static final NoOpCallback INSTANCE = new NoOpCallback();

    @Override
    public final void onEvent(setup.EventData eventData) {
    }
}
