/*
 * Syncs a turno's selection with its row checkbox when the box is tapped.
 */
package app.map.orientation;

import android.view.View;
import android.widget.CheckBox;

import com.oblezo.mapping.model.Turno;

final class SelectionCheckListener implements View.OnClickListener {
    final TurnoAdapter adapter;

    SelectionCheckListener(TurnoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        CheckBox checkBox = (CheckBox) view;
        // The position comes from the tag TurnoAdapter.getView sets on each bind, so a recycled
        // row acts on its current turno.
        Integer position = (Integer) checkBox.getTag();
        Turno turno = adapter.turnos.get(position);
        // isChecked already holds the state after the tap.
        adapter.setTurnoSelected(turno, checkBox.isChecked());
    }
}
