/*
 * Shared, stateless listener whose click handler dismisses the dialog that delivered the click,
 * ignoring which button was pressed.
 */
package app.status.ui;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener{
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();
        @Override
        public final void onClick(DialogInterface dialogInterface, int i) {

            dialogInterface.dismiss();
        }
}
