/*
 * Shows the editing dialogs for a point control. execute() with a PointControl passes it through
 * the background step unchanged. onPostExecute then fills in a new control's serial, time, user
 * and coordinates and builds its Type from the tag. Depending on editMode, it opens either
 * showTypeDialog, whose EditBox, CheckBox or Select dialog edits the Type's values, or
 * showControlDialog directly. The type dialog's listeners call back into showControlDialog when a
 * top-level Type still carries its control. That method copies the Type's values into the control
 * and detaches it before showing the summary. Bad input leads to a user message instead of a
 * dialog.
 */
package app.map.orientation;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.oblezo.mapping.App;
import com.oblezo.mapping.Message;
import com.oblezo.mapping.activities.MappingActivity;
import com.oblezo.mapping.demo.R;
import com.oblezo.mapping.model.PointControl;
import com.oblezo.mapping.model.TurnoLayer;
import com.oblezo.mapping.model.Type;
import com.esri.core.geometry.Point;
import com.esri.core.geometry.SpatialReference;
import com.google.common.collect.Iterables;

import java.io.File;
import java.util.Calendar;

public class PointControlTask extends BaseActivityTask {

    /**
     * Shared with this package's listener classes, which log through PointControlTask.LOG.
     */
    static final Logger LOG = Loggers.getLogger(PointControlTask.class);

    /**
     * When true, onPostExecute skips the type dialog and opens the control dialog straight away.
     */
    private boolean editMode = false;

    @Override
    protected Object doInBackground(Object[] arrayPointcontrol) {
        // No argument or an empty array yields null, which onPostExecute reports as
        // POINTCONTROL_IS_NULL; only the first element is ever used.
        if (arrayPointcontrol == null || arrayPointcontrol.length == 0) {
            return null;
        }

        return arrayPointcontrol[0];
    }

    @Override
    protected void onPostExecute(Object pointcontrolObject) {
        // A ClassCastException is thrown here if execute() was given something other than a
        // PointControl.
        PointControl pointControl = (PointControl) pointcontrolObject;

        if (pointControl == null) {
            LOG.warnMark();
            showMessage(Message.POINTCONTROL_IS_NULL);
            return;
        }

        // Only new controls get their identity, time and position filled in; loaded ones keep
        // their stored values.
        if (pointControl.isNew()) {
            TurnoLayer turnoLayer = App.getActiveTurnoLayer();
            pointControl.version = PointControl.LAST_VERSION;

            if (turnoLayer != null) {
                // The serial continues from the layer's last; for example, a last of 41 gives 42.
                // Without a layer the serial is -1, and the photo name below is built from it.
                pointControl.serial = turnoLayer.last + 1;
            } else {
                pointControl.serial = -1;
                LOG.warnMark();
            }

            Calendar calendar = Calendar.getInstance();
            // The same calendar supplies the name, milliseconds, date and time, so all four
            // describe one instant.
            pointControl.name = AppConfig.buildPhotoName(calendar, pointControl.serial);
            // The point is in WGS 84 before projection.
            pointControl.spacialReference = SpatialReference.WKID_WGS84;

            // toUtm's result is read as three space-separated fields: zone, easting and northing.
            // The last two must parse as ints, or Integer.parseInt throws NumberFormatException.
            String[] split = activity.toUtm(pointControl.getPoint()).split(" ");
            pointControl.zone = split[0];
            pointControl.east = Integer.parseInt(split[1]);
            pointControl.north = Integer.parseInt(split[2]);

            Point wgs = pointControl.getPoint();
            // longitude and latitude receive the map-projected X and Y, not the WGS 84 values of
            // the original point.
            Point mapProjected = activity.projectToMap(wgs);
            pointControl.longitude = mapProjected.getX();
            pointControl.latitude = mapProjected.getY();

            pointControl.milliseconds = calendar.getTimeInMillis();
            pointControl.date = ViewHelper.getDateAsInt(calendar);
            pointControl.time = ViewHelper.getTimeAsInt(calendar);
            // Without an active layer, both user and turno fall back to the literal "Unknow".
            pointControl.user = (turnoLayer != null) ? turnoLayer.user : "Unknow";
            pointControl.turno = (turnoLayer != null) ? turnoLayer.name : "Unknow";
        }

        // This check covers new and loaded controls alike; a new control passes because its
        // version was just set to LAST_VERSION.
        if (pointControl.version != PointControl.LAST_VERSION) {
            LOG.warn("WrongVersion: {}", pointControl);
            showMessage(Message.POINTCONTROL_WRONG_VERSION);
            return;
        }

        if (pointControl.tag != null) {
            // A null Type means the tag matched nothing, and the tag text is put into the message.
            Type type = TypeBuilder.buildType(pointControl.tag, activity.getResources());
            if (type == null) {
                LOG.warn("Can't build Type: {}", pointControl);
                showMessage(Message.POINTCONTROL_TYPE_NOT_FOUND.setContent(pointControl.tag));
                return;
            }

            // Stored values are applied to the freshly built Type. The control is linked so the
            // listeners can reach it and showControlDialog can copy values back.
            type.setValues(pointControl.types);
            type.pc = pointControl;

            if (editMode) {
                showControlDialog(type);
            } else {
                showTypeDialog(type);
            }

            return;
        }

        // Reached only when the control has no tag.
        LOG.warn("Can't find tag: {}", pointControl);
        showMessage(Message.POINTCONTROL_TAG_NOT_FOUND);
    }

    public PointControlTask(MappingActivity mappingActivity) {
        super(mappingActivity);
    }

    /**
     * Each branch builds and shows one dialog and returns, and the button listeners carry on from
     * there. A null Type or kind is only logged.
     */
    final void showTypeDialog(Type type) {
        if (type == null || type.typeEnum == null) {
            LOG.warn("Type or typeEnum is null: {}", type);
            return;
        }

        switch (type.typeEnum) {
            case EditBox:
                AlertDialog.Builder builder = DialogFactory.createBuilder(activity);
                builder.setIcon(R.drawable.ic_action_labels);
                builder.setTitle(type.title);

                final EditText editText = new EditText(activity);
                if (type.value != null) {
                    editText.setText(type.value);
                }

                builder.setView(editText);
                // The input service is passed to both listeners so they can hide the keyboard when
                // a button is pressed.
                InputMethodManager manager = (InputMethodManager) App.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);

                EditBoxClickListener editBoxClickListener = new EditBoxClickListener(this, editText, type, manager);
                builder.setPositiveButton(R.string.alert_dialog_ok, editBoxClickListener);

                HideKeyboardClearListener clearListener = new HideKeyboardClearListener(this, manager, editText, type);
                builder.setNegativeButton(R.string.alert_dialog_cancel, clearListener);
                // Delete is offered only for a top-level Type whose control is not new.
                if (type.root == null && type.pc != null && !type.pc.isNew()) {
                    RemovePointControlListener removeListener = new RemovePointControlListener(this, type);
                    builder.setNeutralButton(R.string.alert_dialog_delete, removeListener);
                }

                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                return;

            case CheckBox:
                // A checkbox list needs at least one child; an empty one is logged and no dialog
                // appears.
                if (type.childrens.isEmpty()) {
                    LOG.warn("Type has no childrens: {}", type);
                    return;
                }

                AlertDialog.Builder checkBoxBuilder = DialogFactory.createBuilder(activity);
                checkBoxBuilder.setIcon(R.drawable.ic_action_edit);
                checkBoxBuilder.setTitle(type.title);

                TypeMultiChoiceListener typeMultiChoiceListener = new TypeMultiChoiceListener(this, type);
                // titles give the item labels and selecteds the initial checked states;
                // AlertDialog pairs them by index.
                checkBoxBuilder.setMultiChoiceItems(type.titles, type.selecteds, typeMultiChoiceListener);

                TypeConfirmListener typeConfirmListener = new TypeConfirmListener(this, type);
                checkBoxBuilder.setPositiveButton(R.string.alert_dialog_ok, typeConfirmListener);

                ClearTypeListener clearTypeListener = new ClearTypeListener(this, type);
                checkBoxBuilder.setNegativeButton(R.string.alert_dialog_cancel, clearTypeListener);
                // Sub-types, Types without a control and new controls get no Delete button, as in
                // the EditBox and Select cases.
                if (type.root != null || type.pc == null || type.pc.isNew()) {
                    AlertDialog checkBoxDialog = checkBoxBuilder.create();
                    checkBoxDialog.show();
                    return;
                }

                ConfirmRemoveListener confirmRemoveListener = new ConfirmRemoveListener(this, type);
                checkBoxBuilder.setNeutralButton(R.string.alert_dialog_delete, confirmRemoveListener);
                AlertDialog checkBoxDialog = checkBoxBuilder.create();
                checkBoxDialog.show();
                return;

            case Select:
                if (type.childrens.isEmpty()) {
                    LOG.warn("Type has no childrens: {}", type);
                    return;
                }

                AlertDialog.Builder selectBuilder = DialogFactory.createBuilder(activity);
                selectBuilder.setIcon(R.drawable.ic_action_labels);
                selectBuilder.setTitle(type.title);

                SelectedPredicate selectedPredicate = new SelectedPredicate(this);
                // This finds the index of the first matching child, or -1 when none matches, which
                // leaves every radio item unchecked.
                int selected = Iterables.indexOf(type.childrens, selectedPredicate);

                TypeSingleChoiceListener singleChoiceListener = new TypeSingleChoiceListener(this, type);
                selectBuilder.setSingleChoiceItems(type.titles, selected, singleChoiceListener);

                SelectClickListener selectClickListener = new SelectClickListener(this, type);
                selectBuilder.setPositiveButton(R.string.alert_dialog_ok, selectClickListener);

                CheckCancelListener checkCancelListener = new CheckCancelListener(this, type);
                selectBuilder.setNegativeButton(R.string.alert_dialog_cancel, checkCancelListener);
                if (type.root == null && type.pc != null && !type.pc.isNew()) {
                    DeleteClickListener deleteClickListener = new DeleteClickListener(this, type);
                    selectBuilder.setNeutralButton(R.string.alert_dialog_delete, deleteClickListener);
                }

                AlertDialog selectDialog = selectBuilder.create();
                selectDialog.show();
                return;

            default:
                LOG.warn("Unknow Type: {}", type);
                return;
        }
    }

    /**
     * Precondition: type.pc is not null, since it is dereferenced at once. The control's types map
     * is replaced by the Type's current values, and type.pc is then set to null. Callers test
     * type.pc before calling, so they will not reopen this dialog for the same Type.
     */
    final void showControlDialog(Type type) {
        PointControl pointControl = type.pc;
        pointControl.types.clear();
        pointControl.types.putAll(type.getValues());
        LOG.debug("Map: {}", pointControl.types);
        type.pc = null;

        View view = inflateView(R.layout.dialog_add_control_point);
        ViewHelper.setTextOrDashNoCheck(view, R.id.dacp_tv_nombre, pointControl.name);
        ViewHelper.setTextOrDashNoCheck(view, R.id.dacp_tv_position, pointControl.east + " " + pointControl.north);
        ViewHelper.setDacpDate(view, pointControl.milliseconds);
        ViewHelper.setDescriptionText(view, pointControl.description);
        ViewHelper.setTextOrDashNoCheck(view, R.id.dacp_tv_usuario, pointControl.user);
        ViewHelper.setTextOrDashNoCheck(view, R.id.dacp_tv_turno, pointControl.turno);
        ViewHelper.setTextOrDashNoCheck(view, R.id.dacp_tv_type_title, type.title);

        String humanType = type.toHuman();
        String humanPictures = buildPicturesText(pointControl);
        // The two parts are joined with a newline only when both are non-empty. For example, "A"
        // and "p.jpg" give "A\np.jpg", while "A" and "" give just "A".
        String human = (!humanType.isEmpty() && !humanPictures.isEmpty()) ?
                humanType + "\n" + humanPictures : (humanType.isEmpty()) ? humanPictures : humanType;

        ViewHelper.setTextOrDashNoCheck(view, R.id.dacp_tv_type, human);

        TurnoLayer turnoLayer = App.getActiveTurnoLayer();
        SavePointControlListener saveListener = new SavePointControlListener(this, turnoLayer, view, pointControl);
        ClosePointControlListener closeListener = new ClosePointControlListener(this, pointControl);

        AlertDialog.Builder builder = DialogFactory.createBuilder(activity);
        if (pointControl.isNew()) {
            builder.setTitle(R.string.add_control_point);
        } else {
            builder.setTitle(R.string.edit_control_point);
        }

        builder.setIcon(R.drawable.ic_action_place);
        builder.setView(view);
        builder.setPositiveButton(R.string.alert_dialog_ok, saveListener);
        builder.setNegativeButton(R.string.alert_dialog_cancel, closeListener);
        // The picture button shares the close listener but is disabled right after the dialog is
        // shown.
        builder.setNeutralButton(R.string.alert_dialog_picture, closeListener);

        AlertDialog alertDialog = builder.create();
        // The dialog closes only through a button; back presses and outside taps are ignored.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

        // getButton returns the button only once the dialog has been shown, so this must come
        // after show().
        Button neutralButton = alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        neutralButton.setEnabled(false);
    }

    /**
     * Lists picture names one per line. A null list gives an empty string, and removeEnd drops
     * only the final newline, so ["a","b"] gives "a\nb".
     */
    private static String buildPicturesText(PointControl pc) {
        StringBuffer stringBuffer = new StringBuffer();
        if (pc.pictures != null) {
            for (String picture : pc.pictures) {
                stringBuffer.append(picture).append("\n");
            }
        }

        return StringUtils.removeEnd(stringBuffer.toString(), "\n");
    }

    /**
     * Deletes each named picture file under the mapping pictures directory, and a null list only
     * logs a warning. A failed delete is logged and the loop goes on; the names stay in the
     * control's list.
     */
    public static void deletePictures(PointControl pointControl) {
        if (pointControl.pictures == null) {
            LOG.warnMark();
        } else {
            File picturesDir = new File(AppConfig.mappingDir, AppConfig.picturesDirName);
            for (String str : pointControl.pictures) {
                File fileDelete = new File(picturesDir, str);
                LOG.debug("Deleting: {}", fileDelete.getAbsolutePath());
                boolean deleted = FileUtils.delete(fileDelete);
                if (deleted) {
                    LOG.debugMark();
                } else {
                    LOG.debugMark();
                }
            }
        }
    }

}
