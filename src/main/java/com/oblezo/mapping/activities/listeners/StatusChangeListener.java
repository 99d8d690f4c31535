/*
 * Listens to map status and, once the activity's own map view reports INITIALIZED, runs the
 * activity's layer setup and then updates the scale and position readouts.
 */
package com.oblezo.mapping.activities.listeners;

import com.esri.android.map.event.OnStatusChangedListener;
import com.oblezo.mapping.activities.MappingActivity;

/**
 * Once the map is initialized, adds the sketch, turno and temporary layers and fills the scale and
 * position readouts.
 */
public class StatusChangeListener implements OnStatusChangedListener {

	final MappingActivity activity;

	public StatusChangeListener(MappingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStatusChanged(Object source, STATUS status) {
		// The identity check ignores status events from layers, which also come through this
		// listener type.
		if (source == activity.mapView && status == STATUS.INITIALIZED) {
			activity.logSpatialReference();
			activity.createLayers();
			activity.updateScaleBar();
			activity.updateCenterInfo();
		}
	}
}
