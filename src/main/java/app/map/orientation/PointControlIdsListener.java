package app.map.orientation;

final class PointControlIdsListener implements DismissCallback {
    final PointControlTabFactory host;
    final PointControlAdapter adapter;

    PointControlIdsListener(PointControlTabFactory host, PointControlAdapter adapter) {
        this.host = host;
        this.adapter = adapter;
    }

    @Override
    public final void onDismiss(int[] pointControlIdsToDismiss) {
        // Every dismissed id is removed from the adapter, then the list refreshes once.
        for (int pointControlId: pointControlIdsToDismiss) {
            adapter.removeControl(pointControlId);
        }
        adapter.notifyDataSetChanged();
    }
}
