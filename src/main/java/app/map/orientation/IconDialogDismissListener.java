/*
 * Closes the icon dialog from its Cancel button; the owner it keeps is never read.
 */
package app.map.orientation;

import android.content.DialogInterface;

final class IconDialogDismissListener implements DialogInterface.OnClickListener {

    final IconPickerClickListener owner;

    IconDialogDismissListener(IconPickerClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
