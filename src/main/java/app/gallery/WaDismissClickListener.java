/*
 * Dialog button handler that only dismisses the dialog; it keeps no state, so one static instance
 * serves every Cancel button.
 */
package app.gallery;

import android.content.DialogInterface;

public final class WaDismissClickListener implements DialogInterface.OnClickListener {
    public final static WaDismissClickListener instance = new WaDismissClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
