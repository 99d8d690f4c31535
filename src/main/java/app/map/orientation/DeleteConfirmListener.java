/*
 * Handles the answer to the delete confirmation dialog. Only the positive button acts: if the
 * active layer removes the selected graphic, the graphic is recycled, the tap selection is reset
 * and the layer is saved by a WriteTurnoLayerTask.
 */
package app.map.orientation;

import android.content.DialogInterface;

import com.oblezo.mapping.App;
import com.oblezo.mapping.activities.listeners.SingleTapListener;
import com.oblezo.mapping.model.TurnoLayer;

/**
 * Removes the selected graphic from the active layer once confirmed.
 */
final class DeleteConfirmListener implements DialogInterface.OnClickListener {

	final DeleteGraphicClickListener owner;

	/**
	 * Instantiates a new delete confirm listener.<br>
	 */
	DeleteConfirmListener(DeleteGraphicClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			// When remove returns false, nothing is recycled, reset or saved.
			if (App.getActiveTurnoLayer().remove(owner.listener.graphicLayer)) {
				owner.listener.graphicLayer.recycle();
				SingleTapListener.reset(owner.listener);
				new WriteTurnoLayerTask(owner.activity).execute(new TurnoLayer[] {App.getActiveTurnoLayer()});
			}
			break;
		}
	}

}
