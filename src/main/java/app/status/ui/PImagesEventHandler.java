/*
 * Shared singleton event handler whose onEvent ignores every event it receives.
 */
package app.status.ui;

public final class PImagesEventHandler implements setup.EventHandler {
    public static final PImagesEventHandler INSTANCE =new PImagesEventHandler();
    @Override
    public final void onEvent(setup.EventData event) {
    }
}
