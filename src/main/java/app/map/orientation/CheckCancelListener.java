/*
 * Cancel handler for the single-choice Select dialog. It clears the Type's values and closes the
 * dialog without going on to the control dialog.
 */
package app.map.orientation;

import android.content.DialogInterface;

import com.oblezo.mapping.model.Type;

final class CheckCancelListener implements DialogInterface.OnClickListener {

    final PointControlTask task;
    final Type type;

    CheckCancelListener(PointControlTask pointControlTask, Type type) {
        task = pointControlTask;
        this.type = type;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        type.clear();
        dialogInterface.dismiss();
    }

}
