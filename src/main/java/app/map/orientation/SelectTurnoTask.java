/*
 * Shows the turno selection dialog, with all the work done in onPostExecute. Both visibility flags
 * are cleared on every repository turno. Turnos whose name matches a loaded TurnoLayer with
 * visible point controls are preselected. The dialog offers confirm through TurnoConfirmListener,
 * cancel, and a new-turno button.
 */
package app.map.orientation;

import android.app.AlertDialog;

import com.oblezo.mapping.App;
import com.oblezo.mapping.activities.MappingActivity;
import com.oblezo.mapping.demo.R;
import com.oblezo.mapping.model.Turno;
import com.oblezo.mapping.model.TurnoLayer;
import com.google.common.collect.Lists;

import java.util.List;

public class SelectTurnoTask extends BaseActivityTask {

    static final Logger LOG = Loggers.getLogger(SelectTurnoTask.class);

    public SelectTurnoTask(MappingActivity activity) {
        super(activity);
    }

    @Override
    protected Object doInBackground(Object[] params) {

        return null;
    }

    @Override
    protected void onPostExecute(Object result) {

        final List<Turno> all = MapRepository.getTurnos();

        // The flags are reset on the repository objects themselves, which are the same objects
        // handed to the adapter and the confirm listener.
        for (Turno t : all) {
            t.visiblePointControl = false;
            t.visibleSketch = false;
        }

        // set them as selected for the UI, viewer only.
        final List<Turno> selected = Lists.newArrayList();
        for (TurnoLayer tl : App.getTurnoLayers()) {
            for (Turno t : all) {
                // Turnos are matched by name; the break stops at the first repository turno with
                // that name, so a duplicate name is preselected only once.
                if (tl.name.equals(t.name)) {
                    if (tl.isVisiblePointControl()) {
                        selected.add(t);
                        break;
                    }
                }
            }
        }

        final TurnoAdapter adapter = new TurnoAdapter(getActivity(), all, selected);

        final TurnoConfirmListener confirmListener = new TurnoConfirmListener(this, all, adapter);
        final NewTurnoListener newListener = new NewTurnoListener(this);

        final AlertDialog.Builder builder =
                DialogFactory.createBuilder(getActivity(), R.string.select_turno_title,
                        R.drawable.ic_action_copy, confirmListener, null);

        builder.setAdapter(adapter, null);
        builder.setNegativeButton(R.string.alert_dialog_cancel, null);
        builder.setNeutralButton(R.string.select_turno_nuevo_turno,
                newListener);

        DialogFactory.createDialog(builder).show();
    }
}
