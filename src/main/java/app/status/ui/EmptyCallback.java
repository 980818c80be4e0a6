package app.status.ui;

import setup.EventData;
import setup.EventHandler;

/* callback that ignores the result it receives */
public final class EmptyCallback implements EventHandler {

  public static final EmptyCallback INSTANCE = new EmptyCallback();

  private EmptyCallback() { }

  /**
   * Drops the result without reading it, so any value, including null, is accepted.
   */
  @Override
  public final void onEvent(EventData data) {
  }
}
