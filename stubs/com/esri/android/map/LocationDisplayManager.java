// Stand-in for ArcGIS Runtime for Android 10.x com.esri.android.map.LocationDisplayManager: asks
// Android's LocationManager for fixes (GPS, and the network if allowed) while started and hands
// them to the LocationListener set on it. The location symbols are not drawn.
package com.esri.android.map;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

public class LocationDisplayManager implements LocationListener {

    public enum AutoPanMode { OFF, LOCATION, COMPASS, NAVIGATION }

    private final MapView mapView;
    private LocationListener locationListener;
    private boolean allowNetworkLocation;
    private boolean started;

    LocationDisplayManager(MapView mapView) {
        this.mapView = mapView;
    }

    private LocationManager manager() {
        return (LocationManager) mapView.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void start() {
        LocationManager manager = manager();
        for (String provider : manager.getAllProviders()) {
            if (LocationManager.GPS_PROVIDER.equals(provider)
                    || allowNetworkLocation && LocationManager.NETWORK_PROVIDER.equals(provider)) {
                manager.requestLocationUpdates(provider, 1000L, 0f, this);
            }
        }
        started = true;
    }

    public void stop() {
        manager().removeUpdates(this);
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public LocationListener getLocationListener() {
        return locationListener;
    }

    public void setLocationListener(LocationListener listener) {
        locationListener = listener;
    }

    public void setAllowNetworkLocation(boolean allow) {
        allowNetworkLocation = allow;
    }

    /** Display options: the stand-in neither pans to the fixes nor draws them. */
    public void setAutoPanMode(AutoPanMode mode) {
    }

    /**
     * The body is empty, so no accuracy circle is ever shown, unlike ArcGIS Runtime, which draws
     * one around the location symbol when this is on.
     */
    public void setAccuracyCircleOn(boolean on) {
    }

    public void setShowPings(boolean show) {
    }

    /**
     * The body is empty, so the current location is never drawn on the map here, whatever the
     * argument is.
     */
    public void setShowLocation(boolean show) {
    }

    @Override
    public void onLocationChanged(Location fix) {
        if (locationListener != null) {
            locationListener.onLocationChanged(fix);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        if (locationListener != null) {
            locationListener.onStatusChanged(provider, status, extras);
        }
    }

    @Override
    public void onProviderEnabled(String provider) {
        if (locationListener != null) {
            locationListener.onProviderEnabled(provider);
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
        if (locationListener != null) {
            locationListener.onProviderDisabled(provider);
        }
    }
}
