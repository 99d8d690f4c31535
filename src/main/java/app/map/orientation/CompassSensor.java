/*
 * Turns accelerometer and magnetic-field readings into a heading, pitch and roll triple and hands
 * it to an OrientationListener on a timer. onSensorChanged smooths each sensor with lowPass and
 * builds a rotation matrix once both have reported. It remaps that matrix for the display rotation
 * and projects a ring-built unit sphere onto a 1000x1000 virtual screen, then derives the three
 * angles from where the poles and ring points land relative to a fixed eye. start() registers both
 * sensors and starts a Timer whose OrientationTask pushes a copy of the stored angles every 40 ms.
 * stop() undoes this and needs a prior start().
 */
package app.map.orientation;

import android.app.Activity;
import android.content.Context;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

import java.util.Timer;

/**
 * Registered for both sensor types, so every accelerometer or magnetometer event re-runs the whole
 * computation below.
 */
public class CompassSensor implements SensorEventListener {

    static final Logger LOG = Loggers.getLogger(CompassSensor.class);

    private final SensorManager sensorManager;

    private final OrientationListener listener;

    /**
     * Stays null until setGeomagneticField is called; getDeclination then returns 0.
     */
    private GeomagneticField geomagneticField;

    /**
     * Its rotation is read on every event, so the remapping follows the current screen
     * orientation.
     */
    private final Display display;

    /**
     * The timer to dispatch the orientation.<br>
     */
    private Timer timer;

    /**
     * Null until the first event of its type; the first cloned array then becomes the lowPass
     * accumulator and is updated in place afterwards.
     */
    private float[] gravity = null;

    private float[] geomagnetic = null;

    /**
     * 16 floats, so getRotationMatrix fills a 4x4 matrix that Matrix4.set can take directly.
     */
    private final float[] rotationMatrix = new float[16];

    private final Matrix4 rotationMatrix4 = new Matrix4();

    /**
     * Last value from onAccuracyChanged for either sensor, starting at 0; it is sent with every
     * dispatch.
     */
    int accuracy = 0;

    /**
     * Scratch geometry reused on every event; vertices are indexed ring * 72 + step, 792 points in
     * all.
     */
    private final SphereData scene = new SphereData();

    /**
     * Written under the object lock in onSensorChanged and copied out by dispatchOrientation on
     * the timer thread.
     */
    float[] orientation = new float[] { 0, 0, 0 };

    /**
     * The byte argument is not read; the public constructor passes 0.
     */
    private CompassSensor(Activity activity, OrientationListener listener, byte dummy) {
        this.sensorManager = (SensorManager)activity.getSystemService(Context.SENSOR_SERVICE);
        this.listener = listener;
        this.geomagneticField = null;
        WindowManager windowManager = activity.getWindowManager();
        this.display = windowManager.getDefaultDisplay();
    }

    /**
     * Instantiates a new compass sensor.<br>
     */
    public CompassSensor(Activity activity, OrientationListener listener) {
        this(activity, listener, (byte)0);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Events of any other type skip both cases and only re-run the computation with the stored
        // values.
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
                // The clone keeps the accumulator separate from the event's array, since lowPass
                // keeps its first input as the running result.
                gravity = lowPass(event.values.clone(), gravity);
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:
                geomagnetic = lowPass(event.values.clone(), geomagnetic);
                break;
        }
        // Nothing is computed until both sensors have reported at least once.
        if (gravity != null && geomagnetic != null) {
            boolean ok = SensorManager.getRotationMatrix(rotationMatrix, null, gravity, geomagnetic);
            // When getRotationMatrix fails, orientation keeps its previous values.
            if (ok) {
                int rotation = display.getRotation();
                // ROTATION_0 and ROTATION_180 are not remapped here; 180 is handled later by the
                // mirrored projection.
                switch(rotation) {
                    case Surface.ROTATION_90: {
                        SensorManager.remapCoordinateSystem(rotationMatrix, SensorManager.AXIS_Y, SensorManager.AXIS_MINUS_X, rotationMatrix);
                        break;
                    }
                    case Surface.ROTATION_270: {
                        SensorManager.remapCoordinateSystem(rotationMatrix, SensorManager.AXIS_MINUS_Y, SensorManager.AXIS_X, rotationMatrix);
                        break;
                    }
                }

                rotationMatrix4.set(rotationMatrix);

                // 1. reset the poles and rebuild the unit sphere (11 rings of 72 points)
                scene.poleNorth.set(0f, 0f, 1f);
                scene.poleSouth.set(0f, 0f, -1f);

                // Ring ik lies at latitude (ik - 5) * 15 degrees, from -75 to +75, with radius
                // ringRadius and height ringHeight. For example, ik = 0 gives radius cos 75° ≈
                // 0.259 and z ≈ -0.966.
                for(int ik = 0; 11 > ik; ik++) {
                    final int xik = ik - 5;
                    final float ringRadius = (float)Math.cos(MathUtils.degreesToRadians * (xik * 15));
                    // Equals sin of the latitude, e.g. xik = 5 gives cos 15° ≈ 0.966.
                    float ringHeight = (float)Math.cos((90 - xik * 15) * MathUtils.degreesToRadians);

                    // Steps of 5 degrees around the ring: jk = 0 gives (0, -ringRadius,
                    // ringHeight), and jk = 18 gives (ringRadius, 0, ringHeight).
                    for(int jk = 0; 72 > jk; jk++) {
                        final float sinjk = (float)Math.sin(MathUtils.degreesToRadians * (jk * 5));
                        final float cosjk = (float)Math.cos(MathUtils.degreesToRadians * (jk * 5));

                        // Ring 5, the equator, starts at index 360, which is the vertex the
                        // initial heading copies.
                        Vector3 point = scene.vertices.get(ik * 72 + jk);
                        point.set(1f * sinjk * ringRadius, -1f * cosjk * ringRadius, 1f * ringHeight);
                    }
                }

                // 2. compute real orientation
                scene.tmpVecH.set(scene.vertices.get(5 * 72 + 0)); // initial heading (2d)

                // The order matters because Matrix4.mul post-multiplies, giving transform ×
                // rotation rather than the reverse.
                scene.tmpMatrix.idt()
                        .mul(scene.transform) // apply the base transform
                        .mul(rotationMatrix4); // apply rotation sensor

                // project all vectors onto a 1000x1000 screen centered at (500, 500)
                switch (rotation) {
                    // 90 and 270 can share the upright mapping because the matrix was already
                    // remapped for them.
                    case Surface.ROTATION_0:
                    case Surface.ROTATION_90:
                    case Surface.ROTATION_270:

                        // Points in allVectors are overwritten in place with screen positions,
                        // which is why the sphere is rebuilt first on every event. Projected values
                        // -1..1 map to 0..1000, e.g. x = 0.4 → 700.
                        for(Vector3 point : scene.allVectors) {
                            scene.projected.set(point.x, -point.y, -point.z, 0f);
                            scene.projected.mul(scene.tmpMatrix);
                            // Only x and y are offset; z is just scaled, e.g. projected y = -0.2 →
                            // 400 and projected z = 0.5 → 250.
                            point.x = ((0.5f * scene.projected.x * 1000f * 1f) + 500f);
                            point.y = ((0.5f * scene.projected.y * 1000f * 1f) + 500f + 0);
                            point.z = (0.5f * scene.projected.z * 1000f * 1f);
                        }

                        break;
                    // The same mapping mirrored about the centre, e.g. projected x = 0.4 → 300.
                    case Surface.ROTATION_180:

                        for(Vector3 point : scene.allVectors) {
                            scene.projected.set(point.x, -point.y, -point.z, 0f);
                            scene.projected.mul(scene.tmpMatrix);
                            point.x = ((-0.5f * scene.projected.x * 1000f) + 500f);
                            point.y = ((-0.5f * scene.projected.y * 1000f) + 500f + 0);
                            point.z = (0.5f * scene.projected.z * 1000f);
                        }

                        break;
                }

                // Starts at the maximum so the first front-facing vertex always becomes the
                // nearest.
                float nearestDist = Float.MAX_VALUE;

                // tilt
                scene.tmpVecE.set(500f, 500f, -1000f); // "eye"

                // Centre of the virtual screen, on the plane z = 0; the eye sits 1000 units in
                // front of it.
                scene.tmpVecD.set(500f, 500f, 0); // zero point

                float eToSouth = GeoMath.distance(scene.tmpVecE, scene.poleSouth);
                float eToNorth = GeoMath.distance(scene.tmpVecE, scene.poleNorth);
                float ds = GeoMath.distance(scene.tmpVecD, scene.poleSouth); // dist south to d
                float de = GeoMath.distance(scene.tmpVecD, scene.tmpVecE); // dist e to d
                float es = GeoMath.distance(scene.poleSouth, scene.tmpVecE);

                // Uses the triangle of screen centre, eye and projected south pole; 57.29578 is
                // degrees per radian, and 90 is subtracted from the result.
                float pitch = GeoMath.arcSin(es, GeoMath.circumradius(ds, de, es)) * 57.29578F - 90;

                // The sign comes from which pole lies nearer the eye.
                if (eToSouth > eToNorth) {
                    pitch *= -1;
                }

                // Without this, a NaN would make the abs(pitch) < 75 tests below false and would
                // reach the listener.
                if(Float.isNaN(pitch)) {
                    pitch = 0;
                }

                // heading
                float heading;
                scene.tmpVecE.set(500f, 500f, -1000f);
                // Below 75 degrees of pitch the heading comes from the ring point nearest the eye;
                // steeper pitches use the quadrant test in the else branch.
                if(Math.abs(pitch) < 75) {
                    // Stays 0 if no vertex has z < 0.
                    int nearest = 0;

                    // nearest sphere vertex facing the eye
                    for (int ik = 0; ik < (11 * 72); ik++) {
                        Vector3 point = scene.vertices.get(ik);

                        // Only vertices on the eye's side of the screen plane (the eye is at z =
                        // -1000) are candidates.
                        if (point.z < 0) {
                            float dist = GeoMath.distance(scene.tmpVecE, point);

                            if (dist < nearestDist) {
                                nearestDist = dist;
                                nearest = ik;
                            }
                        }
                    }

                    int n;
                    int s;

                    // neighbours on the same ring, wrapping around
                    if((nearest % 72) == 0) {
                        n = nearest + 1;
                        s = nearest + 72 - 1;
                    }
                    else if(((nearest + 1) % 72) == 0) {
                        // The last vertex of a ring takes the ring's first vertex as s, e.g.
                        // nearest 215 → n 214, s 144.
                        n = nearest - 1;
                        s = nearest - 72 + 1;
                    }
                    else {
                        // Inner vertex: both ring neighbours, e.g. nearest 150 → n 151, s 149.
                        n = nearest + 1;
                        s = nearest - 1;
                    }

                    int base;

                    if(n >= 0 && s >= 0 && n < (11 * 72) && s < (11 * 72)) {
                        float dist;
                        float dn = GeoMath.distance(scene.tmpVecE, scene.vertices.get(n));
                        float ds2 = GeoMath.distance(scene.tmpVecE, scene.vertices.get(s));
                        // Keeps the neighbour nearer the eye in n and its distance in dist.
                        if(dn < ds2) { dist = dn; } else { dist = ds2; n = s; }
                        // In every case base becomes the vertex of the pair that comes first going
                        // round the ring, ds becomes base's distance and nearestDist the other's.
                        // E.g. nearest 150 with 149 closer gives base 149; nearest 215 with 144
                        // closer wraps, so base stays 215.
                        if(n < nearest) {
                            if(((nearest + 1) % 72) != 0 || n != s) { ds = dist; base = n; } else { ds = nearestDist; nearestDist = dist; base = nearest; }
                        }
                        else {
                            if((nearest % 72) == 0 && (n == s)) { ds = dist; base = n; } else { ds = nearestDist; nearestDist = dist; base = nearest; }
                        }
                    } else {
                        base = 0;
                        n = 0;
                        nearestDist = de;
                    }

                    // Since n stays in range, p is the chosen neighbour vertex.
                    Vector3 p = n <= (11 * 72) - 1 && n >= 0 ? scene.vertices.get(n) : n < 0 ? scene.poleSouth : scene.poleNorth;
                    // Heading of the base vertex in 5° steps, e.g. base 149 → 149 % 72 = 5 → 25°.
                    final float baseHeading = 5 * (base % 72);
                    // Spacing between the two neighbouring projected points; it is the denominator
                    // of the interpolation.
                    final float bse = GeoMath.distance(scene.vertices.get(nearest), p);
                    final float acd = ds;
                    // The ratio is clamped to [-1, 1] so Math.asin cannot return NaN when rounding
                    // pushes it just past 1.
                    float tilt2 = (float)Math.asin(Math.min(1, Math.max(-1, nearestDist / (GeoMath.circumradius(acd, nearestDist, bse) * 2))));
                    // Interpolates inside the 5° step by acd·cos(tilt2)/bse, e.g. base 25° and a
                    // fraction of 0.4 give 27°.
                    double adjustedHeading = baseHeading +
                            acd * Math.cos(tilt2) /
                                    bse * 5.0;

                    // Turns the result half round, e.g. 27 → -153 before GeoMath.normalizeDegrees.
                    heading = GeoMath.normalizeDegrees(adjustedHeading - 180.0);
                } else {
                    // Reference points 300 units above, below, left and right of the screen
                    // centre.
                    scene.tmpVecI.set(500f, 200f, 0f);
                    scene.tmpVecJ.set(500f, 800f, 0f);
                    scene.tmpVecK.set(200f, 500f, 0f);
                    scene.tmpVecL.set(800f, 500f, 0f);

                    // tmpVecH holds vertex 360, copied earlier in this event, and is compared with
                    // each reference point.
                    final float bsi = GeoMath.distance(scene.tmpVecH, scene.tmpVecI);
                    final float bsj = GeoMath.distance(scene.tmpVecH, scene.tmpVecJ);
                    final float bsk = GeoMath.distance(scene.tmpVecH, scene.tmpVecK);
                    final float bsl = GeoMath.distance(scene.tmpVecH, scene.tmpVecL);
                    final float bsa = GeoMath.distance(scene.tmpVecD, scene.tmpVecH);
                    final float bsb = GeoMath.distance(scene.tmpVecD, scene.tmpVecI);
                    final float bsab = GeoMath.distance(scene.tmpVecH, scene.tmpVecI);
                    // The angle comes from the triangle of centre, tmpVecH and the top point (bsab
                    // equals bsi).
                    float quadrantAngle = -GeoMath.arcSin(bsab, GeoMath.circumradius(bsa, bsb, bsab)) * (float)(180f / Math.PI);

                    // The quadrant is chosen by which reference points tmpVecH is nearer: top and
                    // left → 360 - angle, top and right → angle, bottom and left → 180 + angle,
                    // bottom and right → 180 - angle.
                    if(bsi < bsj) {
                        if(bsk < bsl) {
                            heading = 360 - quadrantAngle;
                        } else {
                            heading = quadrantAngle;
                        }
                    } else {
                        if(bsk < bsl) {
                            heading = 180 + quadrantAngle;
                        } else {
                            heading = 180 - quadrantAngle;
                        }
                    }

                    // A positive pitch mirrors the heading, e.g. 30 → 150.
                    if(pitch > 0) {
                        heading = 180 - heading;
                    }

                    heading = GeoMath.normalizeDegrees(heading);
                }

                if(Float.isNaN(heading)) {
                    heading = 0f;
                }

                // 3. roll
                float roll;

                // Roll is only measured below 75 degrees of pitch; steeper poses report 0.
                if(Math.abs(pitch) < 75) {
                    scene.tmpVecB.set(500f, 200f, 0f);
                    scene.tmpVecC.set(500f, 800f, 0f);

                    // A pitch of 0 or more uses the top guide point with the south pole; a
                    // negative pitch uses the bottom point with the north pole.
                    int dir = 1;
                    Vector3 pg = scene.tmpVecB;
                    Vector3 p2 = scene.poleSouth; // end S
                    if(pitch < 0) {
                        dir = 0;
                        pg = scene.tmpVecC;
                        p2 = scene.poleNorth; // end N
                    }

                    // These are screen-plane distances in x and y only: gf is guide to centre
                    // (always 300), gn guide to pole and dn centre to pole.
                    float gf = (float)Math.sqrt(((pg.x - scene.tmpVecD.x) * (pg.x - scene.tmpVecD.x)) + ((pg.y - scene.tmpVecD.y) * (pg.y - scene.tmpVecD.y)));
                    float gn = (float)Math.sqrt(((pg.x - p2.x) * (pg.x - p2.x)) + ((pg.y - p2.y) * (pg.y - p2.y)));
                    float dn = (float)Math.sqrt(((scene.tmpVecD.x - p2.x) * (scene.tmpVecD.x - p2.x)) + ((scene.tmpVecD.y - p2.y) * (scene.tmpVecD.y - p2.y)));

                    // law of cosines
                    if(((gf * gf + dn * dn - gn * gn) / (2 * gf * dn)) < 1) {
                        float rollAngle = (float)Math.acos((gf * gf + dn * dn - gn * gn) / (gf * 2 * dn)) * (float)(180f / Math.PI);

                        // The sign depends on which side of the guide point the pole lies,
                        // mirrored between the two pitch directions.
                        if(dir == 0) {
                            if(pg.x - p2.x > 0) {
                                rollAngle *= -1;
                            }
                        } else {
                            if(pg.x - p2.x < 0) {
                                rollAngle *= -1;
                            }
                        }

                        rollAngle = GeoMath.normalizeDegrees(rollAngle);

                        // Within 3° of level, roll snaps to 0; otherwise it is rounded to half
                        // degrees, e.g. 12.3 → 12.5.
                        if(rollAngle <= 3 || rollAngle >= 357) {
                            rollAngle = 0;
                        } else {
                            rollAngle = Math.round(rollAngle / 0.5) * 0.5F;
                        }

                        roll = rollAngle;
                    } else {
                        roll = 0f;
                    }
                } else {
                    roll = 0f;
                }

                // Guards against a NaN reaching the listener.
                if(Float.isNaN(roll)) {
                    roll = 0f;
                }

                // Array order is heading, pitch, roll. The lock keeps the timer's copy whole.
                synchronized (this) {
                    orientation[0] = heading;
                    orientation[1] = pitch;
                    orientation[2] = roll;
                }

            }
        }
    }

    /**
     * Low-pass filter blending the new sensor values into the previous ones.
     */
    private static float[] lowPass(float[] input, float[] output) {
        // Blends the new reading into the old one in place, e.g. old 10 and new 20 give about 11.
        // On the first call the input array itself becomes the result.
        if (output != null) {
            for (int i = 0; i < input.length; i++) {
                output[i] = 0.9F * output[i] + 0.100000024F * input[i];
            }
            return output;
        }
        return input;
    }

    /**
     * The Timer calls dispatchOrientation on its own thread, which is why the orientation writes
     * and dispatchOrientation share this object's lock.
     */
    public final void start() {
        // Get updates from the accelerometer and magnetic field sensors
        sensorManager.registerListener(this,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(this,
                sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
                SensorManager.SENSOR_DELAY_NORMAL);
        timer = new Timer();
        // The first dispatch comes after 1000 ms, then one every 40 ms, i.e. 25 per second.
        timer.scheduleAtFixedRate(new OrientationTask(this),
                1000, 40);

    }

    /**
     * Needs a prior start(), because timer is null before it and again after this runs.
     */
    public final void stop() {
        timer.cancel();
        timer = null;
        sensorManager.unregisterListener(this);
    }

    /**
     * Passing null makes getDeclination return 0 again.
     */
    public final void setGeomagneticField(GeomagneticField geomagneticField) {
        this.geomagneticField = geomagneticField;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Whichever sensor reported last sets the value that every dispatch sends.
        this.accuracy = accuracy;
    }

    /**
     * Holding the lock keeps the three angles consistent. The clone gives the listener its own
     * array, and onSensorChanged's write block waits until the listener returns.
     */
    public final synchronized void dispatchOrientation() {
        if (listener != null) {
            listener.onOrientation(orientation.clone(), accuracy);
        }
    }

    /**
     * Latest heading corrected by the declination, in [0, 360).
     */
    public final float getAzimuth() {
        // E.g. heading 350 and declination 15 give 365 before normalizing.
        return GeoMath.normalizeDegrees(orientation[0] + getDeclination());
    }

    public final float getDeclination() {
        return geomagneticField != null ?
                geomagneticField.getDeclination()
                : 0.0f;
    }
}
