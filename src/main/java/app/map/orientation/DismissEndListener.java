/*
 * Runs at the end of each row's collapse animation and reports all pending rows to the callback at
 * once, when the last running collapse finishes. It shares SwipeDismissListener's counter and
 * pending list. Each dismiss increments dismissAnimationCount and each end decrements it. Only the
 * end that brings the count to zero sorts, reports, restores the row views and empties the list.
 */
package app.map.orientation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.Collections;

final class DismissEndListener extends AnimatorListenerAdapter {

    final SwipeDismissListener swipeListener;
    /**
     * Height of the row before its collapse; it is restored on the views after the callback.
     */
    final int height;

    DismissEndListener(SwipeDismissListener swipeListener, int originalHeight) {
        this.swipeListener = swipeListener;
        height = originalHeight;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // No active animations, process all pending dismisses.
        // Sort by descending position
        --swipeListener.dismissAnimationCount;
        if (swipeListener.dismissAnimationCount == 0) {
            // PendingDismiss orders by descending position, so rows 2, 5, 3 become 5, 3, 2 and the
            // callback can remove them from the end without shifting the others.
            Collections.sort(swipeListener.pendingDismisses);

            int[] dismissPositions = new int[swipeListener.pendingDismisses.size()];
            for (int i = swipeListener.pendingDismisses.size() - 1; i >= 0; i--) {
                dismissPositions[i] = swipeListener.pendingDismisses.get(i).position;
            }

            // Called while the rows are still collapsed and faded; their views are restored only
            // afterwards.
            swipeListener.callbacks.onDismiss(dismissPositions);

            // Reset the down position
            swipeListener.downPosition = ListView.INVALID_POSITION;

            for (PendingDismiss pendingDismiss : swipeListener.pendingDismisses) {
                // Reset view presentation
                pendingDismiss.view.setAlpha(1f);
                pendingDismiss.view.setTranslationX(0);
                ViewGroup.LayoutParams lp = pendingDismiss.view.getLayoutParams();
                // Every pending view gets this listener's height, which is the height of the row
                // whose animation ended last.
                lp.height = height;
                pendingDismiss.view.setLayoutParams(lp);
            }

            // Send a cancel event
            long uptime = SystemClock.uptimeMillis();
            // A synthetic cancel at (0,0) makes the list drop any touch state it still holds from
            // the gesture.
            MotionEvent cancelEvent = MotionEvent.obtain(uptime, uptime, MotionEvent.ACTION_CANCEL, 0, 0, 0);
            swipeListener.listView.dispatchTouchEvent(cancelEvent);
            // Emptied last, leaving the list ready for the next batch of dismisses.
            swipeListener.pendingDismisses.clear();
        }
    }

}
