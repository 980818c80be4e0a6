/*
 * Provides a single shared button listener for dialogs; any button it is attached to dismisses the
 * dialog, ignoring which one.
 */
package app.status.ui;

import android.content.DialogInterface;

/* dialog button listener that dismisses the dialog */
public final class DismissOnClickListener implements DialogInterface.OnClickListener {

  public static final DismissOnClickListener INSTANCE = new DismissOnClickListener();

  private DismissOnClickListener() { }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
