/*
 * Button handler in the turno selection dialog that starts the new-turno dialog task and then
 * dismisses the selection dialog.
 */
package app.map.orientation;

import android.content.DialogInterface;

final class NewTurnoListener implements DialogInterface.OnClickListener {

    final SelectTurnoTask owner;

    NewTurnoListener(SelectTurnoTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog,
                              int which) {

        new NewTurnoDialog(owner.getActivity()).execute(new Void[0]);

        dialog.dismiss();
    }
}
