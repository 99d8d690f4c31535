/*
 * Loads a turno with two point controls and opens the list from the menu. It checks that a short
 * swipe keeps a row, and that a long swipe removes the control from both the list and the active
 * layer. It also checks that tapping a row closes the dialog, centres the map on that control and
 * shows its callout. Swipes are built from raw touch events, and the main looper's clock is
 * advanced between them, so the gesture and its animation run without real waiting.
 */
package com.oblezo.mapping.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.oblezo.mapping.App;
import com.oblezo.mapping.Device;
import com.oblezo.mapping.demo.R;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/** Job: the list of the loaded turnos' control points; tap one to go there, swipe one away. */
@RunWith(RobolectricTestRunner.class)
public class ListTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void listZoomsToAControlAndSwipesOneAway() throws Exception {
        // The two controls sit at different map points, so the centre check below shows which row
        // was tapped.
        MappingActivity screen = Field.start(temp.newFolder(),
                Field.control("P1", 1e6, 1e6, 1) + "," + Field.control("P2", -3e6, 2e6, 1), "");
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.menu_list));
        Device.waitFor(() -> Device.dialog() != null);
        AlertDialog dialog = (AlertDialog) Device.dialog();
        // The TabHost is reached as the grandparent of the tab widget.
        TabHost tabs = (TabHost) dialog.findViewById(android.R.id.tabs).getParent().getParent();
        assertEquals("Norte", tabs.getCurrentTabTag());
        ListView list = (ListView) tabs.getCurrentView();
        // Robolectric's TabHost keeps the tab content aside; show it where a device's TabHost does.
        ((ViewGroup) dialog.findViewById(android.R.id.tabcontent)).addView(list);
        Device.idle();
        assertEquals(2, list.getCount());
        // P2 comes first in the list even though it was written second.
        assertEquals("P2", name(list));

        // A drag over 30% of the width must keep the row, and one over 80% must remove it.
        swipe(list, 0.3f);
        assertEquals(2, list.getCount());
        swipe(list, 0.8f);
        assertEquals(1, list.getCount());
        assertEquals(1, App.getActiveTurnoLayer().sizePointControl());
        assertEquals("P1", name(list));

        // Taps the remaining row, P1.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Device.idle();
        assertNull(Device.dialog());
        // P1 was written at (1e6, 1e6) in map units, so the map centre must land exactly there.
        assertEquals(1e6, screen.mapView.getCenter().getX(), 1e-6);
        assertEquals(1e6, screen.mapView.getCenter().getY(), 1e-6);
        assertEquals("P1", Field.calloutTitle(screen));
    }

    private static String name(ListView list) {
        return ((TextView) list.getChildAt(0).findViewById(R.id.rcp_tv_name)).getText().toString();
    }

    /** A slow drag of the first row to the right, over the fraction of the list's width. */
    private static void swipe(ListView list, float fraction) {
        // getLocationOnScreen fills x and then y of the row's top-left corner.
        int[] at = new int[2];
        list.getChildAt(0).getLocationOnScreen(at);
        float y = at[1] + list.getChildAt(0).getHeight() / 2f;
        // The drag starts 10 px in from the row's left edge and ends that far plus the fraction of
        // the list's width; for example, a 400 px list at 0.8 ends 330 px from the row's edge.
        float end = at[0] + 10 + list.getWidth() * fraction;
        // A short first move lets the list see a drag begin before the long move, and the last
        // point is repeated for the lift.
        float[] xs = {at[0] + 10, at[0] + 40, end, end};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
            MotionEvent.ACTION_UP};
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < xs.length; i++) {
            // Every event carries the same down time, so the list treats them as one gesture.
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), actions[i], xs[i], y, 0);
            list.dispatchTouchEvent(event);
            event.recycle();
            // Advancing the looper clock 300 ms between events keeps the gesture slow and runs any
            // work posted in between.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        // One more second lets the row's animation and any removal finish before the count is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
