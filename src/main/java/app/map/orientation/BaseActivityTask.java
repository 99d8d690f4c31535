/*
 * Base class for the package's AsyncTask subclasses. It keeps the MappingActivity passed at
 * construction and gives subclasses shortcuts to that activity's resources, map layers, layout
 * inflater and message display. Messages go through UndoBar, and the bar is hidden before each
 * show, so a new message replaces the previous one.
 */
package app.map.orientation;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;

import com.oblezo.mapping.Message;
import com.oblezo.mapping.activities.MappingActivity;
import com.esri.android.map.Layer;

public abstract class BaseActivityTask<Params, Progress, Result> extends
        AsyncTask<Params, Progress, Result> {

    /**
     * Every helper below reaches the activity through this field, so a task built with a null
     * activity cannot use any of them.
     */
    public final MappingActivity activity;

    public BaseActivityTask(MappingActivity activity) {
        this.activity = activity;
    }

    public final MappingActivity getActivity() {
        return this.activity;
    }

    public final Resources getResources() {
        return getActivity().getResources();
    }

    public final Layer getLayer(MappingActivity.Layers layers) {
        return getActivity().getLayer(layers);
    }

    public final View inflateView(int layout) {

        LayoutInflater inflater =
                (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The view is inflated with no parent, so the root's layout params are not applied; the
        // caller attaches the view, for example as dialog content.
        return inflater.inflate(layout, null);
    }

    public final void showMessage(Message message) {
        showMessage(message, getActivity());
    }

    public static void showMessage(Message message, Activity activity) {

        // remove previous.
        UndoBar.hide(activity);

        // A null message only clears the current bar, so callers can pass an optional result
        // straight through.
        if (message != null) {
            // show it!
            UndoBar.show(activity,
                    message.getFormattedText(activity.getResources()));
        }
    }

    public static void showStringDialog(Activity activity, int resId) {

        // remove previous.
        UndoBar.hide(activity);

        // show it!
        UndoBar.show(activity,
                activity.getResources().getString(resId));
    }
}
