/*
 * Drives CompassSensor under Robolectric with made-up sensor readings. The orientation helper
 * registers shadow accelerometer and magnetometer sensors, starts the compass and sends one
 * gravity event and optionally one magnetic event. It returns the first values array the listener
 * pushed into the queue, then stops the compass. The tests check the dispatched heading, pitch and
 * roll, the azimuth after setGeomagneticField adds declination, a heading near the wrap at 360
 * degrees, and the all-zero dispatch before the magnetometer reports.
 */
package app.map.orientation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class CompassSensorTest {

    /** Gravity of a device lying flat, screen up. */
    private static final float[] FLAT = {0, 0, 9.81f};

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Capacity 100; offer in the listener drops readings once it is full instead of blocking the
     * sensor callback.
     */
    private final BlockingQueue<float[]> readings = new ArrayBlockingQueue<float[]>(100);

    private final CompassSensor compass = new CompassSensor(activity, new OrientationListener() {
        @Override
        public void onOrientation(float[] values, int accuracy) {
            readings.offer(values);
        }
    });

    /** Starts the compass, feeds the readings given (null: none) and returns the first dispatch. */
    private float[] orientation(float[] gravity, float[] magnetic) throws Exception {
        ShadowSensorManager manager = shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        manager.addSensor(accelerometer);
        manager.addSensor(magnetometer);
        // Cleared so the poll below sees a dispatch from this run, not one left by an earlier
        // call.
        readings.clear();
        compass.start();
        manager.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, gravity).build());
        // Passing null for magnetic sends gravity alone, the case where the compass is expected to
        // dispatch zeros.
        if (magnetic != null) {
            manager.sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetometer, magnetic).build());
        }
        // Gives null after 5 seconds without a dispatch, so a silent compass fails the assertion
        // rather than hanging the test.
        float[] values = readings.poll(5, TimeUnit.SECONDS);
        // Stopped before returning, so each call starts the compass afresh.
        compass.stop();
        return values;
    }

    @Test
    public void flatDeviceTurnedEastGivesHeadingPitchRollAndCorrectedAzimuth() throws Exception {
        // Its top points east, so the field's north lies towards the device's left (-x), and down.
        assertArrayEquals(new float[] {90, 90, 0}, orientation(FLAT, new float[] {-20, 0, -40}), 0.01f);

        // A fixed position and time make the declination the same on every run.
        GeomagneticField field = new GeomagneticField(-23.5f, -67.8f, 0, 1700000000000L);
        compass.setGeomagneticField(field);
        // The azimuth is expected to be the heading of 90 plus the field's declination.
        assertEquals(90 + field.getDeclination(), compass.getAzimuth(), 0.01f);
    }

    @Test
    public void uprightDeviceNearTheRingsSeamReadsItsHeading() throws Exception {
        // Held upright, its back towards 357 degrees: the screen faces 177, next to the last
        // vertex of its ring.
        double back = Math.toRadians(357);
        // For 357 degrees this is about (1.05, -40, -19.97): x = -20 sin 357° and z = -20 cos
        // 357°, while y = -40 is the field's downward part, opposite the gravity reading on y.
        float[] magnetic = {(float) (-20 * Math.sin(back)), -40, (float) (-20 * Math.cos(back))};
        // Only the heading is checked, within 1 degree.
        assertEquals(177, orientation(new float[] {0, 9.81f, 0}, magnetic)[0], 1);
    }

    @Test
    public void zerosUntilBothSensorsReportAndAzimuthWrapsBelowNorth() throws Exception {
        // Only gravity is sent, and the single dispatch is expected to be exact zeros.
        assertArrayEquals(new float[] {0, 0, 0}, orientation(FLAT, null), 0);

        // A field along +y, the top of a flat device, plus a downward part gives heading 0.
        assertEquals(0, orientation(FLAT, new float[] {0, 20, -40})[0], 0.01f);
        compass.setGeomagneticField(new GeomagneticField(-23.5f, -67.8f, 0, 1700000000000L));
        // A declination of about -7 degrees turns north into about 353.
        assertEquals(353, compass.getAzimuth(), 1);
    }
}
