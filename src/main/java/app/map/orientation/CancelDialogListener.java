package app.map.orientation;

import android.content.DialogInterface;

/**
 * Closes the dialog without changes.
 */
final class CancelDialogListener implements DialogInterface.OnClickListener {

	final RenameGraphicClickListener owner;

	/**
	 * Instantiates a new cancel dialog listener.<br>
	 */
	CancelDialogListener(RenameGraphicClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Discards the edit, so the graphic keeps its name.
		dialog.dismiss();
	}

}
