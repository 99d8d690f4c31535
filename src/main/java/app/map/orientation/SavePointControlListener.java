/*
 * Saves a point control from its edit dialog into a turno layer. It copies the trimmed description
 * from the dialog view, adds the control if it is new or updates it otherwise, and makes it the
 * only selected graphic. It then writes the layer in a background WriteTurnoLayerTask. When the
 * layer is null, only an error is logged and nothing is saved.
 */
package app.map.orientation;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.oblezo.mapping.demo.R;
import com.oblezo.mapping.model.PointControl;
import com.oblezo.mapping.model.TurnoLayer;

final class SavePointControlListener implements DialogInterface.OnClickListener {
    final PointControlTask host;
    final TurnoLayer layer;
    final View view;
    final PointControl control;

    SavePointControlListener(
            PointControlTask host,
            TurnoLayer layer,
            View view,
            PointControl control ) {
        this.host = host;
        this.layer = layer;
        this.view = view;
        this.control = control;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (layer == null) {
            PointControlTask.LOG.error();
        } else {
            EditText editText = (EditText) view.findViewById(R.id.dacp_et_descripcion);
            control.description = StringUtils.trim(editText.getText().toString());

            // Remove all selected point
            layer.clearSelection();

            // Both add and update receive the host's resources along with the control.
            if (control.isNew()) {
                layer.add(control, host.getResources());
            } else {
                layer.update(control, host.getResources());
            }

            // Select the saved point
            layer.setSelectedGraphics(control.id);

            // The graphic ID count is only logged; a null array does not stop the write that
            // follows.
            int[] ids = layer.getGraphicIDs();
            if (ids == null) {
                PointControlTask.LOG.error();
            } else {
                PointControlTask.LOG.debug("Graphics in Layer: {}", ids.length);
            }
            new WriteTurnoLayerTask(host.getActivity()).execute(new TurnoLayer[] {layer});

            PointControlTask.LOG.debug("PointControl: {}", control.toGson());
        }
    }
}
