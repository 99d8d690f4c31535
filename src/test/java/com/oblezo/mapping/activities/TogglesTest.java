/*
 * Checks four map-screen toggles reached through onOptionsItemSelected: the OpenStreetMap layer,
 * GPS, compass and full screen. Each test takes a ready screen from MappingActivityTest.screen and
 * fires a RoboMenuItem. It then reads the item's checked state together with the effect on the
 * map, the location or sensor manager, the message text or the window flags. The compass test
 * feeds Robolectric sensor events by hand. The full-screen test starts a second screen through the
 * splash to see that the setting is kept.
 */
package com.oblezo.mapping.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.view.View;
import android.view.WindowManager;

import com.esri.android.map.Layer;
import com.esri.android.map.LocationDisplayManager;
import com.oblezo.mapping.App;
import com.oblezo.mapping.Device;
import com.oblezo.mapping.demo.R;

import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import app.map.orientation.GpsListener;

/** Job: the map screen's toggles: OpenStreetMap layer, GPS, compass, full screen. */
@RunWith(RobolectricTestRunner.class)
public class TogglesTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void openStreetMapAndGps() throws Exception {
        MappingActivity screen = MappingActivityTest.screen(temp.newFolder());
        RoboMenuItem osm = new RoboMenuItem(R.id.menu_open_street_map);
        Layer layer = screen.getLayer(MappingActivity.Layers.OPEN_STREET_MAP);
        screen.onOptionsItemSelected(osm);
        // One press checks the item and shows the layer at 0.8 opacity; a second press reverses
        // both.
        assertTrue(osm.isChecked() && layer.isVisible());
        assertEquals(0.8f, layer.getOpacity(), 0);
        screen.onOptionsItemSelected(osm);
        assertFalse(osm.isChecked() || layer.isVisible());

        RoboMenuItem gps = new RoboMenuItem(R.id.menu_gps);
        LocationDisplayManager display = screen.mapView.getLocationDisplayManager();
        LocationManager manager = (LocationManager) screen.getSystemService(Context.LOCATION_SERVICE);
        // On, off (MappingActivityTest follows the fixes), then on again with the same listener.
        for (int i = 0; i < 3; i++) {
            screen.onOptionsItemSelected(gps);
        }
        // The third press leaves GPS on; the display manager then uses a GpsListener and is itself
        // registered for location updates.
        assertTrue(gps.isChecked());
        assertTrue(display.getLocationListener() instanceof GpsListener);
        assertTrue(shadowOf(manager).getLocationUpdateListeners().contains(display));
    }

    @Test
    public void compassTurnsTheMapToTheHeading() throws Exception {
        MappingActivity screen = MappingActivityTest.screen(temp.newFolder());
        SensorManager sensors = (SensorManager) screen.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        // Both sensors are registered with the shadow manager before the compass is turned on, so
        // the screen can find them.
        shadowOf(sensors).addSensor(accelerometer);
        shadowOf(sensors).addSensor(magnetometer);
        RoboMenuItem compass = new RoboMenuItem(R.id.menu_compass);
        screen.onOptionsItemSelected(compass);
        assertTrue(compass.isChecked());
        // Turning the compass on reports on the undo bar.
        assertEquals("Compass on", Field.bar(screen));

        // Lying flat with magnetic north along its x axis: the device's top points west.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[] {0, 0, 9.8f}).build());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(magnetometer).setValues(new float[] {30, 0, -30}).build());
        // The heading text appearing shows that the pair of sensor events has been handled.
        assertTrue(Device.waitFor(() -> screen.messageText.getText().length() > 0));
        assertEquals(270, screen.mapView.getRotationAngle(), 0.01);
        // Then the bearing corrected by the declination at the map's centre, 0° N 0° E.
        float declination = new GeomagneticField(0, 0, 0, System.currentTimeMillis()).getDeclination();
        // The expected text is the heading with one decimal, then "Unreliable" on a new line with
        // the corrected bearing, 270 plus the declination, in brackets.
        assertEquals(String.format(Locale.US, "270.0\u00B0\nUnreliable (%.1f\u00B0)", 270 + declination),
                screen.messageText.getText().toString());
        assertEquals(View.VISIBLE, screen.messageText.getVisibility());

        // Turning the compass off resets the rotation to 0, hides the text and unregisters every
        // sensor listener.
        screen.onOptionsItemSelected(compass);
        assertFalse(compass.isChecked());
        assertEquals("Compass off", Field.bar(screen));
        assertEquals(0, screen.mapView.getRotationAngle(), 0);
        assertEquals(View.INVISIBLE, screen.messageText.getVisibility());
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    @Test
    public void fullScreenFromHomeIsKeptAcrossStarts() throws Exception {
        MappingActivity screen = MappingActivityTest.screen(temp.newFolder());
        // The home item toggles full screen.
        screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(fullScreen(screen));
        // A new start from the splash opens in full screen; toggling it off stores false under
        // "fullscreen".
        MappingActivity next = Device.mapScreen(Device.splash());
        assertTrue(fullScreen(next));
        next.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertFalse(fullScreen(next));
        assertFalse(App.getBoolean("fullscreen"));
    }

    private static boolean fullScreen(MappingActivity screen) {
        // Full screen is read from FLAG_FULLSCREEN in the window's layout parameters.
        return (screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }
}
