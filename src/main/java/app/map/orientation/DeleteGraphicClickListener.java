/*
 * On click, opens the delete confirmation dialog from DialogFactory, but only when the tap
 * listener has a selected graphic layer and an active layer exists; otherwise the click is
 * ignored. The confirm listener gets this object to reach the listener and activity.
 */
package app.map.orientation;

import android.app.Dialog;
import android.view.View;

import com.oblezo.mapping.App;
import com.oblezo.mapping.activities.MappingActivity;
import com.oblezo.mapping.activities.listeners.SingleTapListener;

/**
 * Asks for confirmation before deleting the selected graphic.
 */
public final class DeleteGraphicClickListener implements View.OnClickListener {

	final SingleTapListener listener;

	final MappingActivity activity;

	/**
	 * Instantiates a new delete graphic click listener.<br>
	 */
	public DeleteGraphicClickListener(SingleTapListener listener, MappingActivity activity) {
		this.listener = listener;
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (listener.graphicLayer != null) {
			if (App.isActiveTurnoLayer()) {
				Dialog dialog = DialogFactory.createDeleteConfirmDialog(activity, new DeleteConfirmListener(this));
				dialog.show();
			}
		}
	}

}
