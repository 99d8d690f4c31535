/*
 * Delete button of the Select dialog for an existing point control. It removes the control's
 * picture files and drops it from the active turno layer. It then clears the map zoom target and
 * writes the layer out in a background task.
 */
package app.map.orientation;

import android.content.DialogInterface;

import com.oblezo.mapping.App;
import com.oblezo.mapping.activities.MappingActivity;
import com.oblezo.mapping.model.TurnoLayer;
import com.oblezo.mapping.model.Type;

final class DeleteClickListener implements DialogInterface.OnClickListener {

    final PointControlTask task;
    final Type type;

    DeleteClickListener(PointControlTask pointControlTask, Type dialogType) {
        task = pointControlTask;
        type = dialogType;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Pictures are deleted first, while type.pc still names them, and only then is the control
        // removed from the layer.
        PointControlTask.deletePictures(type.pc);

        TurnoLayer activeTurnoLayer = App.getActiveTurnoLayer();
        activeTurnoLayer.remove(type.pc);

        MappingActivity mainActivity = task.getActivity();
        mainActivity.zoomToControl(null);

        // The layer is fetched again from App after the removal, so the written layer no longer
        // contains the control.
        new WriteTurnoLayerTask(mainActivity).execute(new TurnoLayer[]{App.getActiveTurnoLayer()});
        dialogInterface.dismiss();
    }

}
