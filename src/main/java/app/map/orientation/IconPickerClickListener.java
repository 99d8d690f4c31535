/*
 * Opens an icon dialog for the turno whose row icon was tapped. Every icon image in the dialog
 * gets one shared IconChoiceListener, which writes the choice to the turno and closes the dialog.
 */
package app.map.orientation;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.oblezo.mapping.App;
import com.oblezo.mapping.demo.R;
import com.oblezo.mapping.model.Turno;

final class IconPickerClickListener implements View.OnClickListener {

    final TurnoAdapter adapter;

    IconPickerClickListener(TurnoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // TurnoAdapter.getView stores the row position as the icon view's tag.
        Integer position = (Integer) view.getTag();
        Turno turno = adapter.turnos.get(position);

        IconDialogDismissListener dismissListener = new IconDialogDismissListener(this);
        ViewGroup iconView = (ViewGroup) App.inflate(R.layout.dialog_icons);
        // A null positive listener leaves only the Cancel button, so the dialog ends either
        // through Cancel or by picking an icon.
        AlertDialog dialog = DialogFactory.createViewDialog(adapter.context,
                R.string.select_color_title,
                R.drawable.ic_action_copy,
                iconView, null, dismissListener);


        IconChoiceListener clickListener = new IconChoiceListener(this, turno);
        clickListener.dialog = dialog;

        // The loop needs dialog_icons to hold LinearLayout rows of ImageViews; any other child
        // type throws a ClassCastException at the casts.
        for(int i=0; i<iconView.getChildCount();i++) {
            LinearLayout row = (LinearLayout) iconView.getChildAt(i);

            TurnoAdapter.log.debug("View: {}", row);

            for(int j=0; j<row.getChildCount();j++) {
                ImageView image = (ImageView) row.getChildAt(j);
                image.setOnClickListener(clickListener);
                // The dialog images are cropped the same way as the row icon, so both show the
                // same top half.
                TurnoAdapter.cropToHalf(image);
            }
        }

        dialog.show();
    }
}
