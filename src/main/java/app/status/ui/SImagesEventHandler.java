/*
 * Shared singleton event handler whose onEvent ignores every event it receives.
 */
package app.status.ui;

public final class SImagesEventHandler implements setup.EventHandler {
    public static final SImagesEventHandler INSTANCE =new SImagesEventHandler();
    @Override
    public final void onEvent(setup.EventData event) {
    }
}
