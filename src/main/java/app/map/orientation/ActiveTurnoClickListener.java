/*
 * Click handler that, on each click, starts a new SelectActiveTurnoTask for the activity it was
 * built with, but only while App holds at least one loaded turno layer.
 */
package app.map.orientation;

import android.view.View;

import com.oblezo.mapping.App;
import com.oblezo.mapping.activities.MappingActivity;

public final class ActiveTurnoClickListener implements View.OnClickListener {
    final MappingActivity activity;

    public ActiveTurnoClickListener(MappingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When App.size() is zero, no task is started.
        if (App.size() != 0) {
            new SelectActiveTurnoTask(activity).execute();
        }
    }

}
