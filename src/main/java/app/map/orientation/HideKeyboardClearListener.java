/*
 * Dialog button handler that hides the soft keyboard opened for an EditText, resets the Type
 * through the static Type.clear, and dismisses the dialog.
 */
package app.map.orientation;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.oblezo.mapping.model.Type;

final class HideKeyboardClearListener implements DialogInterface.OnClickListener {
    final PointControlTask host;
    final InputMethodManager inputManager;
    final EditText text;
    final Type type;

    HideKeyboardClearListener(
            PointControlTask host,
            InputMethodManager inputManager,
            EditText text,
            Type type) {
        this.host = host;
        this.inputManager = inputManager;
        this.text = text;
        this.type = type;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The text field's window token tells the input manager which window's keyboard to hide;
        // flag 0 adds no extra conditions.
        inputManager.hideSoftInputFromWindow(text.getWindowToken(), 0);
        Type.clear(type);
        dialogInterface.dismiss();
    }
}
