/*
 * Shared singleton event handler whose onEvent ignores every event passed to it.
 */
package app.status.ui;

public final class SVideosEventHandler implements setup.EventHandler {

    public static final SVideosEventHandler INSTANCE =new SVideosEventHandler();


    @Override
    public final void onEvent(setup.EventData event) {
    }

}
