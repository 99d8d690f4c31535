/*
 * Receives the date picked for a turno's end, copies year, month and day into the Calendar held by
 * EndDateClickListener, and redraws the text with NewTurnoDialog.DATE_FORMAT.
 */
package app.map.orientation;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

final class EndDateSetListener implements DatePickerDialog.OnDateSetListener {
    final EndDateClickListener listener;

    EndDateSetListener(EndDateClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // Only the date fields change, so the time of day captured when the dialog was built stays
        // in the Calendar and ends up in the saved end time.
        listener.calendar.set(Calendar.YEAR, year);
        listener.calendar.set(Calendar.MONTH, month);
        listener.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        listener.view.setText(NewTurnoDialog.DATE_FORMAT.format(listener.calendar.getTime()));
    }
}
