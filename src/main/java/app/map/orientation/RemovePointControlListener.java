/*
 * Dialog button handler that deletes a point control with no further confirmation. It removes the
 * control's pictures, drops the control from the active turno layer, calls zoomToControl with
 * null, saves the layer, and dismisses.
 */
package app.map.orientation;

import android.content.DialogInterface;

import com.oblezo.mapping.App;
import com.oblezo.mapping.model.TurnoLayer;
import com.oblezo.mapping.model.Type;

final class RemovePointControlListener implements DialogInterface.OnClickListener {
    final PointControlTask host;
    final Type type;

    RemovePointControlListener(PointControlTask host, Type type) {
        this.host = host;
        this.type = type;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        PointControlTask.deletePictures(type.pc);
        App.getActiveTurnoLayer().remove(type.pc);
        host.getActivity().zoomToControl(null);

        // The layer is fetched again from App, so the layer written is the active one as it stands
        // after the removal.
        new WriteTurnoLayerTask(host.getActivity()).execute(new TurnoLayer[] {App.getActiveTurnoLayer()});
        dialogInterface.dismiss();
    }
}
