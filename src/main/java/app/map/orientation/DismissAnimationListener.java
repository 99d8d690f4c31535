package app.map.orientation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Runs after a row has slid out. It collapses the row's height so the rows below close the gap,
 * and queues the row for the batched callback.
 */
final class DismissAnimationListener extends AnimatorListenerAdapter {

    final SwipeDismissListener swipeListener;
    final View itemView;
    final int position;

    DismissAnimationListener(SwipeDismissListener swipeListener, View view, int position) {
        this.swipeListener = swipeListener;
        itemView = view;
        this.position = position;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Animate the dismissed list item to zero-height and fire the dismiss callback when
        // all dismissed list item animations have completed. This triggers layout on each animation
        // frame.

        final ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        final int originalHeight = itemView.getHeight();

        // The height animates from its current value down to 1 px, over the same duration as the
        // slide.
        ValueAnimator heightAnimator = ValueAnimator.ofInt(originalHeight, 1).setDuration(swipeListener.animationTime);

        heightAnimator.addListener(new DismissEndListener(swipeListener, originalHeight));
        heightAnimator.addUpdateListener(new HeightUpdateListener(swipeListener, lp, itemView));
        // The row is queued before the collapse starts, so that DismissEndListener finds it when
        // the count reaches zero.
        swipeListener.pendingDismisses.add(new PendingDismiss(swipeListener, position, itemView));
        heightAnimator.start();
    }

}
