/*
 * Closes the description dialog when its cancel button is pressed, leaving the drawn graphics
 * untouched so drawing can continue.
 */
package app.map.orientation;

import android.content.DialogInterface;

final class CancelDescriptionListener implements DialogInterface.OnClickListener {

  final DrawTouchListener owner;

  CancelDescriptionListener(DrawTouchListener owner) {
    this.owner = owner;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    dialogInterface.dismiss();
  }

}
