/*
 * Shared, stateless click listener that dismisses whichever dialog delivered the click, whatever
 * button index it receives.
 */
package app.status.ui;

import android.content.DialogInterface;

public final class CloseDialogListener implements DialogInterface.OnClickListener {
    public static final CloseDialogListener INSTANCE =new CloseDialogListener();
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
