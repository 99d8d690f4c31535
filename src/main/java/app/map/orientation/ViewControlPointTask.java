/*
 * Shows a read-only dialog describing one point control. The background step only takes the first
 * argument. onPostExecute rejects a missing control, a control that is not the latest version, or
 * one whose tag builds no Type, each with its own message. Otherwise it fills the dialog layout
 * with the name, position, date, description, user, turno and type title. It also shows one text
 * made of the type's values and the picture lines.
 */
package app.map.orientation;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.oblezo.mapping.Message;
import com.oblezo.mapping.activities.MappingActivity;
import com.oblezo.mapping.demo.R;
import com.oblezo.mapping.model.PointControl;
import com.oblezo.mapping.model.Type;

public class ViewControlPointTask extends BaseActivityTask {

    static final Logger LOG = Loggers.getLogger(ViewControlPointTask.class);

    public ViewControlPointTask(MappingActivity activity) {
        super(activity);
    }

    @Override
    protected Object doInBackground(Object[] params) {

        // The cast works because execute is given PointControl arguments, so the varargs array is
        // a PointControl[].
        PointControl[] pointControls = (PointControl[]) params;

        final PointControl result;

        if (pointControls == null || pointControls.length == 0) {

            result = null;

        } else {

            result = pointControls[0];
        }

        return result;
    }

    @Override
    protected void onPostExecute(Object result) {

        // Resources are needed only to build the Type from the control's tag.
        Resources resources = getResources();

        PointControl pointControl = (PointControl) result;

        if (pointControl == null) {

            LOG.error();

            // A null result means execute got no arguments.
            showMessage(Message.POINTCONTROL_IS_NULL);

        } else {

            if (!pointControl.isLastVersion()) {

                LOG.warn("WrongVersion: {}", pointControl);

                showMessage(Message.POINTCONTROL_WRONG_VERSION);

            } else {

                Type type =
                        TypeBuilder.buildType(pointControl.tag, resources);


                if (type == null) {
                    LOG.warn("Can't build Type: {}", pointControl);

                    showMessage(
                            Message.POINTCONTROL_TYPE_NOT_FOUND.
                                    setContent(pointControl.tag));
                } else {

                    // This loads the control's stored values into the newly built Type, so toHuman
                    // below renders them.
                    type.setValues(pointControl.types);

                    final View content = inflateView(R.layout.dialog_add_control_point);

                    // name.
                    ViewHelper.setTextOrDashNoCheck(content, R.id.dacp_tv_nombre,
                            pointControl.name);

                    // position.
                    ViewHelper.setTextOrDashNoCheck(content, R.id.dacp_tv_position,
                            pointControl.east + " " + pointControl.north);

                    // date
                    ViewHelper.setDacpDate(content, pointControl.milliseconds);

                    // description
                    ViewHelper.setDescriptionText(content, pointControl.description);
                    // The description field is an EditText; removing its input type and focus
                    // keeps it from being edited in this view-only dialog.
                    EditText descriptionText = (EditText) content.findViewById(R.id.dacp_et_descripcion);
                    descriptionText.setInputType(InputType.TYPE_NULL);
                    descriptionText.setFocusable(false);

                    // usuario.
                    ViewHelper.setTextOrDashNoCheck(content, R.id.dacp_tv_usuario,
                            pointControl.user);

                    // turno
                    ViewHelper.setTextOrDashNoCheck(content, R.id.dacp_tv_turno,
                            pointControl.turno);

                    // tipo
                    ViewHelper.setTextOrDashNoCheck(content, R.id.dacp_tv_type_title,
                            type.title);

                    // values
                    String values = type.toHuman();
                    String pictures = buildPicturesText(pointControl);

                    // Example: values "a" and pictures "p1\np2" give "a\np1\np2". With no values,
                    // the pictures alone are used. With no pictures, the values stay unchanged.
                    if (!values.isEmpty() && !pictures.isEmpty()) {
                        values += "\n" + pictures;
                    } else if (values.isEmpty()) {
                        values = pictures;
                    }

                    ViewHelper.setTextOrDashNoCheck(content, R.id.dacp_tv_type, values);

                    final AlertDialog dialog = DialogFactory.createViewDialog(getActivity(),
                            R.string.view_control_point, R.drawable.ic_action_place,
                            content, new DismissOnClickListener(), null);

                    dialog.show();
                }
            }
        }
    }

    /////////////////// Statics Auxiliares /////////////////

    private static String buildPicturesText(PointControl pointControl) {

        StringBuffer result = new StringBuffer();

        // A null list appends nothing. Each line is followed by "\n", and removeEnd drops that
        // separator for the end: ["a", "b"] builds "a\nb\n".
        if (pointControl.pictures != null) {

            for (String line : pointControl.pictures) {
                result.append(line).append("\n");
            }
        }

        return StringUtils.removeEnd(result.toString(), "\n");
    }
}
