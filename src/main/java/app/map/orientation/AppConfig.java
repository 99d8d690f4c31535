/*
 * Holds app-wide static settings: fixed date and time formats, the WGS 84 spatial reference and
 * the pin drawable names, plus state that initialize fills in, namely the pin resource ids, a
 * device hash and the mapping directory. initialize must run before pinDrawableIds, deviceHash or
 * mappingDir are read; until then they are empty, -1 and null.
 */
package app.map.orientation;

import android.content.Context;

import com.esri.core.geometry.SpatialReference;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public final class AppConfig {
    // Name of the mapping directory
    private static final String mappingDirName = "mapping" + File.separator;

    public static final String picturesDirName = "pictures" + File.separator;

    /**
     * SpatialReference for WGS 84 (4326)
     */
    public static final SpatialReference spatialReference = SpatialReference.create(SpatialReference.WKID_WGS84);

    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);

    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("HHmmss", Locale.US);

    public static final List<String> pinDrawableNames = Arrays.asList("pin_red_circle", "pin_green_circle",
            "pin_blue_circle", "pin_yellow_circle", "pin_magenta_circle", "pin_red_square", "pin_green_square",
            "pin_blue_square", "pin_yellow_square", "pin_magenta_square");

    /**
     * Filled by initialize in the order of pinDrawableNames, so index i holds the id for name i;
     * getIdentifier gives 0 for a name with no drawable, and each call to initialize appends
     * another full set.
     */
    public static final List<Integer> pinDrawableIds = new ArrayList<Integer>();

    public static int deviceHash = -1;

    public static File mappingDir = null;

    public static void initialize(final Context context) {
        // Build pin drawable ids array
        for (String pinDrawableName : pinDrawableNames) {
            pinDrawableIds.add(context.getResources().getIdentifier(pinDrawableName, "drawable",
                    context.getPackageName()));
        }

        // Get device info as a hash
        deviceHash = DeviceFingerprint.computeDeviceHash(context);

    	// Fill mapping path		
		List<File> extDirs = StorageUtils.getExternalDirs();
		// With no external directory, mappingDir stays null.
		if (extDirs.size() > 0)
		{
			mappingDir = getMappingDirectory(extDirs.get(0));
		}
    }

    /**
     * Resolves to a "mapping" subfolder of baseDir.
     */
    public static File getMappingDirectory(File baseDir) {
        return new File(baseDir, mappingDirName);
    }

    /**
     * Gives the yyyyMMdd date, an underscore and the number padded to three digits, so photo 7
     * ends in "_007"; numbers above 999 keep all their digits.
     */
    public static String buildPhotoName(Calendar calendar, int photoNumber) {
        return new StringBuffer().append(dateFormat.format(calendar.getTime())).append("_").append(String.format("%03d", photoNumber)).toString();
    }
}
