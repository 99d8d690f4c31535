/*
 * Static holder for the lists of maps and turnos, shared by every caller in the process. The
 * setters keep the given list itself, so later changes to that list are seen here. Visible maps
 * are not held in memory but written to the preferences as JSON.
 */
package app.map.orientation;

import com.oblezo.mapping.App;
import com.oblezo.mapping.model.Map;
import com.oblezo.mapping.model.Turno;
import com.google.gson.Gson;

import java.util.List;

/**
 * Holds the maps and turnos found at start for the rest of the run.
 */
public final class MapRepository {

    /**
     * Null until setMaps is called.
     */
    private static List<Map> maps;

    private static List<Turno> turnos;

    public static List<Map> getMaps() {
        return maps;
    }

    public static void setMaps(List<Map> maps) {
        MapRepository.maps = maps;
    }

    /**
     * Nothing reads the SD card maps back.
     */
    public static void setSdCardMaps(List<Map> sdCardMaps) {
    }

    /**
     * Saves the maps as JSON under "last_maps", where LoadLastMapsTask reads them back.
     */
    public static void setVisibleMaps(List<Map> visibleMaps) {
        App.saveString("last_maps", new Gson().toJson(visibleMaps));
    }

    public static List<Turno> getTurnos() {
        return turnos;
    }

    public static void setTurnos(List<Turno> turnos) {
        MapRepository.turnos = turnos;
    }

    /**
     * Only keeps the list in memory, the same as setTurnos; nothing is written to storage.
     */
    public static void saveTurnos(List<Turno> turnos) {
        setTurnos(turnos);
    }
}
