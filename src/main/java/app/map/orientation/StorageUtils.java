/*
 * Finds storage folders to scan. getExternalDirs collects the primary external folder and those
 * named in SECONDARY_STORAGE, and getSdCards keeps only the mounted, readable ones. getMounts
 * returns the mount table text, and getFiles lists the app's own files folders. Nothing is cached;
 * each call asks the system again.
 */
package app.map.orientation;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The device's external storage folders, for the map and turno scans.
 */
public final class StorageUtils {

    /**
     * The primary external storage first, then the folders listed in SECONDARY_STORAGE, if any.
     */
    public static List<File> getExternalDirs() {
        List<File> dirs = new ArrayList<File>();
        dirs.add(Environment.getExternalStorageDirectory());
        // An environment variable holding a list of paths separated by File.pathSeparator, which
        // is ':' on Android.
        String secondary = System.getenv("SECONDARY_STORAGE");
        if (secondary != null) {
            for (String path : secondary.split(File.pathSeparator)) {
                // Skips empty pieces, so "/a::/b" or a trailing ':' yields only /a and /b.
                if (path.length() > 0) {
                    dirs.add(new File(path));
                }
            }
        }
        return dirs;
    }

    /**
     * The external folders that are mounted (also read-only) and readable.
     */
    public static List<File> getSdCards() {
        List<File> sdCards = new ArrayList<File>();
        for (File dir : getExternalDirs()) {
            // getExternalStorageState(File) reports the state of the storage that holds dir; a
            // folder it does not know gives MEDIA_UNKNOWN and is dropped.
            String state = Environment.getExternalStorageState(dir);
            if ((Environment.MEDIA_MOUNTED.equals(state)
                    || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) && dir.canRead()) {
                sdCards.add(dir);
            }
        }
        return sdCards;
    }

    /**
     * The text of the mount table, or the error that kept it from being read.
     */
    public static String getMounts() {
        try {
            return FileUtils.readFile(new File("/proc/mounts"));
        } catch (IOException e) {
            // The exception text is returned instead of thrown, so the caller always gets a string
            // and can tell the two cases apart only by its content.
            return e.toString();
        }
    }

    /**
     * The files in the app's internal and external files folders.
     */
    public static List<File> getFiles(Context context) {
        List<File> files = new ArrayList<File>();
        for (File dir : new File[] {context.getFilesDir(), context.getExternalFilesDir(null)}) {
            // getExternalFilesDir returns null when external storage is not available, and
            // listFiles returns null for an unreadable folder; both are skipped.
            File[] list = dir != null ? dir.listFiles() : null;
            if (list != null) {
                files.addAll(Arrays.asList(list));
            }
        }
        return files;
    }
}
