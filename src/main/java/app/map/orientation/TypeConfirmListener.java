/*
 * Confirm button handler for a Type choice dialog. It checks the node's children, clears the node
 * if none of them is selected, and closes the dialog. A top-level node tied to a point control
 * then goes back to that control's dialog.
 */
package app.map.orientation;

import android.content.DialogInterface;

import com.oblezo.mapping.model.Type;

final class TypeConfirmListener implements DialogInterface.OnClickListener {
    final PointControlTask host;
    final Type type;

    TypeConfirmListener(PointControlTask host, Type type) {
        this.host = host;
        this.type = type;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        PointControlTask.LOG.debug("Type: {}", type);
        // Loops over the direct children. With none selected, the node itself is cleared, so
        // confirming without a choice undoes that node.
        boolean anySelected = false;
        for (Type child : type) {
            anySelected = child.selected ? true : anySelected;
        }
        if (!anySelected) type.clear();
        dialogInterface.dismiss();
        // Only a node with no root and a non-null point control reopens the control dialog; nested
        // nodes just close.
        if (type.root == null && type.pc != null) host.showControlDialog(type);
    }
}
