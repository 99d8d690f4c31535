/*
 * Drives the add-control-point menu item through its chain of list dialogs on a storage that holds
 * one turno file. It checks the summary text, the point count and the rewritten file. It also
 * checks the two refusals: when no turno is active and when the turno already holds five points.
 * Each test builds its storage in the temporary folder, starts through the splash, and uses the
 * private helpers to click rows and positive buttons. Every helper ends with Device.idle() so that
 * top() then returns the dialog the click opened. activeTurno() must run after the tly file
 * exists, because it ticks the chooser's first row.
 */
package com.oblezo.mapping.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.oblezo.mapping.App;
import com.oblezo.mapping.Device;
import com.oblezo.mapping.demo.R;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 5: adding a geological control point to the active turno. */
@RunWith(RobolectricTestRunner.class)
public class PointControlFormTest {

    /**
     * A fresh folder per test is handed to Device.storage, so turno files never carry over between
     * tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void formAddsThePinToTheActiveTurnoAndRewritesItsFile() throws IOException {
        // An empty points string gives a turno with no control points; the returned file is read
        // back at the end to see the rewrite.
        File file = StartTest.tly(new File(Device.storage(tmp.newFolder()), "mapping"), "Norte", "ana", "");
        MappingActivity screen = activeTurno();

        addPoint(screen);
        assertTrue(Device.waitFor(() -> Device.dialog() != null));
        AlertDialog geology = top();
        assertEquals(screen.getString(R.string.type_geo), shadowOf(geology).getTitle());
        pick(geology, 0);                  // Lithology
        pick(top(), 0);                    // Intrusive
        AlertDialog intrusive = top();
        pick(intrusive, 0);                // Granite
        // Confirms the granite choice and then the dialog on top at that moment, before going back
        // to the geology list for the next category.
        ok(intrusive);
        ok(top());
        // The geology dialog is kept in a local because top() now returns a nested dialog.
        pick(geology, 3);                  // Structures
        AlertDialog structures = top();
        ((EditText) shadowOf(structures).getView()).setText(" falla N20E ");
        ok(structures);
        ok(geology);

        // The summary joins the lithology path with " - " and puts each further category on its
        // own line; the spaces typed around "falla N20E" do not reach it.
        AlertDialog summary = top();
        assertEquals(screen.getString(R.string.add_control_point), shadowOf(summary).getTitle());
        assertEquals("Lithology - Intrusive - Granite\nStructures: falla N20E",
                ((TextView) summary.findViewById(R.id.dacp_tv_type)).getText().toString());
        assertTrue(Field.light(R.id.dacp_tv_nombre) && Field.light(R.id.dacp_tv_type));
        ((EditText) summary.findViewById(R.id.dacp_et_descripcion)).setText("junto al camino");
        ok(summary);

        // One pin in the layer and the success message on the bar, formatted with the lower-cased
        // stem norte.ana, show the save finished; only then is the file read.
        assertEquals(1, App.getActiveTurnoLayer().sizePointControl());
        String saved = screen.getString(R.string.message_write_turno_success, "norte.ana");
        assertTrue(Device.waitFor(() -> saved.equals(bar(screen))));
        String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertTrue(json.contains("junto al camino") && json.contains("falla N20E"));
    }

    @Test
    public void noActiveTurnoAndTheDemoLimitRefuseTheForm() throws IOException {
        File mapping = new File(Device.storage(tmp.newFolder()), "mapping");
        // Five identical points, all with serial 1 and version 1, fill the turno up to the demo
        // limit.
        String point = "{\"x\":0,\"y\":0,\"serial\":1,\"version\":1}";
        StartTest.tly(mapping, "Norte", "ana", String.join(",", point, point, point, point, point));
        MappingActivity screen = Device.mapScreen(Device.splash());
        // The chooser is dismissed without a tick, so no turno becomes active.
        Device.dialog().dismiss();
        addPoint(screen);
        // The refusal shows on the undo bar and opens no dialog.
        assertEquals(screen.getString(R.string.message_turno_active_is_null), bar(screen));
        assertNull(Device.dialog());

        // A second start from the splash over the same storage, this time ticking the turno.
        screen = activeTurno();
        assertEquals(5, App.getActiveTurnoLayer().sizePointControl());
        addPoint(screen);
        assertEquals(screen.getString(R.string.demo_max_point_control), bar(screen));
        assertNull(Device.dialog());
    }

    /** The map screen with the storage's only turno ticked in the chooser and loaded as active. */
    private static MappingActivity activeTurno() {
        MappingActivity screen = Device.mapScreen(Device.splash());
        AlertDialog chooser = (AlertDialog) Device.dialog();
        // Ticks the first row's checkbox; with a single tly file, that row is the only turno.
        chooser.getListView().getChildAt(0).findViewById(R.id.rt_cb_visible_point_control).performClick();
        ok(chooser);
        // The load is asynchronous, so the helper waits for an active layer before returning the
        // screen.
        assertTrue(Device.waitFor(() -> App.isActiveTurnoLayer()));
        return screen;
    }

    private static void addPoint(MappingActivity screen) {
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.menu_add_type_geo));
        Device.idle();
    }

    private static AlertDialog top() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void pick(AlertDialog dialog, int item) {
        ListView list = dialog.getListView();
        // Passes the index as both position and id, so the list's listener sees the same item
        // whichever one it reads.
        list.performItemClick(list.getChildAt(item), item, item);
        Device.idle();
    }

    private static void ok(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.idle();
    }

    private static String bar(MappingActivity screen) {
        // Messages the activity shows are read from the undo bar's text view.
        return ((TextView) screen.findViewById(R.id.undobar_message)).getText().toString();
    }
}
