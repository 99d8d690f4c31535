/*
 * Exercises free-hand drawing on the map screen's TEMP graphics layer: the colour picked in the
 * first dialog, drags turned into graphics, undo, the clearing button, and the name dialog that
 * writes a sketch into the turno file. It then taps an existing sketch to rename and delete it.
 * Field.start gives a screen with an active turno, drag() feeds touch events through Field.touch,
 * and Field.read with Field.turnoFile checks the written JSON. A second sketch in the same turno
 * is refused with a bar message.
 */
package com.oblezo.mapping.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.esri.android.map.GraphicsLayer;
import com.esri.core.geometry.Point;
import com.oblezo.mapping.App;
import com.oblezo.mapping.Device;
import com.oblezo.mapping.demo.R;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/** Job: draw a sketch, save it with a description (one per turno); rename and delete it. */
@RunWith(RobolectricTestRunner.class)
public class SketchTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void drawUndoClearSaveThenTheDemoLimit() throws Exception {
        File storage = temp.newFolder();
        // Both strings are empty: no control point and no stored sketch.
        MappingActivity screen = Field.start(storage, "", "");
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.menu_add_polygon));
        Device.waitFor(() -> Device.dialog() != null);
        // The swatch's background colour is read before the click so that the saved JSON can be
        // matched against it.
        View swatch = Device.dialog().findViewById(R.id.dc_3);
        int color = ((ColorDrawable) swatch.getBackground()).getColor();
        swatch.performClick();
        Device.idle();
        // Picking a colour shows the drawing buttons overlay.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.overlay_buttons_draw).getVisibility());

        GraphicsLayer drawn = (GraphicsLayer) screen.getLayer(MappingActivity.Layers.TEMP);
        // Each drag adds one graphic whatever its number of points, so a three-point drag and a
        // two-point drag give two graphics.
        drag(screen, 100, 100, 200, 100, 200, 200);
        drag(screen, 50, 50, 80, 150);
        assertEquals(2, drawn.getGraphicIDs().length);
        // Undo removes only the latest graphic.
        screen.findViewById(R.id.obd_bt_undo).performClick();
        assertEquals(1, drawn.getGraphicIDs().length);
        // obd_bt_save leaves zero graphics; the save into the turno comes from obd_bt_move below.
        screen.findViewById(R.id.obd_bt_save).performClick(); // clears
        assertEquals(0, drawn.getGraphicIDs().length);

        drag(screen, 100, 100, 200, 100, 200, 200);
        screen.findViewById(R.id.obd_bt_move).performClick(); // saves
        Device.waitFor(() -> Device.dialog() != null);
        ((EditText) ((ViewGroup) Device.dialog().findViewById(android.R.id.custom)).getChildAt(0)).setText("Zona");
        // The name typed into the dialog's custom view becomes the sketch's quoted string in the
        // turno file.
        Field.press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(Device.waitFor(() -> Field.read(Field.turnoFile(storage)).contains("\"Zona\"")));
        // The colour is written as the swatch's int value after the key "color" with one space
        // after the colon.
        assertTrue(Field.read(Field.turnoFile(storage)).contains("\"color\": " + color));
        assertEquals(1, App.getActiveTurnoLayer().sizeSketch());
        // Saving ends drawing mode and hides the overlay.
        assertFalse(screen.isDrawingEnabled());
        assertEquals(View.GONE, screen.findViewById(R.id.overlay_buttons_draw).getVisibility());

        // A polyline after one saved sketch hits the one-sketch limit and opens no dialog.
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.menu_add_polyline));
        Device.idle();
        assertEquals("Demo: one sketch per turno", Field.bar(screen));
        assertNull(Device.dialog());
    }

    @Test
    public void tapOnASketchRenamesAndDeletesIt() throws Exception {
        File storage = temp.newFolder();
        // The stored sketch is a polyline from 0,0 to 1e6,1e6, so a tap at its midpoint 5e5,5e5
        // lies on it.
        MappingActivity screen = Field.start(storage, "", "{\"name\":\"Norte\",\"description\":\"Zona\","
                + "\"draws\":[{\"type\":\"POLYLINE\",\"color\":-65536,\"points\":[[0,0],[1e6,1e6]]}]}");
        Field.tap(screen, new Point(5e5, 5e5));
        assertEquals("Zona", Field.calloutTitle(screen));
        Field.callout(screen, R.id.callout_bt_first);
        EditText name = (EditText) ((ViewGroup) Device.dialog().findViewById(android.R.id.custom)).getChildAt(0);
        assertEquals("Zona", name.getText().toString());
        // Spaces at the ends are dropped and the inner run collapses to one, which saves "Zona
        // Sur".
        name.setText(" Zona   Sur ");
        Field.press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(Device.waitFor(() -> Field.read(Field.turnoFile(storage)).contains("\"Zona Sur\"")));
        assertEquals("Zona Sur", Field.calloutTitle(screen));

        Field.callout(screen, R.id.callout_bt_second);
        Field.press(DialogInterface.BUTTON_POSITIVE);
        // After the positive press the file no longer contains Zona at all, and the sketch count
        // is zero.
        assertTrue(Device.waitFor(() -> !Field.read(Field.turnoFile(storage)).contains("Zona")));
        assertEquals(0, App.getActiveTurnoLayer().sizeSketch());
        assertFalse(screen.mapView.getCallout().isShowing());
    }

    /** A finger put down at the first screen point, moved through the others and lifted. */
    private static void drag(MappingActivity screen, float... xy) {
        // Needs an even count of at least two values. For example, 100,100,200,100,200,200 sends
        // DOWN 100,100, MOVE 200,100, MOVE 200,200 and UP 200,200; with only two values, DOWN and
        // UP fall on the same point.
        Field.touch(screen, MotionEvent.ACTION_DOWN, xy[0], xy[1]);
        for (int i = 2; i < xy.length; i += 2) {
            Field.touch(screen, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]);
        }
        Field.touch(screen, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
    }
}
