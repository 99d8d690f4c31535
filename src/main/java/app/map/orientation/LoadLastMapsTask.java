/*
 * Restores the maps the user had visible, then moves on to choosing a turno. In the background it
 * reads the repository's maps and the JSON list stored under "last_maps". It starts a LoadMapTask
 * for each saved map that is still in the repository, visible and has a path. If none qualifies,
 * it falls back to the first repository map and saves that as the only visible map. It then opens
 * the new-turno dialog or the turno selection, depending on whether any turnos exist. onPreExecute
 * applies the fullscreen preference first.
 */
package app.map.orientation;

import com.oblezo.mapping.App;
import com.oblezo.mapping.Message;
import com.oblezo.mapping.activities.MappingActivity;
import com.oblezo.mapping.model.Map;
import com.oblezo.mapping.model.Turno;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class LoadLastMapsTask extends BaseActivityTask {

    static final Logger LOG = Loggers.getLogger(LoadLastMapsTask.class);

    public LoadLastMapsTask(MappingActivity activity) {
        super(activity);
    }

    @Override
    protected Object doInBackground(Object[] param) {

        final Message result;

        // reads all maps, so we can get the file.
        final List<Map> allMaps = MapRepository.getMaps();

        // With no maps there is nothing to fall back to, so turno selection is skipped as well and
        // CANT_FIND_MAPS is shown.
        if (allMaps == null || allMaps.size() == 0) {

            LOG.error();

            result = Message.CANT_FIND_MAPS;

        } else {

            // Read last maps.
            Type listType = new MapListType().getType();
            String currentJson = App.getString("last_maps");

            Gson gson = new Gson();
            List<Map> savedMaps = gson.fromJson(currentJson, listType);

            // Gson yields null when nothing was stored; a fresh list lets the fallback below clear
            // it and add to it.
            if (savedMaps == null || savedMaps.size() == 0) {
                savedMaps = new ArrayList<Map>();
            }

            LOG.debug("LastMaps: {}", savedMaps);

            boolean found = false;

            // also, based on saved..
            // if previosly the map is selected, load it.
            for (Map lm : savedMaps) {

                // Matching relies on Map.equals, and saved maps no longer in the repository are
                // skipped.
                // if is in all maps (not just visible)
                if (allMaps.contains(lm)) {

                    if (lm.visible) {

                        if (lm.path != null) {
                            found = true;

                            LOG.debug("Loading previous map: {}", lm);
                            new LoadMapTask(getActivity()).execute(new Map[]{lm});

                        }
                    }

                }
            }

            if (!found) {

                // Example: with nothing saved and allMaps [A, B], A is marked visible, [A] is
                // stored as the visible list, and A is loaded.
                Map mapa = allMaps.get(0);
                mapa.visible = true;

                LOG.warn("Can't find previous maps, loading: {}", mapa);

                savedMaps.clear();
                savedMaps.add(mapa);
                MapRepository.setVisibleMaps(savedMaps);

                new LoadMapTask(getActivity()).execute(new Map[]{mapa});

            }

            final List<Turno> turnos = MapRepository.getTurnos();

            if (turnos == null || turnos.size() == 0) {
                new NewTurnoDialog(getActivity()).execute(new Void[0]);
            } else {
                new SelectTurnoTask(getActivity()).execute(new Void[0]);
            }

            result = null;
        }

        return result;
    }


    @Override
    protected void onPreExecute() {

        super.onPreExecute();

        boolean fullscreen = App.getBoolean("fullscreen");

        getActivity().setFullscreen(fullscreen);
    }

    @Override
    protected void onPostExecute(Object result) {

        Message message = (Message) result;

        if (message != null) {

            showMessage(message);
        }
    }
}
