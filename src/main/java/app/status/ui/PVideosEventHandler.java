/*
 * Shared singleton event handler whose onEvent ignores every event it receives.
 */
package app.status.ui;

public final class PVideosEventHandler implements setup.EventHandler {
    public static final PVideosEventHandler INSTANCE=new PVideosEventHandler();

    @Override
    public final void onEvent(setup.EventData event) {
    }
}
