/*
 * Static wrappers over java.io.File and commons-io for deleting, copying, sizing, listing, reading
 * and writing files, plus a readable size formatter. No state is shared; each call stands alone.
 * The copy, read and write calls pass on commons-io's IOException, while delete reports failure
 * only through its boolean.
 */
package app.map.orientation;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * File helpers; text files are read and written as UTF-8.
 */
public final class FileUtils {

    /**
     * Unit labels indexed by how many times formatSize divided by 1024; TB is the last one, so
     * larger sizes stay in TB with a number above 1024.
     */
    private static final String[] SIZE_UNITS = {"B", "KB", "MB", "GB", "TB"};

    /**
     * Returns whether the file or directory was deleted; a missing file gives false.
     */
    public static boolean delete(File file) {
        return org.apache.commons.io.FileUtils.deleteQuietly(file);
    }

    /**
     * Whether a file with the name of file exists in dir.
     */
    public static boolean existsIn(File dir, File file) {
        // Only the name of file is used and its own folder is ignored: existsIn(d, new
        // File("/x/a.tpk")) checks d/a.tpk.
        return new File(dir, file.getName()).exists();
    }

    /**
     * Copies the stream into the file, creating its parent folders, and closes the stream.
     */
    public static void copy(InputStream in, File file) throws IOException {
        org.apache.commons.io.FileUtils.copyInputStreamToFile(in, file);
    }

    public static long size(File file) {
        // File.length gives 0 for a missing file and does not add up a folder's contents.
        return file.length();
    }

    public static long sizeOf(File file) {
        // commons-io sizeOf adds up a folder's contents recursively, unlike size.
        return org.apache.commons.io.FileUtils.sizeOf(file);
    }

    public static File[] listFiles(File dir, FileFilter filter) {
        // File.listFiles returns null when dir is not a folder or cannot be read, so callers must
        // check for null.
        return dir.listFiles(filter);
    }

    public static String readFile(File file) throws IOException {
        return org.apache.commons.io.FileUtils.readFileToString(file, StandardCharsets.UTF_8);
    }

    public static String readFileToString(File file) throws IOException {
        return readFile(file);
    }

    /**
     * Writes the text over the file, creating its parent folders.
     */
    public static void writeFile(File file, String text) throws IOException {
        org.apache.commons.io.FileUtils.writeStringToFile(file, text, StandardCharsets.UTF_8);
    }

    /**
     * Sizes in 1024 steps with one decimal, e.g. 12897485 gives "12.3 MB"; below 1 KB in bytes.
     */
    public static String formatSize(long bytes) {
        double size = bytes;
        int unit = 0;
        // Divides while another unit is left: 1536 gives 1.5 after one step, so "1.5 KB", and 500
        // never enters the loop, giving "500 B".
        while (size >= 1024 && unit < SIZE_UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        // Plain bytes are whole, so they get no decimal; Locale.US keeps the dot as the decimal
        // mark on any device.
        return String.format(Locale.US, unit == 0 ? "%.0f %s" : "%.1f %s", size, SIZE_UNITS[unit]);
    }
}
