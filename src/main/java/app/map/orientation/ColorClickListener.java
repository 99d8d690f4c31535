/*
 * Click handler shared by the color swatches of the picker dialog: it closes the dialog, gives the
 * clicked swatch's background color to the owner's drawing listener and turns the drawing overlay
 * on.
 */
package app.map.orientation;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

final class ColorClickListener implements View.OnClickListener {

    final ColorPickerTask owner;
    AlertDialog dialog;

    ColorClickListener(ColorPickerTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {

        dialog.dismiss();

        // The view's background must be a ColorDrawable, or this cast fails.
        int color = ((ColorDrawable) v.getBackground()).getColor();

        owner.drawTouchListener.setSymbolColor(color);

        owner.getActivity().setDrawingOverlay(true);
    }

    /**
     * This must be called before the first click, because onClick dismisses this dialog.
     */
    public final View.OnClickListener bindDialog(AlertDialog dialog) {
        this.dialog = dialog;
        return this;
    }
}
