/*
 * Dialog button handler that closes the dialog and then removes the pictures attached to the given
 * point control, using PointControlTask's static deletePictures helper.
 */
package app.map.orientation;

import android.content.DialogInterface;

import com.oblezo.mapping.model.PointControl;

final class ClosePointControlListener implements DialogInterface.OnClickListener {
    final PointControlTask host;
    final PointControl control;

    ClosePointControlListener(PointControlTask host, PointControl control) {
        this.host = host;
        this.control = control;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Dismissing comes first, so the dialog is already gone if deleting the pictures throws.
        dialogInterface.dismiss();
        PointControlTask.deletePictures(control);
    }
}
