/*
 * Dialog button handler for the color picker that stops the owner's drawing listener when pressed.
 */
package app.map.orientation;

import android.content.DialogInterface;

final class ColorDialogListener implements DialogInterface.OnClickListener {

    final ColorPickerTask owner;

    ColorDialogListener(ColorPickerTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        owner.drawTouchListener.stopDrawing();
    }
}
