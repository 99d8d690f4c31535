/*
 * Multi-choice handler for a Type dialog. Checking an item marks that child selected and opens the
 * dialog for the child's own options; unchecking resets the child through Type.clearNotValue.
 */
package app.map.orientation;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.oblezo.mapping.model.Type;

final class TypeMultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    final PointControlTask host;
    final Type type;

    TypeMultiChoiceListener(PointControlTask host, Type type) {
        this.host = host;
        this.type = type;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int position, boolean isChecked) {
        // The dialog's ListView is stored on the parent node on every click, before the child is
        // looked up.
        type.listView = ((AlertDialog) dialogInterface).getListView();
        // position indexes childrens directly, so the child order must match the order of the
        // dialog's items.
        Type selectedNode = type.childrens.get(position);

        if (!isChecked) {
            Type.clearNotValue(selectedNode);
        } else {
            selectedNode.selected = true;
            host.showTypeDialog(selectedNode);
        }
    }
}
