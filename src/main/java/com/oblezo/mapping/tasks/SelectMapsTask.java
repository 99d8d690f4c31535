/*
 * Shows a dialog for choosing which maps appear on the map view. When the task finishes, it
 * compares every known map with the layers already in the maps group layer. It marks each match as
 * visible, copies the layer's current opacity onto it, and logs both lists. It then opens a list
 * dialog. The dialog's adapter holds all maps and the visible ones, and its MapSelectListener is
 * given the task, the group layer and that adapter.
 */
package com.oblezo.mapping.tasks;

import android.app.AlertDialog;

import com.oblezo.mapping.activities.MappingActivity;
import com.oblezo.mapping.activities.MappingActivity.Layers;
import com.oblezo.mapping.demo.R;
import com.oblezo.mapping.model.Map;
import com.esri.android.map.GroupLayer;
import com.esri.android.map.Layer;
import com.google.common.collect.Lists;

import java.util.List;

import app.map.orientation.BaseActivityTask;
import app.map.orientation.DialogFactory;
import app.map.orientation.Logger;
import app.map.orientation.Loggers;
import app.map.orientation.MapListAdapter;
import app.map.orientation.MapRepository;
import app.map.orientation.MapSelectListener;

public class SelectMapsTask extends BaseActivityTask {

    static final Logger log = Loggers.getLogger(SelectMapsTask.class);

    public SelectMapsTask(MappingActivity activity) {
        super(activity);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // No background work is done; all of it happens in onPostExecute, which ignores this null
        // result.
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {

        List<Map> allMaps = MapRepository.getMaps();
        List<Map> visibleMaps = Lists.newArrayList();
        GroupLayer mapsLayer = (GroupLayer) getLayer(Layers.MAPS);
        // Mark every map that already has a layer in the maps group as visible
        for (Layer layer : mapsLayer.getLayers()) {
            // Matching is by name, and the break stops at the first map with that name. Maps with
            // no matching layer keep whatever visible flag and opacity they already had.
            for (Map map : allMaps) {
                if (layer.getName().equals(map.name)) {
                    map.visible = true;
                    map.opacity = layer.getOpacity();
                    visibleMaps.add(map);
                    break;
                }
            }
        }

        logMaps(allMaps, "MapsAll");
        logMaps(visibleMaps, "MapsVisible");

        MapListAdapter adapter = new MapListAdapter(allMaps,visibleMaps);
        AlertDialog.Builder builder = DialogFactory.createBuilder(this.activity, R.string.select_maps_title, R.drawable.ic_action_map, new MapSelectListener(this, mapsLayer, adapter), null);
        builder.setAdapter(adapter, null);
        // Cancel has no listener, so it only closes the dialog.
        builder.setNegativeButton(R.string.alert_dialog_cancel, null);
        DialogFactory.createDialog(builder).show();
    }

    private static void logMaps(List<Map> maps, String status) {

        log.info("Status: {}", status);
        for (Map map : maps) {
            log.info("Map: {} isVisible: {}", map.name, map.visible);
        }
        log.flush();
    }
}
