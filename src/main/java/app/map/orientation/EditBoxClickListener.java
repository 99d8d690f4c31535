/*
 * OK handler of the text-entry dialog. It trims the text and either stores it as the Type's value
 * and marks it selected, or clears the Type when nothing is left. It then hides the soft keyboard
 * and closes the dialog. For a top-level Type still tied to a point control, it opens the control
 * dialog through the task.
 */
package app.map.orientation;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.oblezo.mapping.model.Type;

final class EditBoxClickListener implements DialogInterface.OnClickListener {

    final PointControlTask task;
    final EditText input;
    final Type type;
    final InputMethodManager inputMethodManager;

    EditBoxClickListener(PointControlTask pointControlTask, EditText editText, Type type, InputMethodManager inputMethodManager) {
        task = pointControlTask;
        input = editText;
        this.type = type;
        this.inputMethodManager = inputMethodManager;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        String value = StringUtils.trim(input.getText().toString());
        // Whitespace-only input such as three spaces counts as blank, so the Type is cleared
        // instead of getting an empty value.
        if (!StringUtils.isNotBlank(value)) {
            type.clear();
        } else {
            type.value = value;
            type.selected = true;
        }

        // The keyboard is hidden before dismissing, while the EditText still has its window token.
        inputMethodManager.hideSoftInputFromWindow(input.getWindowToken(), 0);
        PointControlTask.LOG.debug("Tipo: {}", type);
        dialogInterface.dismiss();
        // Only a root Type that still carries a control goes on; showControlDialog sets type.pc to
        // null, so the same Type cannot trigger it twice.
        if (type.root == null && type.pc != null) {
            task.showControlDialog(type);
        }
    }

}
