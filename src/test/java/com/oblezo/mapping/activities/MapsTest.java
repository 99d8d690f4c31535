/*
 * Exercises the maps dialog with the maps MapRepository lists on fresh storage. It ticks the
 * second and third maps, which must untick the first map, then drags their opacity bars and
 * confirms. It then checks the maps group layer and the JSON saved under last_maps. Rows are
 * reached through the list's visible children, and each seek bar's listener is called directly
 * rather than through touches.
 */
package com.oblezo.mapping.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.esri.android.map.GroupLayer;
import com.google.gson.Gson;
import com.oblezo.mapping.App;
import com.oblezo.mapping.Device;
import com.oblezo.mapping.demo.R;
import com.oblezo.mapping.model.Map;

import java.io.IOException;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import app.map.orientation.MapRepository;

/** Job 4: the maps dialog: at most two maps ticked, their opacity, and the maps it loads and saves. */
@RunWith(RobolectricTestRunner.class)
public class MapsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void ticksAtMostTwoMapsSetsTheirOpacityAndLoadsAndSavesThem() throws IOException {
        Device.storage(tmp.newFolder());
        MappingActivity screen = Device.mapScreen(Device.splash());
        // The map screen's first dialog is dismissed so the maps dialog becomes the latest one.
        Device.dialog().dismiss();
        List<Map> maps = MapRepository.getMaps();

        screen.onOptionsItemSelected(new RoboMenuItem(R.id.menu_maps));
        assertTrue(Device.waitFor(() -> Device.dialog() != null));
        AlertDialog dialog = (AlertDialog) Device.dialog();
        assertEquals(screen.getString(R.string.select_maps_title), shadowOf(dialog).getTitle());
        ListView list = dialog.getListView();
        // The fresh storage must yield three maps, listed in MapRepository's order.
        assertEquals(3, list.getCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(maps.get(i).name, ((TextView) row(list, i).findViewById(R.id.row_map_name)).getText());
        }
        assertTrue(ticked(list, 0));

        // Ticking two more maps while the first is ticked must drop the first, keeping at most two
        // ticked.
        row(list, 1).findViewById(R.id.row_map_selected).performClick();
        row(list, 2).findViewById(R.id.row_map_selected).performClick();
        Device.idle();
        assertFalse(ticked(list, 0));
        assertTrue(ticked(list, 1) && ticked(list, 2));
        // The opacity shown is not simply progress over 100: 57 must read back as 0.5 and 15 as
        // 0.2, so the listener moves the bar's progress.
        assertEquals(0.5f, drag(list, 1, 57), 0);
        assertEquals(0.2f, drag(list, 2, 15), 0);

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        GroupLayer group = (GroupLayer) screen.getLayer(MappingActivity.Layers.MAPS);
        // The group fills after confirming, so its count is waited for, and the layers must follow
        // list order.
        assertTrue(Device.waitFor(() -> group.count() == 2));
        assertEquals(maps.get(1).name, group.getLayers()[0].getName());
        assertEquals(0.5f, group.getLayers()[0].getOpacity(), 0);
        assertEquals(maps.get(2).name, group.getLayers()[1].getName());
        Map[] saved = new Gson().fromJson(App.getString("last_maps"), Map[].class);
        // assertArrayEquals compares the entries with Map.equals.
        assertArrayEquals(new Map[] {maps.get(1), maps.get(2)}, saved);
        assertEquals(0.2f, saved[1].opacity, 0);
    }

    private static View row(ListView list, int position) {
        // getChildAt counts only the rows on screen, so the position is shifted by the first
        // visible one.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static boolean ticked(ListView list, int position) {
        return ((CheckBox) row(list, position).findViewById(R.id.row_map_selected)).isChecked();
    }

    /** Drags the row's opacity bar to the progress; returns the opacity it shows afterwards. */
    private static float drag(ListView list, int position, int progress) {
        SeekBar bar = row(list, position).findViewById(R.id.row_map_opacity);
        // The listener gets start, change and stop in the order a real drag produces, with
        // fromUser set to true.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        listener.onProgressChanged(bar, progress, true);
        listener.onStopTrackingTouch(bar);
        // Progress is read after the stop callback, which may have moved it.
        return bar.getProgress() / 100f;
    }
}
