/*
 * Handles a tap on a point-control row. It fetches the control from the list's
 * PointControlAdapter, dismisses the list dialog held by the tab factory, and asks the activity to
 * zoom to that control.
 */
package app.map.orientation;

import android.view.View;
import android.widget.AdapterView;

import com.oblezo.mapping.model.PointControl;

final class PointControlItemClickListener implements AdapterView.OnItemClickListener {
    final PointControlTabFactory factory;

    PointControlItemClickListener(PointControlTabFactory factory) {
        this.factory = factory;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        PointControlAdapter adapter = (PointControlAdapter) adapterView.getAdapter();
        PointControl pointControl = adapter.getControl(position);
        // Relies on the factory's setDialog having been called first; otherwise getDialog returns
        // null here.
        factory.getDialog().dismiss();
        factory.host.getActivity().zoomToControl(pointControl);
    }
}
