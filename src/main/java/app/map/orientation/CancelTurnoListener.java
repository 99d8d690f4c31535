/*
 * Dialog click listener handed to the new-turno dialog builder; it keeps the owning
 * NewTurnoDialog, and its click handler has an empty body.
 */
package app.map.orientation;

import android.content.DialogInterface;

final class CancelTurnoListener implements DialogInterface.OnClickListener {
    final NewTurnoDialog host;

    CancelTurnoListener(NewTurnoDialog host) {
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

    }
}
