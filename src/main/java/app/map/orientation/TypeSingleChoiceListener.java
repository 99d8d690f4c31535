package app.map.orientation;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.oblezo.mapping.model.Type;

final class TypeSingleChoiceListener implements DialogInterface.OnClickListener {
    final PointControlTask host;
    final Type type;

    TypeSingleChoiceListener(PointControlTask host, Type type) {
        this.host = host;
        this.type = type;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int position) {
        // Clear all selected childs
        for (Type child : type) {
            // Every child is cleared first, so at most one stays selected after this click.
            Type.clear(child);
        }

        // Save Listview
        type.listView = ((AlertDialog) dialogInterface).getListView();

        // Get selected item
        Type selectedNode = type.childrens.get(position);
        // position indexes childrens directly, so the child order must match the dialog items.
        selectedNode.selected = true;

        host.showTypeDialog(selectedNode);
    }
}
