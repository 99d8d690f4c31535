/*
 * Handles the answer to the delete-confirmation dialog that ConfirmRemoveListener opens, reaching
 * the host and the Type through that listener.
 */
package app.map.orientation;

import android.content.DialogInterface;

import com.oblezo.mapping.App;
import com.oblezo.mapping.model.TurnoLayer;

final class RemoveConfirmListener implements DialogInterface.OnClickListener {
    final ConfirmRemoveListener listener;

    RemoveConfirmListener(ConfirmRemoveListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Only the positive button deletes anything. It removes the control's pictures, drops the
        // control from the active turno layer, calls zoomToControl with null, and writes the layer
        // in a background task. Every button, positive or not, then reaches the dismiss.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                PointControlTask.deletePictures(listener.type.pc);
                App.getActiveTurnoLayer().remove(listener.type.pc);
                listener.host.getActivity().zoomToControl(null);

                new WriteTurnoLayerTask(listener.host.getActivity()).execute(new TurnoLayer[] {App.getActiveTurnoLayer()});
                break;
        }
        dialogInterface.dismiss();
    }
}
