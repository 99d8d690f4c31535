/*
 * Receives the date picked for a turno's start, copies year, month and day into the Calendar held
 * by StartDateClickListener, and redraws the text with NewTurnoDialog.DATE_FORMAT.
 */
package app.map.orientation;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

final class StartDateSetListener implements DatePickerDialog.OnDateSetListener {
    final StartDateClickListener listener;

    StartDateSetListener(StartDateClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // Only the date fields change, so the time of day captured when the dialog was built stays
        // and becomes part of the saved start time.
        listener.calendar.set(Calendar.YEAR, year);
        listener.calendar.set(Calendar.MONTH, month);
        listener.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        listener.view.setText(NewTurnoDialog.DATE_FORMAT.format(listener.calendar.getTime()));
    }
}
