// Stand-in for the Google Mobile Ads initialization-complete listener.
package setup;

public interface EventHandler {
    void onEvent(EventData eventData);
}
