/*
 * Checks that a turno survives being written to its file and read back. The layer helper builds a
 * TurnoLayer with two point controls, serials 7 then 3, and one polygon sketch.
 * NewTurnoDialog.writeTurnoFile saves it under the mapping folder of external storage and returns
 * the Turno listing it. TurnoLayer.fromJson then rebuilds the layer from the file text and that
 * Turno. The second test covers an unknown icon and a blank filename.
 */
package app.map.orientation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.esri.core.geometry.Geometry;
import com.esri.core.geometry.Point;
import com.esri.core.geometry.Polygon;
import com.esri.core.map.Graphic;
import com.esri.core.symbol.SimpleFillSymbol;
import com.esri.core.symbol.SimpleLineSymbol;
import com.oblezo.mapping.demo.R;
import com.oblezo.mapping.model.Draw;
import com.oblezo.mapping.model.PointControl;
import com.oblezo.mapping.model.Sketch;
import com.oblezo.mapping.model.Turno;
import com.oblezo.mapping.model.TurnoLayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TurnoFileTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Each control sits at y -23.5, with one type answer set to "true" and one picture.
     */
    private PointControl control(double x, int serial, String type, String picture) {
        PointControl pc = new PointControl(new Point(x, -23.5));
        pc.serial = serial;
        pc.tag = "geo";
        pc.description = "Afloramiento " + serial;
        pc.types.put(type, "true");
        pc.pictures.add(picture);
        return pc;
    }

    /** Builds a layer as TurnoSaveListener does and adds what the user draws and marks. */
    private TurnoLayer layer(String name, String user) {
        TurnoLayer tl = new TurnoLayer(name, user, 1000L, 2000L);
        tl.drawable = "pin_green_circle";
        tl.id_drawable = R.drawable.pin_green_circle;
        // Serial 7 goes in before 3, so the highest serial is not the last one read back.
        tl.add(control(-67.1, 7, "1a:2b", "20240101_001"), ctx.getResources());
        tl.add(control(-67.2, 3, "1a:3c", "20240101_002"), ctx.getResources());
        Polygon polygon = new Polygon();
        // Three vertices, (0, 0), (10, 0) and (10, 5); the last one is checked after the round
        // trip.
        polygon.startPath(0, 0);
        polygon.lineTo(10, 0);
        polygon.lineTo(10, 5);
        // The symbols of DrawTouchListener.setSymbolColor.
        SimpleLineSymbol line = new SimpleLineSymbol(0xFFFF0000, 2);
        SimpleFillSymbol fill = new SimpleFillSymbol(0xFFFF0000).setAlpha(75).setOutline(line);
        List<Graphic> graphics = new ArrayList<Graphic>();
        graphics.add(Draw.buildGraphic(line, fill, polygon, Geometry.Type.POLYGON));
        // The text passed here comes back as the sketch's description.
        tl.add("Falla", graphics);
        return tl;
    }

    @Test
    public void writtenTurnoReadsBackTheSameControlsAndSketch() throws Exception {
        // Points external storage at the temporary folder, so the file lands in its mapping
        // subfolder.
        ShadowEnvironment.setExternalStorageDirectory(tmp.getRoot().toPath());

        Turno turno = NewTurnoDialog.writeTurnoFile(layer("Norte 2", "ops/x"));

        // "Norte 2" by "ops/x" gives "norte_2.ops_x.tly": lower-cased, with the space and the
        // slash turned into underscores.
        File file = new File(new File(tmp.getRoot(), "mapping"), "norte_2.ops_x.tly");
        assertEquals(file.getAbsolutePath(), turno.path);
        // The layer's drawable has no "_map" suffix, so the icon is the same name.
        assertEquals("pin_green_circle", turno.icon);
        String json = FileUtils.readFile(file);

        TurnoLayer back = TurnoLayer.fromJson(json, turno, ctx);
        // The highest serial, though the last control read has a lower one.
        assertEquals(7, back.last);
        // fromJson takes the icon from the Turno and adds "_map" back: "pin_green_circle" becomes
        // "pin_green_circle_map".
        assertEquals("pin_green_circle_map", back.drawable);
        assertEquals(R.drawable.pin_green_circle_map, back.id_drawable);
        List<PointControl> controls = new ArrayList<PointControl>();
        // Graphic IDs come back in the order the controls were added, so index 0 holds serial 7
        // and index 1 serial 3.
        for (int id : back.getGraphicIDs()) {
            controls.add(PointControl.toPointControl(back.getGraphic(id)));
        }
        assertEquals(2, controls.size());
        PointControl second = controls.get(1);
        assertEquals(3, second.serial);
        assertEquals(-67.2, second.x, 0);
        assertEquals("Afloramiento 3", second.description);
        assertEquals("true", second.types.get("1a:3c"));
        assertEquals(Arrays.asList("20240101_002"), second.pictures);
        assertEquals(7, controls.get(0).serial);
        assertEquals(1, back.sizeSketch());

        // The sketch read back is written again with its geometry.
        Sketch sketch = TurnoLayer.GSON.fromJson(TurnoLayer.toJson(back), TurnoLayer.class).getSketch().iterator().next();
        assertEquals("Falla", sketch.description);
        Draw draw = sketch.iterator().next();
        assertEquals(Geometry.Type.POLYGON, draw.type);
        // The draw's colour is the line symbol's 0xFFFF0000 as given.
        assertEquals(0xFFFF0000, draw.color);
        assertArrayEquals(new double[] {10, 5}, draw.points[2], 0);
    }

    @Test
    public void unknownIconFallsBackToRedPinAndBlankNameWritesNothing() {
        TurnoLayer tl = layer("Sur", "ana");
        // A Turno with only its icon set, naming no pin drawable.
        Turno turno = new Turno();
        turno.icon = "no_such_pin";
        TurnoLayer back = TurnoLayer.fromJson(TurnoLayer.toJson(tl), turno, ctx);
        // The unknown name falls back to the red circle pin in its "_map" form.
        assertEquals("pin_red_circle_map", back.drawable);
        assertEquals(R.drawable.pin_red_circle_map, back.id_drawable);

        tl.filename = " ";
        // A filename of a single space gives null.
        assertNull(NewTurnoDialog.writeTurnoFile(tl));
    }
}
