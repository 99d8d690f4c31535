/*
 * Dialog button handler that resets the given Type through its own clear method and then dismisses
 * the dialog; onClick reads only the type, not the host.
 */
package app.map.orientation;

import android.content.DialogInterface;

import com.oblezo.mapping.model.Type;

final class ClearTypeListener implements DialogInterface.OnClickListener {
    final PointControlTask host;
    final Type type;

    ClearTypeListener(PointControlTask host, Type type) {
        this.host = host;
        this.type = type;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        type.clear();
        dialogInterface.dismiss();
    }
}
