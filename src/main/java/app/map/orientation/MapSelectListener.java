/*
 * Confirm handler for the map selection dialog. It empties the map group layer, recycling each
 * removed layer, and stores the adapter's list as the visible maps. It then starts a LoadMapTask
 * for each map in that list marked visible.
 */
package app.map.orientation;

import android.content.DialogInterface;

import com.oblezo.mapping.model.Map;
import com.oblezo.mapping.tasks.SelectMapsTask;
import com.esri.android.map.GroupLayer;
import com.esri.android.map.Layer;

public final class MapSelectListener implements DialogInterface.OnClickListener {

    final SelectMapsTask task;
    final GroupLayer layer;
    final MapListAdapter adapter;

    public MapSelectListener(SelectMapsTask task, GroupLayer layer, MapListAdapter adapter) {
        this.task = task;
        this.layer = layer;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        for (Layer l : layer.getLayers()) {
            layer.removeLayers(l.getName());
            l.recycle();
        }
        layer.removeAll();

        // save just the ones that are been used.
        MapRepository.setVisibleMaps(adapter.getVisibleMaps());

        // The whole adapter list is saved, but only entries with visible set are loaded.
        for (Map m : adapter.getVisibleMaps()) {
            if (m.visible) {
                new LoadMapTask(task.getActivity()).execute(new Map[]{m});
            }

        }
    }
}
