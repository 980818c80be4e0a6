// Stand-in for the Google Mobile Ads initialization status handed to the listener; it carries nothing.
package setup;

public final class EventData {
}
