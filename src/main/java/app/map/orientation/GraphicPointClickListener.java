/*
 * On click, starts a PointControlTask for the point control selected by the tap listener. It
 * proceeds only when an active layer holds a graphic with that point's id and the point is the
 * last version. An older version is logged and shows POINTCONTROL_WRONG_VERSION, and with no
 * active layer only a warning is logged.
 */
package app.map.orientation;

import android.view.View;

import com.oblezo.mapping.App;
import com.oblezo.mapping.Message;
import com.oblezo.mapping.activities.MappingActivity;
import com.oblezo.mapping.activities.listeners.SingleTapListener;

public final class GraphicPointClickListener implements View.OnClickListener {

	final SingleTapListener listener;

	final MappingActivity activity;

	/**
	 * Instantiates a new graphic point click listener.<br>
	 */
	public GraphicPointClickListener(SingleTapListener listener, MappingActivity activity) {
		this.listener = listener;
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (listener.pointControl != null) {
			if (App.isActiveTurnoLayer()) {
				// A point missing from the active layer is ignored without any log or message.
				if (App.getActiveTurnoLayer().getGraphic(listener.pointControl.id) != null) {
					if (listener.pointControl.isLastVersion()) {
						new PointControlTask(activity).execute(listener.pointControl);
					} else {
						SingleTapListener.LOG.warn("Cant proccess the version: {}", listener.pointControl.version);
						BaseActivityTask.showMessage(Message.POINTCONTROL_WRONG_VERSION, activity);
					}
				}
			} else {
				SingleTapListener.LOG.warn("Can't edit point not existen in current TurnoLayer: {}", listener.pointControl);
			}
		}
	}

}
