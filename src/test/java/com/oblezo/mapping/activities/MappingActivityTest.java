/*
 * Tests the map screen's scale and UTM readouts, new point controls at the map centre, tap
 * hit-testing and the GPS toggle. The shared helpers reach a map screen on fresh storage,
 * optionally with a turno named Norte by Ana made active through its dialogs. They also zoom to a
 * longitude and latitude via Web Mercator and add a geology control at the centre. utm19South
 * computes the expected UTM values on its own, so the app's conversion is checked against an
 * independent result. Other screen tests reuse screen and screenWithTurno.
 */
package com.oblezo.mapping.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.esri.core.geometry.Point;
import com.oblezo.mapping.App;
import com.oblezo.mapping.Device;
import com.oblezo.mapping.activities.listeners.SingleTapListener;
import com.oblezo.mapping.demo.R;
import com.oblezo.mapping.model.PointControl;
import com.oblezo.mapping.model.TurnoLayer;

import java.io.File;
import java.time.Duration;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLog;

/** The map screen's readouts, point controls at the centre, taps on them, and the GPS toggle. */
@RunWith(RobolectricTestRunner.class)
public class MappingActivityTest {

    /** In the Atacama, one degree east of zone 19's central meridian (69 W). */
    static final double LON = -68;
    /**
     * Latitude 23.5 S lies in UTM band K, the zone letter the new control must carry.
     */
    static final double LAT = -23.5;

    /**
     * Each test gets its own storage root, deleted after the test.
     */
    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    /** The map screen on a fresh device, its first dialog (the new turno) showing. */
    public static MappingActivity screen(File storage) {
        // Storage is mounted before the splash starts, so the start reads this empty folder.
        Device.storage(storage);
        return Device.mapScreen(Device.splash());
    }

    /** The map screen with a new turno made and chosen through its dialogs, so it is active. */
    public static MappingActivity screenWithTurno(File storage) {
        MappingActivity screen = screen(storage);
        // On a fresh map screen the first dialog is the new-turno form, whose name and user fields
        // are filled before it is confirmed.
        AlertDialog add = (AlertDialog) Device.dialog();
        ((EditText) add.findViewById(R.id.dt_et_nombre_turno)).setText("Norte");
        ((EditText) add.findViewById(R.id.dt_et_nombre_usuario)).setText("Ana");
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for a different dialog, the turno chooser, because waiting for any dialog would
        // return the form itself.
        assertTrue(Device.waitFor(() -> Device.dialog() != null && Device.dialog() != add));
        AlertDialog chooser = (AlertDialog) Device.dialog();
        ListView list = chooser.getListView();
        // Ticked already when an earlier test left a loaded layer of that name (the process lives on).
        CheckBox show = list.getAdapter().getView(0, null, list).findViewById(R.id.rt_cb_visible_point_control);
        // Clicking a box that is already ticked would untick it, so it is clicked only when
        // unchecked.
        if (!show.isChecked()) {
            show.performClick();
        }
        chooser.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Device.waitFor(App::isActiveTurnoLayer));
        return screen;
    }

    /** Zooms to (lon, lat) at the given metres (Web Mercator units) per pixel. */
    public static void zoomTo(MappingActivity screen, double lon, double lat, double metresPerPixel) {
        // The WGS84 equatorial radius in metres, the sphere that Web Mercator projects onto.
        double r = 6378137;
        // x = R·lon and y = R·ln(tan(π/4 + lat/2)) with angles in radians; for lon -68 this gives
        // x of about -7.57e6 m.
        Point centre = new Point(r * Math.toRadians(lon), r * Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2)));
        // The zoom factor is the current resolution over the wanted one; for example, 20 m per
        // pixel now and 5 wanted gives 4.
        screen.mapView.zoomTo(centre, (float) (screen.mapView.getResolution() / metresPerPixel));
        Device.idle();
    }

    /** UTM easting and northing of a point in zone 19 south, by Krueger's series (Karney 2011). */
    static long[] utm19South(double lon, double lat) {
        // WGS84 flattening; n is the third flattening, from which every series coefficient below
        // follows.
        double f = 1 / 298.257223563;
        double n = f / (2 - f);
        // a is the rectifying radius, the meridian length per radian of latitude, about 6,367,449
        // m.
        double a = 6378137 / (1 + n) * (1 + n * n / 4 + Math.pow(n, 4) / 64);
        // The first three coefficients of the forward series, carried to n cubed.
        double[] alpha = {n / 2 - 2 * n * n / 3 + 5 * Math.pow(n, 3) / 16, 13 * n * n / 48 - 3 * Math.pow(n, 3) / 5,
                61 * Math.pow(n, 3) / 240};
        double phi = Math.toRadians(lat);
        // Longitude measured from the zone's central meridian at 69 W, so -68 gives 1 degree.
        double dl = Math.toRadians(lon + 69);
        // 2√n/(1+n) equals the first eccentricity, written in terms of n.
        double c = 2 * Math.sqrt(n) / (1 + n);
        // t is the tangent of the conformal latitude.
        double t = Math.sinh(atanh(Math.sin(phi)) - c * atanh(c * Math.sin(phi)));
        // xi and eta are the transverse Mercator coordinates on the sphere, before the series
        // corrects them for the ellipsoid.
        double xi = Math.atan2(t, Math.cos(dl));
        double eta = atanh(Math.sin(dl) / Math.sqrt(1 + t * t));
        double e = eta;
        double north = xi;
        // Three correction terms, one for each alpha coefficient.
        for (int j = 1; j <= 3; j++) {
            e += alpha[j - 1] * Math.cos(2 * j * xi) * Math.sinh(2 * j * eta);
            north += alpha[j - 1] * Math.sin(2 * j * xi) * Math.cosh(2 * j * eta);
        }
        // Applies a scale factor of 0.9996, a false easting of 500000 m and the 10000000 m false
        // northing used south of the equator. The results are rounded to whole metres, the form
        // compared with pc.east and pc.north.
        return new long[] {Math.round(500000 + 0.9996 * a * e), Math.round(10000000 + 0.9996 * a * north)};
    }

    private static double atanh(double x) {
        // Computed as half the log of (1+x)/(1-x), which needs x strictly between -1 and 1.
        return 0.5 * Math.log((1 + x) / (1 - x));
    }

    @Test
    public void zoomShowsScaleAndUtmOfCentre() {
        MappingActivity screen = screen(storage.getRoot());
        zoomTo(screen, LON, LAT, 5);
        // The 100 dp (100 px at 160 dpi, 1.5875 cm) scale view spans 500 m: 50000 cm / 1.5875 cm.
        assertEquals("1:31496\n500 mt.", screen.scaleText.getText().toString());
        long[] utm = utm19South(LON, LAT);
        assertEquals(utm[0] + " " + utm[1], screen.positionText.getText().toString());

        // At 20 m per pixel the same 100 px spans 2000 m, shown in km, and the ratio grows
        // fourfold: 31496 × 4 = 125984.
        zoomTo(screen, LON, LAT, 20);
        assertEquals("1:125984\n2 km.", screen.scaleText.getText().toString());
    }

    /** Adds a point control of the geology type at the map centre through its dialogs. */
    static PointControl addPointControl(MappingActivity screen) {
        // The layer is taken before the dialogs open, so the count is read from the layer the
        // control goes into.
        TurnoLayer turno = App.getActiveTurnoLayer();
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.menu_add_type_geo));
        // Two dialogs are confirmed in turn with their positive buttons before the control exists.
        assertTrue(Device.waitFor(() -> Device.dialog() != null));
        ((AlertDialog) Device.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.idle();
        ((AlertDialog) Device.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Device.idle();
        // The fresh turno must hold exactly this one graphic, otherwise index 0 could pick the
        // wrong one.
        assertEquals(1, turno.getGraphicIDs().length);
        return PointControl.toPointControl(turno.getGraphic(turno.getGraphicIDs()[0]));
    }

    @Test
    public void newPointControlTakesTheCentre() {
        MappingActivity screen = screenWithTurno(storage.getRoot());
        zoomTo(screen, LON, LAT, 5);
        PointControl pc = addPointControl(screen);
        long[] utm = utm19South(LON, LAT);
        // Zone 19 and band K, for 68 W and 23.5 S.
        assertEquals("19K", pc.zone);
        assertEquals(utm[0], pc.east);
        assertEquals(utm[1], pc.north);
        assertEquals(LON, pc.longitude, 1e-9);
        assertEquals(LAT, pc.latitude, 1e-9);
        assertEquals("Norte", pc.turno);
        assertEquals("Ana", pc.user);
    }

    private static void tap(MappingActivity screen, float x, float y) {
        long now = SystemClock.uptimeMillis();
        screen.mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up share one down time and lie 50 ms apart, so together they form a single tap.
        screen.mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Device.idle();
    }

    @Test
    public void tapWithinToleranceFindsPointControl() {
        MappingActivity screen = screenWithTurno(storage.getRoot());
        PointControl pc = addPointControl(screen);
        SingleTapListener listener = (SingleTapListener) screen.mapView.getOnSingleTapListener();
        // The new control sits at the map centre, so the view's centre in pixels is where it is
        // drawn.
        float x = screen.mapView.getWidth() / 2f;
        float y = screen.mapView.getHeight() / 2f;

        // 17 px from the control: within the 20 px tolerance.
        tap(screen, x + 12, y + 12);
        assertEquals(pc.id, listener.pointControl.id);
        assertTrue(screen.getCallout().isShowing());

        // 21 px away: none.
        tap(screen, x + 15, y + 15);
        assertNull(listener.pointControl);
        assertFalse(screen.getCallout().isShowing());
    }

    private static Location fix(double lon, double lat) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLongitude(lon);
        location.setLatitude(lat);
        // Both the time and the elapsed realtime are set, so the location counts as a complete,
        // current fix.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    private static boolean logged(String text) {
        // Scans every message the log has captured, so a line logged earlier in the test also
        // counts.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void gpsFixesReachGpsListenerUntilSwitchedOff() {
        MappingActivity screen = screen(storage.getRoot());
        LocationManager manager = (LocationManager) screen.getSystemService(Context.LOCATION_SERVICE);

        screen.onOptionsItemSelected(new RoboMenuItem(R.id.menu_gps));
        shadowOf(manager).simulateLocation(fix(LON, LAT));
        Device.idle();
        // Locale.US formats the coordinates with dots, and %s writes -68 as -68.0.
        assertTrue(logged(String.format(Locale.US, "Location: %s, %s", LON, LAT)));

        // The second press of the same menu item switches GPS off.
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.menu_gps));
        // Past the display's one-second interval between fixes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A fix at a different place, so its log line could only come from a listener that is
        // still attached.
        shadowOf(manager).simulateLocation(fix(-70.5, -25));
        Device.idle();
        assertFalse(logged("Location: -70.5, -25.0"));
    }
}
