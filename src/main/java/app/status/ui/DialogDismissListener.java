/*
 * Supplies one shared, stateless click listener that closes whichever dialog the clicked button
 * belongs to, whatever the button.
 */
package app.status.ui;

import android.content.DialogInterface;

/* dialog button listener with dismiss action */
public final class DialogDismissListener implements DialogInterface.OnClickListener {

  /* stateless singleton */
  public static final DialogDismissListener INSTANCE = new DialogDismissListener();

  private DialogDismissListener() { }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
