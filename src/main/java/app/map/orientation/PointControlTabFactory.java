/*
 * Builds each tab's content in the point-control list dialog. Given a tab tag, which
 * TurnoLayerListDialog sets to a turno layer name, it loads that layer's controls into a new
 * adapter and shows them in a ListView with swipe-to-dismiss and tap handling. One factory serves
 * every tab. It also holds the enclosing AlertDialog so a row tap can close it, which means
 * setDialog must be called before any row is tapped.
 */
package app.map.orientation;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;

import com.oblezo.mapping.App;
import com.oblezo.mapping.demo.R;

final class PointControlTabFactory implements TabHost.TabContentFactory {
    /**
     * Set through setDialog and read by PointControlItemClickListener to close the list after a
     * choice.
     */
    public AlertDialog dialog;
    final TurnoLayerListDialog host;

    PointControlTabFactory(TurnoLayerListDialog host) {
        this.host = host;
    }

    @Override
    public final View createTabContent(String turnoLayerName) {
        PointControlAdapter pointControlAdapter = new PointControlAdapter(host.getActivity());
        pointControlAdapter.loadControls(App.getTurnoLayer(turnoLayerName));

        ListView turnoPointList = (ListView) host.inflateView(R.layout.list_point_control);
        turnoPointList.setAdapter(pointControlAdapter);
        // One SwipeDismissListener handles touches and, through makeScrollListener, the scroll
        // events of the same list.
        SwipeDismissListener touchListener = new SwipeDismissListener(
                turnoPointList,
                new PointControlDismissCallback(this, pointControlAdapter));

        turnoPointList.setOnTouchListener(touchListener);
        turnoPointList.setOnScrollListener(touchListener.makeScrollListener());
        turnoPointList.setOnItemClickListener(new PointControlItemClickListener(this));

        return turnoPointList;
    }

    public final AlertDialog getDialog() {
        return dialog;
    }

    /**
     * Returns this so the call can be chained wherever a TabContentFactory is expected.
     */
    public final TabHost.TabContentFactory setDialog(AlertDialog dialog) {
        this.dialog = dialog;
        return this;
    }
}
