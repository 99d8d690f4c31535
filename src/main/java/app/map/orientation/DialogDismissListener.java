/*
 * OK handler for the about dialog built by AboutDialogTask; any click only dismisses the dialog.
 */
package app.map.orientation;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {

    final AboutDialogTask owner;

    DialogDismissListener(AboutDialogTask aboutTask) {
        owner = aboutTask;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

}
