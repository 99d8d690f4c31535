/*
 * Shows a color picker dialog for the drawing tool. doInBackground does nothing, so all the work
 * happens in onPostExecute on the UI thread. It inflates the color layout, builds a dialog whose
 * button stops drawing, and wires nine swatch views to one ColorClickListener bound to that
 * dialog. Picking a swatch sets the symbol color and turns the drawing overlay on.
 */
package app.map.orientation;

import android.app.AlertDialog;
import android.view.View;

import com.oblezo.mapping.App;
import com.oblezo.mapping.activities.MappingActivity;
import com.oblezo.mapping.demo.R;

public final class ColorPickerTask extends BaseActivityTask {

    /**
     * Both listeners reach the drawing listener through this field.
     */
    final DrawTouchListener drawTouchListener;

    public ColorPickerTask(MappingActivity activity,
                           DrawTouchListener drawTouchListener) {
        super(activity);
        this.drawTouchListener = drawTouchListener;
    }


    @Override
    protected final Object doInBackground(Object[] params) {


        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {

        final ColorDialogListener colorDialogListener =
                new ColorDialogListener(this);

        // The dialog is built around this same view instance, so the swatches found below are the
        // ones the dialog shows.
        final View colorDialogView = App.inflate(R.layout.dialog_colors);

        final AlertDialog dialog =
                DialogFactory.createViewDialog(getActivity(), R.string.select_color_title,
                        R.drawable.ic_action_copy, colorDialogView,
                        null, colorDialogListener);

        // set listeners for every body.
        final View.OnClickListener colorClick =
                new ColorClickListener(this).bindDialog(dialog);

        // One listener serves all nine swatches because it reads the color from whichever view was
        // clicked.
        colorDialogView.findViewById(R.id.dc_1).setOnClickListener(colorClick);
        colorDialogView.findViewById(R.id.dc_2).setOnClickListener(colorClick);
        colorDialogView.findViewById(R.id.dc_3).setOnClickListener(colorClick);
        colorDialogView.findViewById(R.id.dc_4).setOnClickListener(colorClick);
        colorDialogView.findViewById(R.id.dc_5).setOnClickListener(colorClick);
        colorDialogView.findViewById(R.id.dc_6).setOnClickListener(colorClick);
        colorDialogView.findViewById(R.id.dc_7).setOnClickListener(colorClick);
        colorDialogView.findViewById(R.id.dc_8).setOnClickListener(colorClick);
        colorDialogView.findViewById(R.id.dc_9).setOnClickListener(colorClick);

        dialog.show();

    }
}
