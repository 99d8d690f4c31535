/*
 * Runs once the new-turno dialog is visible and puts TurnoSaveListener on its positive button. The
 * fields and Calendars kept here are what TurnoSaveListener reads at save time. They must
 * therefore be the same objects the dialog's views and date listeners use.
 */
package app.map.orientation;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;

import java.util.Calendar;

final class TurnoDialogShowListener implements DialogInterface.OnShowListener {
    final NewTurnoDialog host;
    final AlertDialog dialog;
    final EditText nameField;
    final EditText userField;
    final Calendar startCalendar;
    final Calendar endCalendar;

    TurnoDialogShowListener(
            NewTurnoDialog host,
            AlertDialog dialog,
            EditText nameField,
            EditText userField,
            Calendar startCalendar,
            Calendar endCalendar) {
        this.host = host;
        this.dialog = dialog;
        this.nameField = nameField;
        this.userField = userField;
        this.startCalendar = startCalendar;
        this.endCalendar = endCalendar;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // Add Save listener
        Button yesButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // A listener set on the Button itself replaces the dialog's own auto-dismissing handler.
        // The dialog then stays open until TurnoSaveListener dismisses it after a successful save.
        yesButton.setOnClickListener(new TurnoSaveListener(this));
    }
}
