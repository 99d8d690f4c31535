/*
 * Builds and shows an alert that lists the library names from a string array resource, with an OK
 * button that only closes it.
 */
package app.map.orientation;

import android.app.Activity;
import android.app.AlertDialog;

import com.oblezo.mapping.demo.R;

/**
 * Lists the open-source libraries the app ships.
 */
public final class OpenSourceDialog {

    final Activity activity;

    public OpenSourceDialog(Activity activity) {
        this.activity = activity;
    }

    public final void show() {
        AlertDialog.Builder builder = DialogFactory.createBuilder(activity);
        builder.setTitle(R.string.open_source_title);
        // With a null listener the items are only shown; no code runs when one is tapped.
        builder.setItems(R.array.open_source_libraries, null);
        builder.setPositiveButton(R.string.alert_dialog_ok, null);
        DialogFactory.createDialog(builder).show();
    }

}
