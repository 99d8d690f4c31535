/*
 * First step of removing a point control: a click opens a delete-confirmation dialog, and its
 * answer goes to RemoveConfirmListener, which reads this listener's host and type.
 */
package app.map.orientation;

import android.content.DialogInterface;

import com.oblezo.mapping.model.Type;

final class ConfirmRemoveListener implements DialogInterface.OnClickListener {
    final PointControlTask host;
    final Type type;

    ConfirmRemoveListener(PointControlTask host, Type type) {
        this.host = host;
        this.type = type;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        DialogFactory.createDeleteConfirmDialog(
                host.getActivity(),
                new RemoveConfirmListener(this)).show();
    }
}
