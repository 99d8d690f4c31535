/*
 * Drives the new-turno form on the map screen under Robolectric: it fills the turno and user
 * fields, sets the end date with the date picker and taps OK, then reads each outcome from the
 * undo bar's message. The refusals are a name that trims to two letters, a two-letter user and an
 * end date before today. Each must leave the form open and create no mapping folder in the
 * temporary storage. A valid entry must write a .tly file named from the lowercased turno and user
 * names. It must then open the turno chooser listing that turno, where selecting it loads it as
 * the active turno layer. The helpers call Device.idle after each tap before reading the next
 * dialog or message.
 */
package com.oblezo.mapping.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.oblezo.mapping.App;
import com.oblezo.mapping.Device;
import com.oblezo.mapping.demo.R;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 2: the new-turno dialog, its refusals and the turno file it writes. */
@RunWith(RobolectricTestRunner.class)
public class TurnoTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void newTurnoRefusesShortNamesAndAnEndBeforeTheStartThenWritesItsFile() throws IOException {
        // The storage root is made under the rule's temporary folder, which JUnit deletes after
        // the test, so the files checked below cannot come from an earlier run.
        File storage = Device.storage(tmp.newFolder());
        MappingActivity screen = Device.mapScreen(Device.splash());
        // The form is expected to be the dialog showing once the map screen is up; its fields are
        // looked up by id on the dialog itself, not on the activity.
        AlertDialog form = (AlertDialog) Device.dialog();
        EditText name = form.findViewById(R.id.dt_et_nombre_turno);
        EditText user = form.findViewById(R.id.dt_et_nombre_usuario);

        // The padded name is refused with the message quoting "ab", so the app is expected to trim
        // it before checking its length and citing it.
        name.setText(" ab ");
        user.setText("Ana");
        assertEquals(screen.getString(R.string.message_nombre_turno_no_valido, "ab"), save(screen, form));
        // A run of inner spaces is accepted in the turno name, which leaves the two-letter user as
        // the only fault in this step.
        name.setText("Norte   2");
        user.setText("xy");
        assertEquals(screen.getString(R.string.message_nombre_usuario_no_valido, "xy"), save(screen, form));
        user.setText("Ana");
        // Yesterday: Calendar.add(DATE, -1) rolls across month and year ends, e.g. on 1 March it
        // gives the last day of February.
        pickEndDate(form, -1);
        // The expected text is the message formatted with an empty argument, so the date the app
        // fills in need not be known; startsWith compares only that leading part.
        assertTrue(save(screen, form).startsWith(screen.getString(R.string.message_fecha_no_valida, "")));
        assertTrue(form.isShowing());
        // None of the three refusals wrote anything, not even the mapping folder.
        assertFalse(new File(storage, "mapping").exists());

        pickEndDate(form, 2);
        save(screen, form);
        // Expected name: "Norte   2" lowercased with its space run turned into one underscore,
        // then "Ana" lowercased, joined by a dot and ending in .tly.
        assertTrue(new File(storage, "mapping/norte_2.ana.tly").isFile());
        assertTrue(Device.waitFor(() -> Device.dialog() != null));
        AlertDialog chooser = (AlertDialog) Device.dialog();
        assertEquals(screen.getString(R.string.select_turno_title), shadowOf(chooser).getTitle());
        View row = chooser.getListView().getChildAt(0);
        // The chooser shows the turno name with its spaces collapsed to one and the user in
        // brackets.
        assertEquals("Norte 2 (Ana)", ((TextView) row.findViewById(R.id.rt_tv_name)).getText().toString());

        // the file it wrote loads as the active turno
        row.findViewById(R.id.rt_cb_visible_point_control).performClick();
        chooser.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Device.waitFor(() -> App.isActiveTurnoLayer()));
        assertEquals("Norte 2", App.getActiveTurnoLayer().name);
    }

    /** Sets the end date that many days from today with the date picker. */
    private static void pickEndDate(AlertDialog form, int days) {
        form.findViewById(R.id.dt_tv_fecha_termino).performClick();
        Device.idle();
        DatePickerDialog picker = (DatePickerDialog) Device.dialog();
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DATE, days);
        // Calendar.MONTH is zero-based, as updateDate expects, so it is passed on unchanged.
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.idle();
    }

    /** Taps the form's OK; returns the undo bar's text. */
    private static String save(MappingActivity screen, AlertDialog form) {
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.idle();
        // The message is read from a view of the activity, not of the form.
        return ((TextView) screen.findViewById(R.id.undobar_message)).getText().toString();
    }
}
