/*
 * Saves a TurnoLayer back to its turno's file in the background. The first layer passed is matched
 * to a repository turno by filename. Its JSON then replaces the content at that turno's path,
 * which must already exist. Each outcome becomes a Message that onPostExecute shows.
 */
package app.map.orientation;

import com.oblezo.mapping.Message;
import com.oblezo.mapping.activities.MappingActivity;
import com.oblezo.mapping.model.Turno;
import com.oblezo.mapping.model.TurnoLayer;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class WriteTurnoLayerTask extends BaseActivityTask {

    static final Logger LOG = Loggers.getLogger(WriteTurnoLayerTask.class);

    public WriteTurnoLayerTask(MappingActivity activity) {
        super(activity);
    }

    @Override
    protected Object doInBackground(Object[] param) {

        return writeTurno((TurnoLayer[]) param);

    }

    private static Message writeTurno(TurnoLayer... turnoLayers) {

        final Message result;

        if (turnoLayers != null) {

            final TurnoLayer tl = turnoLayers[0];

            LOG.debug("WriteTurnoLayer for: {}", tl.name);

            final List<Turno> all = MapRepository.getTurnos();

            // Find turno
            Turno turno = null;
            for (Turno t : all) {
                // The first turno with the same filename wins. If none matches, the result is
                // TURNO_IS_NULL, the same as getting no layers.
                if (t.filename.equals(tl.filename)) {
                    LOG.debug("Turno Founded: {}", t);
                    turno = t;
                    break;
                }
            }

            if (turno == null) {

                result = Message.TURNO_IS_NULL;

            } else {

                final File file = new File(turno.path);


                // do it.
                LOG.debug("Trying to write file [{}]", file);

                // Only an existing file is written; a missing path is reported, not created.
                if (!file.exists()) {

                    result = Message.FILE_DONT_EXISTS.setContent(turno.path);

                } else {

                    try {
                        String json = TurnoLayer.toJson(tl);
                        FileUtils.writeFile(file, json);

                    } catch (IOException e) {

                        LOG.warn();

                        result = Message.IO_ERROR.setContent(e.getMessage());
                        // Returning here keeps the success assignment below from overwriting the
                        // error.
                        return result;
                    }

                    // OK.
                    result = Message.WRITE_TURNO_SUCCESS.setContent(tl.filename);
                }
            }
        } else {
            result = Message.TURNO_IS_NULL;
        }

        return result;
    }

    @Override
    protected void onPostExecute(Object result) {
        Message message = (Message) result;

        // Any value outside the listed cases is shown as UNKNOW.
        switch (message) {
            case TURNO_IS_NULL:
            case FILENAME_INVALID:
            case FILE_DONT_EXISTS:
            case IO_ERROR:
            case CANT_FIND_STORAGE_PATH:
            case WRITE_TURNO_SUCCESS:

                showMessage(message);
                break;
            default:
                showMessage(Message.UNKNOW);
        }
    }
}
