/*
 * Covers the turno chooser the map screen opens after start: ticking rows, the per-row icon
 * picker, picking among loaded turnos from the active-turno title, and how many rows stay open to
 * tick. start() writes Norte (ana), Sur (luis) and any extra turnos as tly files, then runs the
 * splash, leaving the chooser as the current dialog. row() finds a row by its shown text, and
 * confirm() presses the positive button and waits for an active layer. assertActive() reads the
 * turno overlay. TurnoAdapter is also built directly to check six shown turnos.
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
import android.widget.TextView;

import com.oblezo.mapping.App;
import com.oblezo.mapping.Device;
import com.oblezo.mapping.demo.R;
import com.oblezo.mapping.model.Turno;
import com.oblezo.mapping.model.TurnoLayer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import app.map.orientation.TurnoAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 3: the turno chooser, its icon picker and the pick of the active turno. */
@RunWith(RobolectricTestRunner.class)
public class TurnoChooserTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void tickedTurnoLoadsAsTheActiveOne() throws IOException {
        MappingActivity screen = start();
        AlertDialog chooser = (AlertDialog) Device.dialog();
        // Rows show "Name (user)".
        CheckBox norte = row(chooser, "Norte (ana)").findViewById(R.id.rt_cb_visible_point_control);
        norte.performClick();
        // Ticking Sur after Norte unticks Norte, so the chooser keeps a single tick.
        row(chooser, "Sur (luis)").findViewById(R.id.rt_cb_visible_point_control).performClick();
        Device.idle();
        assertFalse(norte.isChecked());
        confirm(chooser);

        // Only Sur is loaded, and it becomes the active turno.
        assertArrayEquals(new String[] {"Sur"}, App.getNames());
        assertActive(screen, "Sur", "luis");
    }

    @Test
    public void iconPickerChangesThePinAndTicksTheTurno() throws IOException {
        MappingActivity screen = start();
        AlertDialog chooser = (AlertDialog) Device.dialog();
        // Tapping a row's icon opens the icon dialog on top of the chooser.
        row(chooser, "Norte (ana)").findViewById(R.id.rt_iv_icon).performClick();
        Device.idle();
        AlertDialog icons = (AlertDialog) Device.dialog();
        // Icons are found by tag in the dialog's view tree; choosing one also ticks the row, since
        // Norte loads as active without its checkbox being clicked.
        icons.getWindow().getDecorView().findViewWithTag("pin_green_square").performClick();
        Device.idle();
        confirm(chooser);

        assertActive(screen, "Norte", "ana");
        TurnoLayer norte = App.getActiveTurnoLayer();
        // The layer stores the tag with "_map" appended, together with the matching drawable id.
        assertEquals("pin_green_square_map", norte.drawable);
        assertEquals(R.drawable.pin_green_square_map, norte.id_drawable);
    }

    @Test
    public void activeTurnoTitlePicksAmongTheLoadedOnes() throws IOException {
        MappingActivity screen = start();
        AlertDialog chooser = (AlertDialog) Device.dialog();
        row(chooser, "Sur (luis)").findViewById(R.id.rt_cb_visible_point_control).performClick();
        confirm(chooser);
        // Clearing the active turno leaves Sur loaded, so the title click can offer it.
        screen.setActiveTurno(null);

        screen.findViewById(R.id.ot_tv_turno_activo_title).performClick();
        assertTrue(Device.waitFor(() -> Device.dialog() != null));
        AlertDialog pick = (AlertDialog) Device.dialog();
        assertEquals(screen.getString(R.string.select_active_turno_title), shadowOf(pick).getTitle());
        // The pick dialog lists only loaded turnos, by name and without the user.
        assertArrayEquals(new CharSequence[] {"Sur"}, shadowOf(pick).getItems());
        shadowOf(pick).clickOnItem(0);
        Device.idle();
        assertActive(screen, "Sur", "luis");
    }

    @Test
    public void demoLeavesFiveTurnosOpenToTick() throws IOException {
        // Four extra turnos make six files in all.
        start("Este", "Oeste", "Alto", "Bajo");
        ListView list = ((AlertDialog) Device.dialog()).getListView();
        int open = 0;
        for (int i = 0; i < list.getCount(); i++) {
            // Rows are built from the adapter instead of read as children, so all six are counted
            // even if the list has not laid them out.
            open += list.getAdapter().getView(i, null, list).findViewById(R.id.rt_cb_visible_point_control)
                    .isEnabled() ? 1 : 0;
        }
        assertEquals(6, list.getCount());
        // With six files, five of the six checkboxes stay enabled.
        assertEquals(5, open);
    }

    @Test
    public void sixShownTurnosLeaveNoneClosed() throws Exception {
        final List<Turno> six = new ArrayList<Turno>();
        for (int i = 0; i < 6; i++) {
            six.add(new Turno());
        }
        // Built apart, so that a choice that never ends fails the test instead of stopping it.
        FutureTask<TurnoAdapter> build = new FutureTask<TurnoAdapter>(() -> new TurnoAdapter(App.getAppContext(), six, six));
        Thread thread = new Thread(build);
        // A daemon thread does not keep the JVM alive if the build never returns; get waits at
        // most 10 seconds and otherwise throws TimeoutException.
        thread.setDaemon(true);
        thread.start();
        TurnoAdapter adapter = build.get(10, TimeUnit.SECONDS);
        for (int i = 0; i < 6; i++) {
            // With six turnos passed directly, every checkbox is enabled, unlike the six files in
            // demoLeavesFiveTurnosOpenToTick.
            assertTrue(adapter.getView(i, null, null).findViewById(R.id.rt_cb_visible_point_control).isEnabled());
        }
    }

    /** The map screen on a storage with the turnos Norte, Sur and more, their chooser showing. */
    private MappingActivity start(String... more) throws IOException {
        File mapping = new File(Device.storage(tmp.newFolder()), "mapping");
        StartTest.tly(mapping, "Norte", "ana", "");
        StartTest.tly(mapping, "Sur", "luis", "");
        for (String name : more) {
            StartTest.tly(mapping, name, "eva", "");
        }
        return Device.mapScreen(Device.splash());
    }

    /** The chooser's row that shows the text. */
    private static View row(AlertDialog chooser, String text) {
        // Only laid-out children are searched; a text that is not found fails with an
        // AssertionError naming it.
        ListView list = chooser.getListView();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (text.equals(((TextView) row.findViewById(R.id.rt_tv_name)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError(text);
    }

    private static void confirm(AlertDialog chooser) {
        chooser.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The load after the positive press is asynchronous, so this waits for the active layer.
        assertTrue(Device.waitFor(() -> App.isActiveTurnoLayer()));
    }

    private static void assertActive(MappingActivity screen, String name, String user) {
        // The overlay must be visible and show the turno name and the user in separate views.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.overlay_turno).getVisibility());
        assertEquals(name, ((TextView) screen.findViewById(R.id.ot_tv_turno_activo)).getText().toString());
        assertEquals(user, ((TextView) screen.findViewById(R.id.ot_tv_usuario_activo)).getText().toString());
    }
}
