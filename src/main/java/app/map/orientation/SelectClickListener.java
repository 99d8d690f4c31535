/*
 * OK handler of the single-choice Select dialog. If no child is selected, the Type is cleared. The
 * dialog then closes, and for a top-level Type still tied to a control, the control dialog opens.
 */
package app.map.orientation;

import android.content.DialogInterface;

import com.oblezo.mapping.model.Type;

final class SelectClickListener implements DialogInterface.OnClickListener {

    final PointControlTask task;
    final Type type;

    SelectClickListener(PointControlTask pointControlTask, Type type) {
        task = pointControlTask;
        this.type = type;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        PointControlTask.LOG.debug("Type: {}", type);
        boolean anySelected = false;
        // Walks the Type's children; the flag can only go from false to true, so it ends true if
        // any child is selected.
        for (Type child : type) {
            anySelected = (child.selected) ? true : anySelected;
        }

        if (!anySelected) {
            type.clear();
        }

        dialogInterface.dismiss();
        if (type.root == null && type.pc != null) {
            task.showControlDialog(type);
        }
    }

}
