// Stand-in for an analytics event receiver: takes an event name and its parameters.
package events;

import android.os.Bundle;

public interface EventReceiver {
    void logEvent(String name, Bundle params);
}
