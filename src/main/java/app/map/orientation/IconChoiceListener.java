/*
 * Applies the icon picked in the icon dialog to one turno, then closes the dialog.
 */
package app.map.orientation;

import android.app.AlertDialog;
import android.view.View;

import com.oblezo.mapping.model.Turno;

final class IconChoiceListener implements View.OnClickListener{

    final IconPickerClickListener owner;
    /**
     * Stays null until IconPickerClickListener sets it after building the dialog; a click before
     * that would throw.
     */
    AlertDialog dialog;
    final Turno turno;

    IconChoiceListener(IconPickerClickListener owner, Turno turno) {
        this.owner = owner;
        this.turno = turno;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        // The chosen ImageView's tag holds the icon name, which TurnoAdapter.getView later looks
        // up in AppConfig.pinDrawableNames.
        String tag = (String) view.getTag();
        turno.icon = tag;
        owner.adapter.setTurnoSelected(turno, true);
    }
}
