/*
 * Builds the turno state a screen test starts from and drives the map by touch. start writes a
 * turno file holding the given point controls and sketches into fresh storage. It then starts the
 * app through Device and ticks that turno in the chooser so it becomes active; control builds the
 * JSON for one control to pass in. The other helpers send touches to the map view, click callout
 * and dialog buttons, and read texts back. Those that act idle afterwards, so the screen has
 * handled the input before the caller checks.
 */
package com.oblezo.mapping.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.esri.core.geometry.Point;
import com.oblezo.mapping.App;
import com.oblezo.mapping.Device;
import com.oblezo.mapping.demo.R;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Steps the screen tests share: a turno file on the device, picked at start; map touches. */
final class Field {

    private Field() {
    }

    /** A control point of the "Geology" type at (x, y) in map units, as a turno file holds it. */
    static String control(String name, double x, double y, int version) {
        // The tag is the hex form of the hash code of "Geology", not the name itself, and east and
        // north are fixed values unrelated to x and y.
        return "{\"x\":" + x + ",\"y\":" + y + ",\"name\":\"" + name + "\",\"version\":" + version
                + ",\"tag\":\"" + Integer.toHexString("Geology".hashCode())
                + "\",\"east\":500000,\"north\":7000000,\"pictures\":[\"a.jpg\",\"b.jpg\"]}";
    }

    /**
     * Puts the turno file norte.ana.tly, holding the given JSON lists, on a fresh device, starts
     * the app, ticks the turno in the chooser and confirms: the map screen with it active.
     */
    static MappingActivity start(File storage, String controls, String sketchs) throws Exception {
        // Device.storage runs first because it creates and mounts the folder the file goes under,
        // at mapping/norte.ana.tly.
        File file = turnoFile(Device.storage(storage));
        file.getParentFile().mkdirs();
        // controls and sketchs become the bodies of the two JSON arrays, so the caller must join
        // several entries with commas, and an empty string gives an empty list.
        Files.write(file.toPath(), ("{\"name\":\"Norte\",\"user\":\"Ana\",\"fecha_inicio\":1,"
                + "\"fecha_termino\":2,\"filename\":\"norte.ana\",\"drawable\":\"pin_red_circle\","
                + "\"point_controls\":[" + controls + "],\"sketchs\":[" + sketchs + "]}")
                .getBytes(StandardCharsets.UTF_8));
        // The file is written before the app starts, so the start finds it.
        MappingActivity screen = Device.mapScreen(Device.splash());
        AlertDialog chooser = (AlertDialog) Device.dialog();
        // Ticks the visibility box of the first row, which here is the only turno file written.
        chooser.getListView().getChildAt(0).findViewById(R.id.rt_cb_visible_point_control).performClick();
        chooser.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The wait's result is ignored, so start returns after ten seconds even if no turno became
        // active.
        Device.waitFor(App::isActiveTurnoLayer);
        return screen;
    }

    static File turnoFile(File storage) {
        return new File(storage, "mapping/norte.ana.tly");
    }

    static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // The exception is rethrown unchecked so read can be used inside expressions and
            // lambdas.
            throw new UncheckedIOException(e);
        }
    }

    /** A finger put down and lifted on the map point. */
    static void tap(MappingActivity screen, Point at) {
        // Map units are converted to view pixels first, because touch events take view
        // coordinates.
        Point p = screen.mapView.toScreenPoint(at);
        touch(screen, MotionEvent.ACTION_DOWN, p.getX(), p.getY());
        touch(screen, MotionEvent.ACTION_UP, p.getX(), p.getY());
        Device.idle();
    }

    static void touch(MappingActivity screen, int action, double x, double y) {
        long now = SystemClock.uptimeMillis();
        // Each event uses its own uptime as both down time and event time; a meta state of 0 means
        // no modifier keys.
        MotionEvent event = MotionEvent.obtain(now, now, action, (float) x, (float) y, 0);
        screen.mapView.dispatchTouchEvent(event);
        // recycle returns the event to the pool after dispatch, so it must not be used afterwards.
        event.recycle();
    }

    /** One of the two buttons of the map's callout, clicked. */
    static void callout(MappingActivity screen, int button) {
        screen.mapView.getCallout().getContent().findViewById(button).performClick();
        Device.idle();
    }

    static String calloutTitle(MappingActivity screen) {
        return ((TextView) screen.mapView.getCallout().getContent().findViewById(R.id.callout_tv_title))
                .getText().toString();
    }

    /** The text of the message bar. */
    static String bar(MappingActivity screen) {
        return ((TextView) screen.findViewById(R.id.undobar_message)).getText().toString();
    }

    /** The showing dialog once it holds the view, with that view's text. */
    static String text(int id) {
        // Waits because the view can appear after the dialog shows; if it never does, the read
        // below throws on the null view.
        Device.waitFor(() -> Device.dialog() != null && Device.dialog().findViewById(id) != null);
        return ((TextView) Device.dialog().findViewById(id)).getText().toString();
    }

    /** Whether the showing dialog's text is light, as it must be to read on the dark dialogs. */
    static boolean light(int id) {
        // luminance runs from 0 for black to 1 for white, and anything above 0.5 counts as light.
        return Color.luminance(((TextView) Device.dialog().findViewById(id)).getCurrentTextColor()) > 0.5f;
    }

    static void press(int button) {
        ((AlertDialog) Device.dialog()).getButton(button).performClick();
        // Idles so the click's handler has run before the caller checks the result.
        Device.idle();
    }
}
