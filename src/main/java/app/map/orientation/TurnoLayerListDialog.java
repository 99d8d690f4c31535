/*
 * Shows a dialog with one tab per turno layer, each tab listing that layer's point controls, all
 * built in onPostExecute on the UI thread. The AlertDialog is created first so it can be handed to
 * the PointControlTabFactory before any tab exists. The factory builds each tab's list from the
 * tab tag, which is the layer name, and closes this dialog when a control is chosen.
 */
package app.map.orientation;

import android.app.AlertDialog;
import android.widget.TabHost;

import com.oblezo.mapping.App;
import com.oblezo.mapping.activities.MappingActivity;
import com.oblezo.mapping.demo.R;
import com.oblezo.mapping.model.TurnoLayer;

public class TurnoLayerListDialog
        extends BaseActivityTask {

    static final Logger LOG = Loggers.getLogger(TurnoLayerListDialog.class);

    @Override
    protected Object doInBackground(Object[] arg0) {
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        AlertDialog.Builder alertDialogBuilder = DialogFactory.createBuilder(activity);
        alertDialogBuilder.setIcon(R.drawable.ic_action_copy);
        alertDialogBuilder.setTitle(R.string.select_point_control);
        alertDialogBuilder.setNegativeButton(R.string.alert_dialog_cancel, null);
        AlertDialog alertDialog = alertDialogBuilder.create();

        TabHost turnoTabHost = (TabHost) inflateView(R.layout.dialog_list_control_point);
        // An inflated TabHost needs setup before tabs can be added to it.
        turnoTabHost.setup();

        PointControlTabFactory factory = new PointControlTabFactory(this);
        factory.setDialog(alertDialog);

        for (TurnoLayer turnoLayer : App.getTurnoLayers()) {
            TabHost.TabSpec tabSpec = turnoTabHost.newTabSpec(turnoLayer.name);
            tabSpec.setIndicator(turnoLayer.name, activity.getResources().getDrawable(turnoLayer.id_drawable));
            tabSpec.setContent(factory);
            turnoTabHost.addTab(tabSpec);
        }

        turnoTabHost.setOnTabChangedListener(new TurnoTabChangeListener(this));
        // Opens on the active layer's tab when one is active, which works because each tab is
        // tagged with its layer name; otherwise the first tab stays current.
        if (App.isActiveTurnoLayer()) turnoTabHost.setCurrentTabByTag(App.getActiveTurnoLayer().name);
        alertDialog.setView(turnoTabHost);

        alertDialog.show();
    }

    public TurnoLayerListDialog(MappingActivity activity) {
        super(activity);
    }
}
