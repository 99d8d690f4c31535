/*
 * Loads a map's tile package file as a local tiled layer into the activity's MAPS group layer,
 * then reports the outcome. doInBackground checks that the first Map argument's path exists and is
 * readable, builds the layer, replaces any layer with the same name and returns a Message.
 * onPostExecute shows the Messages it lists as they are and shows UNKNOW for any other value.
 */
package app.map.orientation;

import com.oblezo.mapping.Message;
import com.oblezo.mapping.activities.MappingActivity;
import com.oblezo.mapping.activities.MappingActivity.Layers;
import com.oblezo.mapping.model.Map;
import com.esri.android.map.GroupLayer;
import com.esri.android.map.ags.ArcGISLocalTiledLayer;

import java.io.File;

public class LoadMapTask
        extends BaseActivityTask {

    static final Logger LOG = Loggers.getLogger(LoadMapTask.class);

    @Override
    protected Object doInBackground(Object... p) {
        Map[] maps = (Map[]) p;
        LOG.debug("LoatTiledMap for {}", maps);
        Message result;

        // Only the first map is loaded; any further entries in the array are ignored.
        if (maps == null || maps.length == 0) {
            result = Message.MAP_IS_NULL;
        } else {
            Map map = maps[0];
            LOG.debug("Loading Map from [{}]", map.path);
            File tpkFile = new File(map.path);
            if (!tpkFile.exists()) {
                LOG.error();
                result = Message.FILE_DONT_EXISTS.setContent(map.path);
            } else if (!tpkFile.canRead()) {
                LOG.error();
                result = Message.CANT_READ_FILE.setContent(map.path);
            } else {
                // Create Local Tiled.
                ArcGISLocalTiledLayer arcGISLocalTiledLayer = new ArcGISLocalTiledLayer("file://" + map.path);
                arcGISLocalTiledLayer.setVisible(true);
                arcGISLocalTiledLayer.setName(map.name);
                arcGISLocalTiledLayer.setOpacity(map.opacity);

                // Remove map layers with the same name
                GroupLayer groupLayer = (GroupLayer) getLayer(Layers.MAPS);
                // Removing by name before adding means loading the same map twice does not leave
                // two layers with that name in the group.
                groupLayer.removeLayers(arcGISLocalTiledLayer.getName());

                // Add Map
                int id = groupLayer.addLayer(arcGISLocalTiledLayer);
                LOG.debug("Map Layer id: {}", id);

                result = Message.READ_MAP_SUCCESS.setContent(map.name);
            }
        }

        return result;
    }

    @Override
    protected void onPostExecute(Object result) {
        Message message = (Message) result;
        // The listed Messages are shown unchanged; any other Message value is replaced by UNKNOW.
        switch (message) {
            case MAP_IS_NULL:
            case CANT_FIND_STORAGE_PATH:
            case FILE_DONT_EXISTS:
            case CANT_READ_FILE:
            case READ_MAP_SUCCESS:
                showMessage(message);
                break;
            default:
                showMessage(Message.UNKNOW);
                break;
        }
    }

    public LoadMapTask(MappingActivity activity) {
        super(activity);
    }
}
