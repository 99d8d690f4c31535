/*
 * Saves the drawn shapes with the typed description into the active turno layer, then clears the
 * sketch, writes the layer in a background task and turns off the drawing overlay.
 */
package app.map.orientation;

import android.content.DialogInterface;
import android.widget.EditText;

import com.oblezo.mapping.App;
import com.oblezo.mapping.model.TurnoLayer;

final class SaveDescriptionListener implements DialogInterface.OnClickListener {

  final DrawTouchListener owner;
  final EditText descriptionInput;

  SaveDescriptionListener(DrawTouchListener owner, EditText descriptionInput) {
    this.owner = owner;
    this.descriptionInput = descriptionInput;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    dialogInterface.dismiss();
    TurnoLayer turnoLayer = App.getActiveTurnoLayer();
    turnoLayer.add(descriptionInput.getText().toString(), owner.graphics);
    owner.clearAll();
    new WriteTurnoLayerTask(owner.activity).execute(new TurnoLayer[] {turnoLayer});
    owner.activity.setDrawingOverlay(false);
  }

}
