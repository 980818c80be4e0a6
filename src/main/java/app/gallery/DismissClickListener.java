/*
 * Dialog button handler that only closes the dialog; it keeps no state, so one shared instance
 * serves every dialog.
 */
package app.gallery;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final static DismissClickListener instance = new DismissClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
