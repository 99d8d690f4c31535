/*
 * Single-choice handler for the active-turno dialog: it dismisses the dialog and applies the turno
 * layer at the tapped index through the owning task.
 */
package app.map.orientation;

import android.content.DialogInterface;

import com.oblezo.mapping.App;
import com.oblezo.mapping.model.TurnoLayer;

final class TurnoSelectListener implements DialogInterface.OnClickListener {

    final SelectActiveTurnoTask owner;
    final String[] names;

    TurnoSelectListener(SelectActiveTurnoTask owner, String[] names) {
        this.owner = owner;
        this.names = names;
    }

    @Override
    public final void onClick(DialogInterface dialog,
                              int which) {

        // dismiss
        dialog.dismiss();

        String tName = names[which];
        SelectActiveTurnoTask.LOG.debug("Turno selected <{}>, loading ..", tName);

        // The same index is used for names and for App's layer list, so both must be in the same
        // order.
        TurnoLayer tl = App.getTurnoLayer(which);

        owner.applyLayer(tl);
    }
}
