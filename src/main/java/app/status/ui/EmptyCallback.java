package app.status.ui;

import com.zaldanex.statusdownloaderfree.whats.WhatsAppActivities;

import y5.b_2;
import y5.c_2;

/* callback that ignores the result it receives */
public final class EmptyCallback implements c_2 {

  public static final EmptyCallback INSTANCE = new EmptyCallback();

  private EmptyCallback() { }

  /**
   * Drops the result without reading it, so any value, including null, is accepted.
   */
  @Override
  public final void a(b_2 data) {
    int x = WhatsAppActivities.NO_FLAGS;
  }
}
