/*
 * Reads a turno's JSON file in the background and builds a TurnoLayer from it. The layer is added
 * to the activity's turno and sketch group layers and to App. Only the first turno passed is used.
 * Each failure (no turno, blank path, missing file, read error) becomes a Message, and
 * onPostExecute shows the outcome.
 */
package app.map.orientation;

import com.oblezo.mapping.App;
import com.oblezo.mapping.Message;
import com.oblezo.mapping.activities.MappingActivity;
import com.oblezo.mapping.activities.MappingActivity.Layers;
import com.oblezo.mapping.model.Turno;
import com.oblezo.mapping.model.TurnoLayer;
import com.esri.android.map.GroupLayer;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class LoadTurnoTask extends BaseActivityTask {

    static final Logger LOG = Loggers.getLogger(LoadTurnoTask.class);

    /**
     * The lock is static, so all LoadTurnoTask instances share it and their layer additions and
     * App.add calls run one at a time.
     */
    static final Lock LOCK = new ReentrantLock();

    public LoadTurnoTask(MappingActivity activity) {
        super(activity);
    }

    @Override
    protected Object doInBackground(Object[] param) {

        return loadTurno((Turno[]) param);

    }

    private Message loadTurno(Turno... turno) {

        LOG.debug("LoadTurnoLayer for [{}]", turno);

        Message result;

        if (turno == null || turno.length == 0) {
            LOG.error("From file [{}] null o zero", turno);
            result = Message.TURNO_IS_NULL;
        } else {

            Turno t = turno[0];

            if (StringUtils.isBlank(t.path)) {
                // setContent attaches the offending path so the shown message can name it.
                result = Message.FILENAME_INVALID.setContent(t.path);
            } else {
                LOG.debug("Reading turno from [{}]", t.path);
                File f = new File(t.path);

                if (!f.exists()) {
                    LOG.warn("File don't exists [{}]", t.path);
                    result = Message.FILE_DONT_EXISTS.setContent(t.path);
                } else {
                    try {
                        String data = FileUtils.readFile(f);
                        LOG.debug("File:[{}] Size: [{}] bytes.", t.path, data.length());

                        // Parsing happens before the lock is taken, so only the layer changes
                        // below are serialized.
                        TurnoLayer tl = TurnoLayer.fromJson(data, t, getActivity());

                        // add to the turno and sketch layers
                        LOCK.lock();

                        tl.layerAdd((GroupLayer) getLayer(Layers.TURNOS),
                                (GroupLayer) getLayer(Layers.SKETCHS));
                        tl.setVisiblePointControl(t.visiblePointControl);
                        tl.setVisibleSketch(t.visibleSketch);
                        App.add(tl);

                        LOCK.unlock();

                        // Passing the layer makes SelectActiveTurnoTask apply it directly instead
                        // of showing its selection dialog.
                        if (t.active) {
                            new SelectActiveTurnoTask(getActivity())
                                    .execute(new TurnoLayer[]{tl});
                        }

                        result = Message.READ_TURNO_SUCCESS.setContent(tl.name);
                    } catch (IOException e) {

                        LOG.warn();

                        result = Message.IO_ERROR.setContent(e.getMessage());
                    }
                }
            }
        }

        return result;
    }

    @Override
    protected void onPostExecute(Object result) {
        Message message = (Message) result;

        // Known outcomes are shown as they are; any other value is replaced by UNKNOW.
        switch (message) {
            case IO_ERROR:
            case FILENAME_INVALID:
            case FILE_DONT_EXISTS:
            case CANT_FIND_STORAGE_PATH:
            case TURNO_IS_NULL:
            case READ_TURNO_SUCCESS:

                showMessage(message);
                break;
            default:
                showMessage(Message.UNKNOW);
        }
    }
}
