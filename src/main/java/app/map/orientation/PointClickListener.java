/*
 * On click, starts a ViewControlPointTask for the point control selected by the tap listener,
 * provided it is the last version. An older version logs a warning and shows
 * POINTCONTROL_WRONG_VERSION, and with no selection nothing happens. Unlike
 * GraphicPointClickListener, it does not check the active layer.
 */
package app.map.orientation;

import android.view.View;

import com.oblezo.mapping.Message;
import com.oblezo.mapping.activities.MappingActivity;
import com.oblezo.mapping.activities.listeners.SingleTapListener;
import com.oblezo.mapping.model.PointControl;

public final class PointClickListener implements View.OnClickListener {

    final SingleTapListener listener;

    final MappingActivity activity;

    /**
     * Instantiates a new point click listener.<br>
     */
    public PointClickListener(SingleTapListener listener, MappingActivity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (listener.pointControl != null) {
            if (listener.pointControl.isLastVersion()) {
                new ViewControlPointTask(activity).execute(new PointControl[] {listener.pointControl});
            } else {
                SingleTapListener.LOG.warn("Cant proccess the version: {}", listener.pointControl.version);
                BaseActivityTask.showMessage(Message.POINTCONTROL_WRONG_VERSION, activity);
            }
        }
    }

}
