/*
 * Pauses the swipe listener while the user drags the list by touch, and re-enables it in every
 * other scroll state, so a vertical scroll is not taken as the start of a swipe. Scroll positions
 * themselves are ignored.
 */
package app.map.orientation;

import android.widget.AbsListView;

final class ScrollStateListener implements AbsListView.OnScrollListener {

    final SwipeDismissListener swipeListener;

    ScrollStateListener(SwipeDismissListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    @Override
    public final void onScrollStateChanged(final AbsListView absListView, final int scrollState) {
        swipeListener.setEnabled(scrollState != AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
    }

    @Override
	public final void onScroll(final AbsListView absListView, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {}

}
