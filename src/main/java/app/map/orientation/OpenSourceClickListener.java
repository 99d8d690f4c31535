/*
 * Tap handler for the open-source line of the about dialog; each tap opens a new OpenSourceDialog
 * on the owning task's activity.
 */
package app.map.orientation;

import android.view.View;

final class OpenSourceClickListener implements View.OnClickListener {

    final AboutDialogTask owner;

    OpenSourceClickListener(AboutDialogTask aboutTask) {
        owner = aboutTask;
    }

    @Override
    public final void onClick(View view) {
        new OpenSourceDialog(owner.activity).show();
    }

}
