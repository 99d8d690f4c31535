package app.map.orientation;

import android.content.DialogInterface;

import com.oblezo.mapping.App;
import com.oblezo.mapping.model.Turno;

import java.util.List;

/**
 * On confirm, drops all loaded turno layers and loads the turnos selected in the adapter.
 */
final class TurnoConfirmListener implements DialogInterface.OnClickListener {

    final SelectTurnoTask owner;
    final List turnos;
    final TurnoAdapter adapter;

    TurnoConfirmListener(SelectTurnoTask owner, List turnos,
                                TurnoAdapter adapter) {
        this.owner = owner;
        this.turnos = turnos;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(DialogInterface dialog,
                              int which) {

        // ********** Clean old turnos **********************
        owner.getActivity().zoomToControl(null);

        // save the whole list of turnos.
        MapRepository.setTurnos(turnos);
        App.clearLayers();

        // The layers are rebuilt before any LoadTurnoTask starts, because each load adds into the
        // TURNOS and SKETCHS groups.
        owner.getActivity().createLayers();

        owner.getActivity().setActiveTurno(null);
        // ********* end clean

        // selected are added to the view.
        List<Turno> selected = adapter.getSelectedTurnos();

        for (Turno t : selected) {

            SelectTurnoTask.LOG.debug("Turno: {} ---> {}", t.name, t.visiblePointControl);

            // if it is a single turno is set to active.
            if (selected.size() == 1) {
                // With exactly one selection it is marked active, so its load also makes it the
                // active turno. With several, none is made active.
                t.active = true;
            }

            // add to layers.
            new LoadTurnoTask(owner.getActivity()).execute(new Turno[]{t});
        }
    }
}
