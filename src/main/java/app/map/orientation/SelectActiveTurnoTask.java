/*
 * Chooses which loaded turno layer is active. A layer passed to execute goes straight to
 * applyLayer when the task finishes. With no layer, a single-choice dialog lists App's turno
 * names, and TurnoSelectListener applies the one picked.
 */
package app.map.orientation;

import android.app.AlertDialog;

import com.oblezo.mapping.App;
import com.oblezo.mapping.activities.MappingActivity;
import com.oblezo.mapping.demo.R;
import com.oblezo.mapping.model.TurnoLayer;

public class SelectActiveTurnoTask extends BaseActivityTask {

    static final Logger LOG = Loggers.getLogger(SelectActiveTurnoTask.class);

    public SelectActiveTurnoTask(MappingActivity activity) {
        super(activity);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Started with no argument, params is a plain Object[], so only its element is cast.
        final TurnoLayer result;

        if (params == null || params.length == 0) {
            result = null;
        } else {
            result = (TurnoLayer) params[0];
        }

        return result;
    }

    @Override
    protected void onPostExecute(Object result) {

        TurnoLayer tl = (TurnoLayer) result;

        if (tl != null) {

            applyLayer(tl);

        } else {

            final String[] names = App.getNames();

            final TurnoSelectListener listener =
                    new TurnoSelectListener(this, names);

            final AlertDialog.Builder builder =
                    DialogFactory.createBuilder(getActivity(), R.string.select_active_turno_title,
                            R.drawable.ic_action_copy, null, null);

            // With -1 no item starts checked; tapping an item both picks it and applies it.
            builder.setSingleChoiceItems(names, -1, listener);

            builder.setNegativeButton(R.string.alert_dialog_cancel, null);

            DialogFactory.createDialog(builder).show();
        }
    }

    /**
     * Both paths end here: this sets the activity's active turno and then calls zoomToControl with
     * null.
     */
    void applyLayer(final TurnoLayer tl) {
        getActivity().setActiveTurno(tl);

        getActivity().zoomToControl(null);
    }
}
