/*
 * Swipe-dismiss callback for the point control list: it removes each dismissed row from the
 * adapter, then refreshes the list.
 */
package app.map.orientation;

final class PointControlDismissCallback implements DismissCallback {
    final PointControlTabFactory host;
    final PointControlAdapter adapter;

    PointControlDismissCallback(PointControlTabFactory host, PointControlAdapter adapter) {
        this.host = host;
        this.adapter = adapter;
    }

    @Override
    public final void onDismiss(int[] reverseSortedPositions) {
        // Every dismissed position is removed from the adapter, then the list refreshes once.
        for (int position: reverseSortedPositions) {
            adapter.removeControl(position);
        }
        adapter.notifyDataSetChanged();
    }
}
