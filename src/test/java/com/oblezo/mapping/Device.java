/*
 * Gathers the steps every screen test repeats, all run on the test thread. It mounts a folder as
 * external storage, starts the splash and waits out its load task, and builds the map screen from
 * the intent the splash started. It also finds the dialog on top. Each wait idles the main looper
 * and sleeps briefly in a loop until a condition holds or the bound runs out.
 */
package com.oblezo.mapping;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;

import com.oblezo.mapping.activities.MappingActivity;
import com.oblezo.mapping.activities.SplashActivity;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Drives the app on Robolectric as a device would: its storage, its start, its looper. */
public final class Device {

    private Device() {
    }

    /** Makes the folder the device's mounted external storage. */
    public static File storage(File folder) {
        folder.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(folder.toPath());
        ShadowEnvironment.setExternalStorageState(folder, Environment.MEDIA_MOUNTED);
        return folder;
    }

    /** Runs the main looper, with a pause for the background tasks. */
    public static void idle() {
        // idle runs only what is already queued on the main looper; the 50 ms sleep gives other
        // threads time to post more before the next round.
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Idles until the condition holds, for ten seconds at most; tells whether it held. */
    public static boolean waitFor(BooleanSupplier condition) {
        // 200 rounds of at least 50 ms give the ten-second bound; on false, the caller decides
        // whether to assert.
        for (int i = 0; i < 200; i++) {
            idle();
            if (condition.getAsBoolean()) {
                // One more idle after success lets work queued by the change that met the
                // condition run as well.
                idle();
                return true;
            }
        }
        return false;
    }

    /** The splash with its load task run to its end, in a fresh start of the app. */
    public static SplashActivity splash() {
        // What the last screen did on leaving, before its process ended.
        App.destroyAll();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The result of waitFor is ignored, so after ten seconds the splash is returned even if
        // its task is still running.
        waitFor(() -> splash.startupTask.getStatus() == AsyncTask.Status.FINISHED);
        return splash;
    }

    /** The map screen that the splash starts, once its first dialog shows. */
    public static MappingActivity mapScreen(SplashActivity splash) {
        // getNextStartedActivity consumes the intent, so a second call for the same splash finds
        // nothing.
        MappingActivity screen = Robolectric.buildActivity(MappingActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        waitFor(() -> dialog() != null);
        return screen;
    }

    /** The dialog on top, if it shows. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog keeps returning the last dialog even after it is dismissed, hence the
        // isShowing check.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }
}
