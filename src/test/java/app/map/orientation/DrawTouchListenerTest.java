/*
 * Checks finger drawing on the mapping screen end to end. Choosing the polyline menu item opens a
 * dialog, and clicking its dc_3 view enables drawing. A drag dispatched to mapView must then be
 * drawn into the TEMP layer instead of moving the map. The test compares each polyline vertex with
 * toMapPoint of the screen point it came from, and checks that the undo button empties both the
 * layer and the touch listener.
 */
package app.map.orientation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.esri.android.map.GraphicsLayer;
import com.esri.core.geometry.Point;
import com.esri.core.geometry.Polyline;
import com.oblezo.mapping.Device;
import com.oblezo.mapping.activities.MappingActivity;
import com.oblezo.mapping.activities.MappingActivityTest;
import com.oblezo.mapping.demo.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/** Drawing a sketch with the finger on the map screen. */
@RunWith(RobolectricTestRunner.class)
public class DrawTouchListenerTest {

    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    @Test
    public void dragDrawsPolylineThatUndoRemoves() {
        MappingActivity screen = MappingActivityTest.screenWithTurno(storage.getRoot());
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.menu_add_polyline));
        // The dialog may not be shown yet when the menu call returns, so the test waits until
        // Device.dialog() gives one.
        assertTrue(Device.waitFor(() -> Device.dialog() != null));
        Device.dialog().findViewById(R.id.dc_3).performClick();
        // Lets pending work from the click finish before isDrawingEnabled is read.
        Device.idle();
        assertTrue(screen.isDrawingEnabled());

        Point centre = screen.mapView.getCenter();
        float[][] drag = {{100, 100}, {150, 100}, {150, 200}};
        long now = SystemClock.uptimeMillis();
        // Four events over three points: down, two moves and up.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // Math.min(i, 2) makes the up event reuse the last point, (150, 200), so the drag
            // leaves exactly three vertices.
            float[] at = drag[Math.min(i, 2)];
            // Event times run 0, 100, 200 and 300 ms after the shared down time, with meta state
            // 0.
            screen.mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 100 * i, actions[i], at[0], at[1], 0));
        }
        Device.idle();

        // The drag drew instead of panning the map.
        assertEquals(centre.getX(), screen.mapView.getCenter().getX(), 0);
        GraphicsLayer temp = (GraphicsLayer) screen.getLayer(MappingActivity.Layers.TEMP);
        // One graphic: the whole drag is a single polyline.
        assertEquals(1, temp.getGraphicIDs().length);
        Polyline line = (Polyline) temp.getGraphic(temp.getGraphicIDs()[0]).getGeometry();
        assertEquals(drag.length, line.getPointCount());
        for (int i = 0; i < drag.length; i++) {
            // Converted with the same mapView, so the vertices must match within 1e-6.
            Point expected = screen.mapView.toMapPoint(drag[i][0], drag[i][1]);
            assertEquals(expected.getX(), line.getPoint(i).getX(), 1e-6);
            assertEquals(expected.getY(), line.getPoint(i).getY(), 1e-6);
        }

        screen.findViewById(R.id.obd_bt_undo).performClick();
        assertEquals(0, temp.getGraphicIDs().length);
        // Undo must clear the listener's own record too, not only the layer.
        assertTrue(MappingActivity.getTouchListener(screen).isEmpty());
    }
}
