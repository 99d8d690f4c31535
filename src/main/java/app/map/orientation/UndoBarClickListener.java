/*
 * Click listener for the undo bar's button that passes each click to UndoBar's static
 * onUndoClicked, together with the bar it was built for.
 */
package app.map.orientation;

import android.view.View;

final class UndoBarClickListener implements View.OnClickListener {
    final UndoBar owner;

    UndoBarClickListener(UndoBar owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // The click is handled by UndoBar.onUndoClicked whether or not an undo listener is set.
        UndoBar.onUndoClicked(owner);
    }
}
