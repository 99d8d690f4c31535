/*
 * Builds and shows the dialog for creating a turno, with name and user fields plus start and end
 * dates. All of the work runs in onPostExecute on the UI thread, and doInBackground does nothing.
 * The two Calendars created here are shared by reference: the date click listeners update them,
 * and TurnoDialogShowListener passes them to TurnoSaveListener. TurnoSaveListener reads them at
 * save time and calls writeTurnoFile to store the layer.
 */
package app.map.orientation;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.oblezo.mapping.activities.MappingActivity;
import com.oblezo.mapping.demo.R;
import com.oblezo.mapping.model.Turno;
import com.oblezo.mapping.model.TurnoLayer;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class NewTurnoDialog
        extends BaseActivityTask {

    static final Logger LOG = Loggers.getLogger(NewTurnoDialog.class);
    /**
     * Locale.US gives English day and month names whatever the device language; the same instance
     * also formats the dates chosen in the date picker listeners.
     */
    public static final SimpleDateFormat DATE_FORMAT =
            new SimpleDateFormat("EEE d MMM yyy", Locale.US);

    @Override
    protected Object doInBackground(Object[] arg0) {
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        final View dialog = inflateView(R.layout.dialog_turno);

        // Fecha Inicio
        final Calendar fechaInicio = Calendar.getInstance();
        final TextView fechaInicioText = (TextView) dialog.findViewById(R.id.dt_tv_fecha_inicio);
        fechaInicioText.setText(DATE_FORMAT.format(fechaInicio.getTime()));
        fechaInicioText.setOnClickListener(new StartDateClickListener(this, fechaInicio, fechaInicioText));

        // Fecha Termino
        final Calendar fechaTermino = Calendar.getInstance();
        // The end date defaults to seven days after now, so the start-before-end check in
        // TurnoSaveListener passes if the user leaves both dates unchanged.
        fechaTermino.add(Calendar.DATE, 7);
        final TextView fechaTerminoText = (TextView) dialog.findViewById(R.id.dt_tv_fecha_termino);
        fechaTerminoText.setText(DATE_FORMAT.format(fechaTermino.getTime()));
        fechaTerminoText.setOnClickListener(new EndDateClickListener(this, fechaTermino, fechaTerminoText));

        final EditText nombreTurno = (EditText) dialog.findViewById(R.id.dt_et_nombre_turno);
        final EditText nombreUsuario = (EditText) dialog.findViewById(R.id.dt_et_nombre_usuario);

        // Create Dialog
        final CancelTurnoListener cancelTurnoListener = new CancelTurnoListener(this);
        final CloseOnClickListener closeOnClickListener = new CloseOnClickListener();

        final AlertDialog alertDialog = DialogFactory.createViewDialog(activity,
                R.string.add_turno_layer_title,
                R.drawable.ic_action_edit,
                dialog, cancelTurnoListener, closeOnClickListener);

        // The save handler is attached in the show listener because an AlertDialog's buttons exist
        // only once it is shown. Putting a click listener directly on that button keeps the dialog
        // open when validation fails.
        alertDialog.setOnShowListener(
                new TurnoDialogShowListener(
                        this,
                        alertDialog,
                        nombreTurno,
                        nombreUsuario,
                        fechaInicio,
                        fechaTermino));
        alertDialog.show();
    }

    public NewTurnoDialog(MappingActivity activity) {
        super(activity);
    }

    /**
     * Writes the layer as JSON to "<filename>.tly" in the mapping directory of the first storage
     * directory that accepts it. Returns null when the filename is blank or every write fails.
     */
    static Turno writeTurnoFile(TurnoLayer turnoLayer) {
        Turno turno;

        String filename = turnoLayer.filename;
        LOG.debug("TL Filename: {}", filename);

        if (StringUtils.isBlank(filename)) {
            turno = null;
        } else {
            // Directories are tried in the order StorageUtils returns them. An IOException is
            // logged and the loop moves on to the next directory.
            for (File storageDirectory: StorageUtils.getExternalDirs()) {
                File rootPath = AppConfig.getMappingDirectory(storageDirectory);
                LOG.debug("Path to write [{}]", rootPath);

                File turnoLayerFile = new File(rootPath, filename + ".tly");
                LOG.debug("Trying to write file [{}]", turnoLayerFile);

                try {
                    FileUtils.writeFile(turnoLayerFile, TurnoLayer.toJson(turnoLayer));

                    turno = Turno.fromTurnoLayer(turnoLayer);
                    // The Turno records the absolute path of the file actually written, so later
                    // reads go to the storage directory that succeeded.
                    turno.path = turnoLayerFile.getAbsolutePath();

                    return turno;
                } catch (IOException e) {
                    LOG.warn();
                }
            }
            turno = null;
        }
        return turno;
    }

}
