/*
 * Turns horizontal drags on list rows into swipe-to-dismiss gestures. A down event finds the row
 * under the finger and starts velocity tracking. Move events decide when the gesture is a swipe,
 * then slide and fade the row. An up event either flings the row off screen or animates it back. A
 * dismissed row then passes through DismissAnimationListener, HeightUpdateListener and
 * DismissEndListener. They share this object's animation time, pending list and counter, and
 * finally report the positions to the DismissCallback.
 */
package app.map.orientation;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public final class SwipeDismissListener implements View.OnTouchListener {

    // Cached ViewConfiguration and system-wide constant values
    private int slop;
    /**
     * A fling must be at least sixteen times the system minimum velocity to count.
     */
    private int minFlingVelocity;
    private int maxFlingVelocity;
    /**
     * Duration of the slide, reset and collapse animations, taken from the platform's short
     * animation time.
     */
    long animationTime;

    // Fixed properties
    private int viewWidth = 1; // 1 and not 0 to prevent dividing by zero
    /**
     * The list whose child rows are hit-tested and which receives the cancel events.
     */
    ListView listView;
    DismissCallback callbacks;

    // Transient properties
    List<PendingDismiss> pendingDismisses = new ArrayList<>();
    /**
     * Number of collapse animations still running; DismissEndListener reports the batch when it
     * reaches zero.
     */
    int dismissAnimationCount = 0;
    private float downX;
    private float downY;
    private boolean swiping;
    private VelocityTracker velocityTracker;
    /**
     * Adapter position of the touched row, and INVALID_POSITION between gestures; only a valid
     * position can be dismissed.
     */
    int downPosition;
    private View downView;
    /**
     * Set through setEnabled. It blocks new down events and ignores moves, but an up still
     * finishes a gesture already being tracked.
     */
    private boolean paused;
    /**
     * This signed slop is subtracted from the translation, so the row starts moving from zero when
     * the swipe is detected instead of jumping by the slop.
     */
    private int swipingSlop;

    /**
     * Constructs a new swipe-to-dismiss touch listener for the given list view.
     *
     * @param listView The list view whose items should be dismissable.
     * @param callback The callback to trigger when the user has indicated that she would like to
     *                 dismiss one or more list items.
     */
    public SwipeDismissListener(ListView listView, DismissCallback callback) {
        ViewConfiguration vc = ViewConfiguration.get(listView.getContext());
        slop = vc.getScaledTouchSlop();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        animationTime = listView.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
        this.listView = listView;
        callbacks = callback;
    }

    /**
     * Enables or disables (pauses or resumes) watching for swipe-to-dismiss gestures.
     *
     * @param enabled Whether or not to watch for gestures.
     */
    public final void setEnabled(boolean enabled) {
        paused = !enabled;
    }

    /**
     * Returns an {@link AbsListView.OnScrollListener} to be added to the {@link ListView}.
     * If a scroll listener is already assigned, the caller should still pass scroll changes through
     * to this listener. This will ensure that this {@link SwipeDismissListener} is
     * paused during list view scrolling.
     *
     * @see SwipeDismissListener
     */
    public final AbsListView.OnScrollListener makeScrollListener() {
        return new ScrollStateListener(this);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // The width is read on the first touch, because the list may not be laid out when the
        // listener is built. Until then it stays at 1, so the divisions never divide by zero. A
        // width below 2 makes it retry on the next touch.
        if (viewWidth < 2) {
            viewWidth = listView.getWidth();
        }

        boolean consumed = false;
        switch (motionEvent.getActionMasked()) {
            // Returning false lets the list still receive the down event and handle the row
            // normally.
            case MotionEvent.ACTION_DOWN: {
                if (paused) {
                    return false;
                }

                Rect rect = new Rect();
                int childCount = listView.getChildCount();
                final int[] listViewCoordinates = new int[2];
                listView.getLocationOnScreen(listViewCoordinates);
                // Raw screen coordinates are converted to list-relative ones to match the
                // children's hit rectangles, which are in the list's coordinate space.
                int x = (int) motionEvent.getRawX() - listViewCoordinates[0];
                int y = (int) motionEvent.getRawY() - listViewCoordinates[1];
                View child;
                // Only visible children are tested. If the touch falls outside every row, downView
                // stays null and no tracking starts.
                for (int i = 0; i < childCount; i++) {
                    child = listView.getChildAt(i);
                    child.getHitRect(rect);

                    if (rect.contains(x, y)) {
                        downView = child;
                        break;
                    }
                }

                if (downView != null) {
                    downX = motionEvent.getRawX();
                    downY = motionEvent.getRawY();
                    downPosition = listView.getPositionForView(downView);
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(motionEvent);
                }

                return false;
            }

            case MotionEvent.ACTION_UP: {
                // No tracker means the down missed every row or came while paused, so there is
                // nothing to finish.
                if (velocityTracker == null) {
                    break;
                }

                float deltaX = motionEvent.getRawX() - downX;
                velocityTracker.addMovement(motionEvent);
                // Units of 1000 give pixels per second, the same units as the ViewConfiguration
                // limits.
                velocityTracker.computeCurrentVelocity(1000);
                float velocityX = velocityTracker.getXVelocity();
                float absVelocityX = Math.abs(velocityX);
                float absVelocityY = Math.abs(velocityTracker.getYVelocity());
                boolean dismiss = false;
                boolean dismissRight = false;
                // Dragging more than half the width dismisses; for example, on a 1080-pixel list a
                // 600-pixel drag exceeds 540. The integer division rounds the half down.
                if (Math.abs(deltaX) > viewWidth / 2 && swiping) {
                    dismiss = true;
                    dismissRight = deltaX > 0;
                } else if (minFlingVelocity <= absVelocityX && absVelocityX <= maxFlingVelocity
                        && absVelocityY < absVelocityX && swiping) {
                    // dismiss only if flinging in the same direction as dragging
                    dismiss = (velocityX < 0) == (deltaX < 0);
                    // The direction comes from the fling velocity, which the check above already
                    // requires to match the drag direction.
                    dismissRight = velocityTracker.getXVelocity() > 0;
                }
                // A dismissed swipe over a row whose position was not found is animated back
                // instead.
                if (dismiss && downPosition != ListView.INVALID_POSITION) {
                    // dismiss
                    final View downView = this.downView; // downView gets null'd before animation ends
                    final int downPosition = this.downPosition;
                    // Counted before the animation starts, so DismissEndListener knows how many
                    // collapses to wait for; several rows can be in flight at once.
                    ++dismissAnimationCount;
                    // Slides the row one full list width toward the side it was swiped to and
                    // fades it out. DismissAnimationListener then starts the height collapse.
                    this.downView.animate()
                            .translationX(dismissRight ? viewWidth : -viewWidth)
                            .alpha(0)
                            .setDuration(animationTime)
                            .setListener(new DismissAnimationListener(this, downView, downPosition));
                } else {
                    // cancel
                    this.downView.animate()
                            .translationX(0)
                            .alpha(1)
                            .setDuration(animationTime)
                            .setListener(null);
                }
                // recycle hands the tracker back to its pool, so the field is cleared at once.
                velocityTracker.recycle();
                velocityTracker = null;
                downX = 0;
                downY = 0;
                this.downView = null;
                // Gesture state is reset here, while the animation listener keeps its own copies
                // of the view and position.
                this.downPosition = ListView.INVALID_POSITION;
                swiping = false;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // Moves are ignored when no row was hit and while paused.
                if (velocityTracker == null || paused) {
                    break;
                }

                velocityTracker.addMovement(motionEvent);
                float deltaX = motionEvent.getRawX() - downX;
                float deltaY = motionEvent.getRawY() - downY;
                // A swipe starts once horizontal travel exceeds the slop and vertical travel is
                // under half of it. With a slop of 24, dx 30 and dy 10 qualifies, but dx 30 and dy
                // 20 does not. Once set, swiping stays true until up or cancel.
                if (Math.abs(deltaX) > slop && Math.abs(deltaY) < Math.abs(deltaX) / 2) {
                    swiping = true;
                    swipingSlop = (deltaX > 0 ? slop : -slop);
                    // Stops the list's parents from intercepting the rest of the gesture.
                    listView.requestDisallowInterceptTouchEvent(true);

                    // Cancel ListView's touch (un-highlighting the item)
                    MotionEvent cancelEvent = MotionEvent.obtain(motionEvent);
                    // The pointer index is kept in the action bits, so the cancel refers to the
                    // same pointer as the move.
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL |
                            (motionEvent.getActionIndex()
                                    << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                    listView.onTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                }

                if (swiping) {
                    // For example, dx 100 with a slop of 24 translates the row by 76. Alpha is 1 -
                    // 2*100/width, which reaches 0 at half the width and is clamped to [0,1].
                    downView.setTranslationX(deltaX - swipingSlop);
                    downView.setAlpha(Math.max(0f, Math.min(1f, 1f - 2f * Math.abs(deltaX) / viewWidth)));
                    // Consuming the move stops the list from handling it, so the list does not
                    // scroll during a swipe.
                    consumed = true;
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                if (velocityTracker == null) {
                    break;
                }

                // Only a row that was already sliding needs to be animated back.
                if (downView != null && swiping) {
                    // cancel
                    downView.animate()
                            .translationX(0)
                            .alpha(1)
                            .setDuration(animationTime)
                            .setListener(null);
                }

                velocityTracker.recycle();
                velocityTracker = null;
                downX = 0;
                downY = 0;
                downView = null;
                downPosition = ListView.INVALID_POSITION;
                swiping = false;
                break;
            }
        }

        // Down events, up events and non-swiping moves return false, so the list still handles
        // them.
        return consumed;
    }

}
