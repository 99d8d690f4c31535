/*
 * Application class with static access to the app context, the "configuration" preferences and the
 * loaded turno layers with the active one. onCreate must have run before any static method that
 * uses the context, since until then the context is null. The layer list is guarded by the class
 * lock through synchronized methods, but the active layer field is not.
 */
package com.oblezo.mapping;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;

import com.oblezo.mapping.model.TurnoLayer;
import com.google.common.collect.Lists;

import java.util.List;

import app.map.orientation.AppConfig;

/**
 * The application: holds its context, its preferences and the turno layers loaded in this run.
 */
public class App extends Application {

    public static final String YEAR = "2026";

    public static final String VERSION_NAME = "1.0";

    /**
     * The preferences share the name SettingsFragment stores its settings under.
     */
    static final String PREFERENCES = "configuration";

    /**
     * The application context lives as long as the process, so holding it statically keeps no
     * activity alive.
     */
    private static Context context;

    /**
     * Reached only through the synchronized methods and handed out only as copies.
     */
    private static final List<TurnoLayer> turnoLayers = Lists.newArrayList();

    /**
     * Not guarded by the lock and separate from the list: clearLayers leaves it set, and only
     * destroyAll clears it.
     */
    private static TurnoLayer activeTurnoLayer;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // Runs with the context already stored in the static field.
        AppConfig.initialize(context);
    }

    public static Context getAppContext() {
        return context;
    }

    public static View inflate(int layout) {
        // With a null root the view is not attached, and its top layout params are not applied.
        return LayoutInflater.from(context).inflate(layout, null);
    }

    private static SharedPreferences getPreferences() {
        // Looked up on each call; Android caches the instance per name.
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key) {
        // A missing key reads as false here and as 0 in getInteger, so a stored false or 0 cannot
        // be told apart from no value.
        return getPreferences().getBoolean(key, false);
    }

    public static void saveBoolean(String key, boolean value) {
        // apply writes to disk in the background; the new value can be read at once.
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static int getInteger(String key) {
        return getPreferences().getInt(key, 0);
    }

    public static void saveInteger(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    public static String getString(String key) {
        return getPreferences().getString(key, null);
    }

    public static void saveString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    /* Loaded turno layers, in the order they were added */

    public static synchronized void add(TurnoLayer turnoLayer) {
        turnoLayers.add(turnoLayer);
    }

    public static synchronized int size() {
        return turnoLayers.size();
    }

    public static synchronized List<TurnoLayer> getTurnoLayers() {
        // A copy, so callers can iterate it without holding the lock; the layer objects in it are
        // shared.
        return Lists.newArrayList(turnoLayers);
    }

    /**
     * Returns the first layer with that name, or null.
     */
    public static synchronized TurnoLayer getTurnoLayer(String name) {
        for (TurnoLayer turnoLayer : turnoLayers) {
            // A null name argument matches no layer, so the method returns null.
            if (turnoLayer.name.equals(name)) {
                return turnoLayer;
            }
        }
        return null;
    }

    public static synchronized TurnoLayer getTurnoLayer(int index) {
        // Throws IndexOutOfBoundsException for an index outside 0 to size() - 1.
        return turnoLayers.get(index);
    }

    /**
     * The layer names, in the same order as getTurnoLayer(int).
     */
    public static synchronized String[] getNames() {
        // Built under the lock, so the names match the list at one moment; a later add or clear
        // changes the indexes.
        String[] names = new String[turnoLayers.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = turnoLayers.get(i).name;
        }
        return names;
    }

    public static synchronized void clearLayers() {
        for (TurnoLayer turnoLayer : turnoLayers) {
            // Each layer clears its own map layers before the list forgets it; the active layer
            // stays set.
            turnoLayer.clearLayers();
        }
        turnoLayers.clear();
    }

    public static TurnoLayer getActiveTurnoLayer() {
        return activeTurnoLayer;
    }

    public static void setActiveTurnoLayer(TurnoLayer turnoLayer) {
        activeTurnoLayer = turnoLayer;
    }

    public static boolean isActiveTurnoLayer() {
        return activeTurnoLayer != null;
    }

    /**
     * Forgets the loaded layers and the active one. Not named destroy(): Context has an instance
     * method of that name in android-all, which a static one cannot hide.
     */
    public static synchronized void destroyAll() {
        // Unlike clearLayers, the layers' own clearLayers is not called.
        turnoLayers.clear();
        activeTurnoLayer = null;
    }
}
