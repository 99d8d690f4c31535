/*
 * Static helpers that fill dialog views with text, showing "---" when a value is absent, and turn
 * a Calendar into numbers using AppConfig's date and time formats. Each setter finds its view by
 * id and casts it, so the id must exist in that view and name a widget of the cast type.
 */
package app.map.orientation;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.oblezo.mapping.demo.R;

import java.text.DateFormat;
import java.util.Calendar;

public final class ViewHelper {

    public static final DateFormat dateTimeFormat = DateFormat.getDateTimeInstance();

    /**
     * HHmmss is parsed as an int, so leading zeros drop: 09:05:03 gives "090503" and then 90503.
     */
    public static int getTimeAsInt(Calendar calendar) {
        return Integer.parseInt(AppConfig.timeFormat.format(calendar.getTime()));
    }

    /**
     * yyyyMMdd always gives eight digits, which fit in an int.
     */
    public static int getDateAsInt(Calendar calendar) {
        return Integer.parseInt(AppConfig.dateFormat.format(calendar.getTime()));
    }

    /**
     * A null view does nothing; text that StringUtils.isBlank reports as blank is shown as "---".
     */
    public static void setTextOrDash(View view, int id, String text) {
        if (view != null) {
            TextView tv = (TextView) view.findViewById(id);
            if (StringUtils.isBlank(text)) {
                tv.setText("---");
            } else {
                tv.setText(text);
            }
        }
    }

    /**
     * Same as setTextOrDash but without the null check, so the view must be non-null.
     */
    public static void setTextOrDashNoCheck(View view, int id, String text) {
        TextView tv = (TextView) view.findViewById(id);
        if (StringUtils.isBlank(text)) {
            tv.setText("---");
        } else {
            tv.setText(text);
        }
    }

    public static void setPositionText(View view, int latitud, int longitud) {
        TextView tvPos = (TextView) view.findViewById(R.id.pcp_tv_position);
        // -1 in either coordinate shows a dash; otherwise both ints are shown latitude first, with
        // a space between.
        if (latitud != -1 && longitud != -1) {
            tvPos.setText(latitud + " " + longitud);
        } else {
            tvPos.setText("---");
        }
    }

    public static void setDescriptionText(View view, String description) {
        EditText et = (EditText) view.findViewById(R.id.dacp_et_descripcion);
        // A blank description empties the editable field rather than writing a dash into it.
        if (StringUtils.isBlank(description)) {
            et.setText("");
        } else {
            et.setText(description);
        }
    }

    public static void setDacpDate(View dialog, long millis) {
        // Zero or negative millis shows a dash; otherwise the time is shown in the default
        // locale's date-time format.
        if (millis <= 0) {
            setTextOrDashNoCheck(dialog, R.id.dacp_tv_fecha, "---");
        } else {
            Calendar dacpDate = Calendar.getInstance();
            dacpDate.setTimeInMillis(millis);
            setTextOrDashNoCheck(dialog, R.id.dacp_tv_fecha, dateTimeFormat.format(dacpDate.getTime()));
        }
    }

    public static void setOcpDate(View dialog, long millis) {
        // Same rule as setDacpDate, written to the ocp date field.
        if (millis <= 0) {
            setTextOrDashNoCheck(dialog, R.id.ocp_tv_fecha, "---");
        } else {
            Calendar ocpDate = Calendar.getInstance();
            ocpDate.setTimeInMillis(millis);
            setTextOrDashNoCheck(dialog, R.id.ocp_tv_fecha, dateTimeFormat.format(ocpDate.getTime()));
        }
    }

}
