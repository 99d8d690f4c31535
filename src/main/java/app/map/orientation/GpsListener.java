/*
 * Location listener for the mapping activity that only logs. Each new fix is logged at debug level
 * as longitude then latitude, and a change to one of the three LocationProvider states is logged
 * with a fixed message. Enabled and disabled events do nothing, and no location is stored or
 * passed on.
 */
package app.map.orientation;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationProvider;
import android.os.Bundle;

import com.oblezo.mapping.activities.MappingActivity;

public final class GpsListener implements LocationListener {
    final MappingActivity activity;

    public GpsListener(MappingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(Location loc) {
        double latitud = loc.getLatitude();
        double longitud = loc.getLongitude();
        MappingActivity.LOG.debug("Location: {}, {}", longitud, latitud);
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        switch (status) {
        case LocationProvider.OUT_OF_SERVICE:
            MappingActivity.LOG.debug("GPSTester: {}", "Location Status Changed: GPS Out of Service");
            break;
        case LocationProvider.TEMPORARILY_UNAVAILABLE:
            MappingActivity.LOG.debug("GPSTester: {}", "Location Status Changed: GPS Temporarily Unavailable");
            break;
        case LocationProvider.AVAILABLE:
            MappingActivity.LOG.debug("GPSTester: {}", "Status Changed: GPS Available");
            break;
        // Status codes other than the three known states are ignored without logging.
        default:
            break;
        }
    }
}
