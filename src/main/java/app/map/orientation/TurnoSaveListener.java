/*
 * Validates and saves the new-turno dialog when its positive button is pressed. The checks run in
 * order (name, then user, then dates), and the first failure shows a message and leaves the dialog
 * open. On success it builds a TurnoLayer with a randomly chosen pin icon and writes it to a file.
 * It then appends the Turno to the repository list, closes the dialog, and starts SelectTurnoTask.
 */
package app.map.orientation;

import android.view.View;

import com.oblezo.mapping.Message;
import com.oblezo.mapping.model.Turno;
import com.oblezo.mapping.model.TurnoLayer;

import java.util.List;

final class TurnoSaveListener implements View.OnClickListener {
    final TurnoDialogShowListener listener;

    TurnoSaveListener(TurnoDialogShowListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        String nombre = listener.nameField.getText().toString();
        // Runs of whitespace collapse to one space before trim. For example, "a   b" becomes "a
        // b".
        nombre = StringUtils.trim(nombre.replaceAll("\\s+", " "));
        NewTurnoDialog.LOG.debug("Nombre Turno <{}>", nombre);
        // Names of two characters or fewer after normalizing are rejected. For example, "  ab "
        // becomes "ab", length 2, and fails, while "abc" passes.
        if (nombre.length() <= 2) {
            listener.host.showMessage(Message.NOMBRE_TURNO_NO_VALIDO.setContent(nombre));
        } else {
            String usuario = listener.userField.getText().toString();
            usuario = StringUtils.trim(usuario.replaceAll("\\s+", " "));
            NewTurnoDialog.LOG.debug("Nombre Usuario <{}>", usuario);
            // The user name follows the same normalizing and the same length rule as the turno
            // name.
            if (usuario.length() <= 2) {
                listener.host.showMessage(Message.NOMBRE_USUARIO_NO_VALIDO.setContent(usuario));
            } else {
                long startMillis = listener.startCalendar.getTimeInMillis();
                NewTurnoDialog.LOG.debug("Fecha Inicio <{}>", startMillis);

                long endMillis = listener.endCalendar.getTimeInMillis();
                NewTurnoDialog.LOG.debug("Fecha Termino <{}>", endMillis);

                // The end must be strictly after the start, so equal times fail; the message shows
                // both values in epoch milliseconds.
                if (startMillis >= endMillis) {
                    listener.host.showMessage(Message.FECHA_NO_VALIDA.setContent(startMillis + " vs " + endMillis));
                } else {
                    TurnoLayer turnoLayer = new TurnoLayer(nombre, usuario, startMillis, endMillis);
                    // Math.random is in [0, 1), so with n pin names the index runs from 0 to n-1;
                    // for n = 5, a draw of 0.99 gives floor(4.95) = 4. The same index picks both
                    // the name and the id, so the two lists must be in matching order.
                    int id = (int) Math.floor(Math.random() * AppConfig.pinDrawableNames.size());
                    turnoLayer.drawable = AppConfig.pinDrawableNames.get(id);
                    turnoLayer.id_drawable = AppConfig.pinDrawableIds.get(id);
                    Turno turno = NewTurnoDialog.writeTurnoFile(turnoLayer);
                    if (turno == null) {
                        listener.host.showMessage(Message.IO_ERROR.setContent(""));
                    } else {
                        List<Turno> turnos = MapRepository.getTurnos();
                        // If the repository returns null, the file stays written but the list is
                        // not saved; the dialog still closes.
                        if (turnos != null) {
                            turnos.add(turno);
                            MapRepository.saveTurnos(turnos);
                        }
                        listener.dialog.dismiss();

                        // Get available turnos to select.
                        new SelectTurnoTask(listener.host.getActivity()).execute();
                    }
                }
            }
        }
    }
}
