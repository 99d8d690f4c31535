/*
 * Follows the start from the splash screen to the map screen's first dialog on three storages. The
 * first is empty. The second holds tile packages, a saved last_maps list and one turno. In the
 * third, the load is cancelled from the logo. tpk() and tly() write the minimal files the start
 * reads and are reused by the other tests in this package. mapLayerNames() reads back which maps
 * the screen put in its MAPS group layer.
 */
package com.oblezo.mapping.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.AsyncTask;

import com.esri.android.map.GroupLayer;
import com.esri.android.map.Layer;
import com.google.gson.Gson;
import com.oblezo.mapping.App;
import com.oblezo.mapping.Device;
import com.oblezo.mapping.demo.R;
import com.oblezo.mapping.model.Map;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.map.orientation.MapRepository;

/** Job 1: the start, from the splash to the map screen's first dialog. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void emptyStorageCopiesDemoMapsLoadsTheFirstAndAsksForANewTurno() throws IOException {
        // Only points the app at a fresh folder; nothing is written before the splash runs.
        Device.storage(tmp.newFolder());
        MappingActivity screen = Device.mapScreen(Device.splash());

        List<Map> maps = MapRepository.getMaps();
        // An empty storage ends with three map files on disk and only the first of them loaded as
        // a layer.
        assertEquals(3, maps.size());
        for (Map map : maps) {
            assertTrue(map.path, new File(map.path).isFile());
        }
        assertArrayEquals(new String[] {maps.get(0).name}, mapLayerNames(screen));
        // With no turno file, the first dialog asks for a new turno.
        assertEquals(screen.getString(R.string.add_turno_layer_title),
                shadowOf(Device.dialog()).getTitle());
    }

    @Test
    public void mapsAndTurnosOnStorageLoadTheLastMapsAndOfferTheTurnos() throws IOException {
        File mapping = new File(Device.storage(tmp.newFolder()), "mapping");
        // alto.tpk is on disk but not in last_maps, so it counts among the three maps yet is not
        // loaded.
        tpk(new File(mapping, "alto.tpk"));
        // last_maps holds the Gson JSON of the two Map records, in the order the layers are
        // expected.
        App.saveString("last_maps", new Gson().toJson(Arrays.asList(
                map(tpk(new File(mapping, "norte.tpk"))), map(tpk(new File(mapping, "sur.tpk"))))));
        tly(mapping, "Norte", "ana", "");

        MappingActivity screen = Device.mapScreen(Device.splash());

        assertEquals(3, MapRepository.getMaps().size());
        assertArrayEquals(new String[] {"norte", "sur"}, mapLayerNames(screen));
        AlertDialog chooser = (AlertDialog) Device.dialog();
        assertEquals(screen.getString(R.string.select_turno_title), shadowOf(chooser).getTitle());
        // The chooser lists the single tly file.
        assertEquals(1, chooser.getListView().getCount());
    }

    @Test
    public void logoTapCancelsTheLoad() throws IOException {
        Device.storage(tmp.newFolder());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Tapping the logo right after setup cancels the startup task.
        splash.findViewById(R.id.as_iv_logo).performClick();

        // A cancelled AsyncTask also reaches FINISHED, so the test waits for that status, then
        // checks the cancel and that no next activity started.
        assertTrue(Device.waitFor(() -> splash.startupTask.getStatus() == AsyncTask.Status.FINISHED));
        assertTrue(splash.startupTask.isCancelled());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    static String[] mapLayerNames(MappingActivity screen) {
        GroupLayer group = (GroupLayer) screen.getLayer(MappingActivity.Layers.MAPS);
        // Layers are added after the screen is created, so this waits for at least one; the wait's
        // result is not checked, and an empty group gives an empty array.
        Device.waitFor(() -> group.count() > 0);
        Layer[] layers = group.getLayers();
        String[] names = new String[layers.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = layers[i].getName();
        }
        return names;
    }

    private static Map map(File tpk) {
        Map map = new Map();
        // The layer name is the file name without ".tpk"; for example, norte.tpk gives norte.
        map.name = tpk.getName().replace(".tpk", "");
        map.path = tpk.getAbsolutePath();
        map.visible = true;
        return map;
    }

    /** A tile package: a zip that holds the package's conf.xml. */
    static File tpk(File file) throws IOException {
        // Creates the mapping folder when it is missing; files written this way are counted and
        // loaded as maps in the test above.
        file.getParentFile().mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry("v101/Layers/conf.xml"));
            zip.write("<CacheInfo/>".getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    /** A turno file in the mapping folder, with the given point controls (JSON objects). */
    static File tly(File mapping, String name, String user, String points) throws IOException {
        mapping.mkdirs();
        // The file stem is name.user lower-cased; for example, Norte and ana give norte.ana.tly,
        // and the same stem is stored as filename.
        String file = (name + "." + user).toLowerCase();
        // points is pasted raw between the brackets, so it must be empty or comma-separated JSON
        // objects; name and user are inserted without escaping.
        return Files.write(new File(mapping, file + ".tly").toPath(), ("{\"name\":\"" + name
                + "\",\"user\":\"" + user + "\",\"fecha_inicio\":1,\"fecha_termino\":2,\"filename\":\""
                + file + "\",\"drawable\":\"pin_blue_circle\",\"point_controls\":[" + points + "]}")
                .getBytes(StandardCharsets.UTF_8)).toFile();
    }
}
