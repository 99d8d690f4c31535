/*
 * Tab change listener for the point-control list dialog that only logs the tag of the newly
 * selected tab, which is a turno layer name.
 */
package app.map.orientation;

import android.widget.TabHost;

final class TurnoTabChangeListener implements TabHost.OnTabChangeListener {
    final TurnoLayerListDialog owner;

    TurnoTabChangeListener(TurnoLayerListDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onTabChanged(String tabId) {
        TurnoLayerListDialog.LOG.debug("Tab: {}", tabId);
    }
}
