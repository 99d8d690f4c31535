/*
 * Tap handler on the end-date text of the new-turno dialog. It opens a date picker seeded from the
 * shared end Calendar, and EndDateSetListener writes the chosen date back into that Calendar and
 * the text.
 */
package app.map.orientation;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

final class EndDateClickListener implements View.OnClickListener {
    final NewTurnoDialog host;
    final Calendar calendar;
    final TextView view;

    EndDateClickListener(NewTurnoDialog host, Calendar calendar, TextView view) {
        this.host = host;
        this.calendar = calendar;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        // Calendar.MONTH is zero-based, the same as DatePickerDialog expects, so no offset is
        // applied.
        new DatePickerDialog(host.getActivity(),
                new EndDateSetListener(this),
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        ).show();
    }
}
