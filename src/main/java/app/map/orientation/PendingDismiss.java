/*
 * Holds a swiped row waiting for removal, with its list position and view. These objects sort by
 * descending position.
 */
package app.map.orientation;

import android.view.View;

final class PendingDismiss implements Comparable {

    public int position;
    public View view;
    final SwipeDismissListener swipeListener;

    /**
     * Subtracting positions reverses natural order: with this at 3 and the other at 7 the result
     * is 4 > 0, so 7 sorts first.
     */
    @Override
    public final int compareTo(Object o) {
        // Sort by descending position
        return ((PendingDismiss) o).position - position;
    }

    public PendingDismiss(SwipeDismissListener swipeListener, int position, View view) {
        this.swipeListener = swipeListener;
        this.position = position;
        this.view = view;
    }

}
