/*
 * Confirm handler of the rename dialog. It dismisses the dialog, normalizes the entered text, and
 * sets it as the graphic's name only if it differs. It then shows the sketch for the graphic and
 * saves the active layer, which also happens when the name is unchanged.
 */
package app.map.orientation;

import android.content.DialogInterface;
import android.widget.EditText;

import com.oblezo.mapping.App;
import com.oblezo.mapping.activities.listeners.SingleTapListener;
import com.oblezo.mapping.model.TurnoLayer;

/**
 * Applies the new name to the selected graphic and saves the active layer.
 */
final class RenameConfirmListener implements DialogInterface.OnClickListener {

	final RenameGraphicClickListener owner;

	final EditText textInput;

	/**
	 * Instantiates a new rename confirm listener.<br>
	 */
	RenameConfirmListener(RenameGraphicClickListener owner, EditText textInput) {
		this.owner = owner;
		this.textInput = textInput;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		String name = StringUtils.normalize(textInput.getText().toString());
		// Relies on graphicLayer still being set, as it was when the dialog opened.
		if (!owner.listener.graphicLayer.getName().equals(name)) {
			owner.listener.graphicLayer.setName(name);
		}
		TurnoLayer layer = App.getActiveTurnoLayer();
		SingleTapListener.showSketch(owner.listener, owner.listener.graphicLayer);
		new WriteTurnoLayerTask(owner.activity).execute(new TurnoLayer[] {layer});
	}

}
