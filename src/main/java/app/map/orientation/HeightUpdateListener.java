/*
 * Applies each frame of a row's collapse animation to the row. The animated value becomes the
 * layout height, and setLayoutParams requests a new layout, so the rows below move up as it
 * shrinks.
 */
package app.map.orientation;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

final class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final SwipeDismissListener swipeListener;
    final ViewGroup.LayoutParams params;
    final View view;

    HeightUpdateListener(SwipeDismissListener swipeListener, ViewGroup.LayoutParams lp, View view) {
        this.swipeListener = swipeListener;
        params = lp;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The value is an Integer because the animator was created with ValueAnimator.ofInt.
        params.height = (Integer) valueAnimator.getAnimatedValue();
        view.setLayoutParams(params);
    }

}
