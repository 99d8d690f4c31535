package app.map.orientation;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;

final class ColorClickListener implements View.OnClickListener {

    final ColorPickerTask owner;
    /**
     * Null until bindDialog runs, so a click before binding fails on dismiss.
     */
    AlertDialog dialog;

    ColorClickListener(ColorPickerTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {

        dialog.dismiss();

        // The view must be a Button whose background is a ColorDrawable, or these casts fail.
        Drawable db = ((Button) v).getBackground();
        ColorDrawable cd = (ColorDrawable) db;
        int color = cd.getColor();

        owner.colorSelector.setSymbolColor(color);

        owner.getActivity().setDrawingOverlay(true);
    }

    public final View.OnClickListener bindDialog(AlertDialog dialog) {
        this.dialog = dialog;
        return this;
    }
}
