/*
 * Builds Holo-themed alert dialogs that taps outside do not close. The short createBuilder
 * supplies the themed builder. The long createBuilder adds a title, an icon and optional OK and
 * Cancel buttons. createViewDialog and createDeleteConfirmDialog finish their builders through
 * createDialog.
 */
package app.map.orientation;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.oblezo.mapping.demo.R;

public final class DialogFactory {

	/**
	 * Wrapping the context in Theme_Holo styles the dialog with that theme, whatever the caller's
	 * own theme is.
	 */
	public static AlertDialog.Builder createBuilder(Context context) {
		return new AlertDialog.Builder(
				new ContextThemeWrapper(context,
						android.R.style.Theme_Holo));
	}
	
	/**
	 * Only a tap outside is blocked here; the dialog stays cancelable with the back key, which is
	 * AlertDialog's default.
	 */
	public static AlertDialog createDialog(AlertDialog.Builder builder) {
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);

		return dialog;
	}

	/**
	 * A null listener leaves out its button, so passing both as null gives a dialog with no
	 * buttons.
	 */
	public static AlertDialog.Builder createBuilder(Context context,
			int titleResourceId, int iconResouceId,
			DialogInterface.OnClickListener positiveListener,
			DialogInterface.OnClickListener negativeListener) {

		AlertDialog.Builder builder = createBuilder(context);
		builder.setTitle(titleResourceId);
		builder.setIcon(iconResouceId);

		if (positiveListener != null) {
			builder.setPositiveButton(R.string.alert_dialog_ok, positiveListener);
		}

		if (negativeListener != null) {
			builder.setNegativeButton(R.string.alert_dialog_cancel,
					negativeListener);
		}

		return builder;
	}

	public static AlertDialog createViewDialog(Context context,
			int titleResourceId, int iconResouceId, View view,
			DialogInterface.OnClickListener positiveListener,
			DialogInterface.OnClickListener negativeListener) {

		AlertDialog.Builder builder = createBuilder(context, titleResourceId,
				iconResouceId, positiveListener, negativeListener);

		builder.setView(view);

		return createDialog(builder);
	}

	/**
	 * The same listener serves both buttons and tells them apart by the which argument,
	 * BUTTON_POSITIVE or BUTTON_NEGATIVE.
	 */
	public static AlertDialog createDeleteConfirmDialog(Context context,
			DialogInterface.OnClickListener dialogListener) {
		AlertDialog.Builder builder = createBuilder(context);
		builder.setMessage(R.string.alert_dialog_eliminar);

		builder.setPositiveButton(R.string.alert_dialog_ok, dialogListener);
		builder.setNegativeButton(R.string.alert_dialog_cancel, dialogListener);

		return createDialog(builder);
	}
}
