/*
 * Implemented by whatever the undo bar notifies; the token is the Parcelable the bar was given.
 */
package app.map.orientation;

import android.os.Parcelable;

/**
 * Told when the undo bar's button is clicked, with the token the bar was shown with.
 */
public interface UndoListener {

    void onUndo(Parcelable token);
}
