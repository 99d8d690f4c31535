/*
 * On click, when a graphic is selected and an active layer exists, builds an EditText prefilled
 * with the graphic's current name and shows it in a DialogFactory view dialog. The same EditText
 * instance goes to the dialog and to the confirm listener, which reads it when the user confirms.
 */
package app.map.orientation;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.oblezo.mapping.App;
import com.oblezo.mapping.activities.MappingActivity;
import com.oblezo.mapping.activities.listeners.SingleTapListener;
import com.oblezo.mapping.demo.R;

/**
 * Shows a dialog to edit the name of the selected graphic.
 */
public final class RenameGraphicClickListener implements View.OnClickListener {

	final SingleTapListener listener;

	final MappingActivity activity;

	/**
	 * Instantiates a new rename graphic click listener.<br>
	 */
	public RenameGraphicClickListener(SingleTapListener listener, MappingActivity activity) {
		this.listener = listener;
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (listener.graphicLayer != null) {
			if (App.isActiveTurnoLayer()) {
				EditText textInput = new EditText(activity);
				textInput.setText(listener.graphicLayer.getName());
				RenameConfirmListener confirmListener = new RenameConfirmListener(this, textInput);
				CancelDialogListener cancelListener = new CancelDialogListener(this);
				Dialog dialog = DialogFactory.createViewDialog(activity, R.string.draw_add_description, R.drawable.ic_action_edit, textInput, confirmListener, cancelListener);
				dialog.show();
			}
		}
	}

}
