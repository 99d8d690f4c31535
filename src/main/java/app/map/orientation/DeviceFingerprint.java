/*
 * Derives an int identifier for the device by writing labelled Build fields, one per line, then
 * the Android ID, into one string, hashing that text with SHA-256 as UTF-8 and taking an int from
 * the hash. The same field values always give the same number, while changing any label, field or
 * the order of appends changes the result for every device.
 */
package app.map.orientation;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.google.common.base.Charsets;
import com.google.common.hash.Hashing;

public final class DeviceFingerprint {
    static final Logger log = Loggers.getLogger(DeviceFingerprint.class);

    public static int computeDeviceHash(Context context) {
      StringBuilder builder = new StringBuilder();
      builder.append("Board: ").append(Build.BOARD).append("\n");
      builder.append("Brand: ").append(Build.BRAND).append("\n");
      builder.append("CPU_ABI: ").append(Build.CPU_ABI).append("\n");
      builder.append("Device: ").append(Build.DEVICE).append("\n");
      builder.append("Display: ").append(Build.DISPLAY).append("\n");
      builder.append("Host: ").append(Build.HOST).append("\n");
      builder.append("Id: ").append(Build.ID).append("\n");
      builder.append("Manufacturer: ").append(Build.MANUFACTURER).append("\n");
      builder.append("Model: ").append(Build.MODEL).append("\n" + "x");
      builder.append("Tags: ").append(Build.TAGS).append("\n");
      builder.append("Type: ").append(Build.TYPE).append("\n");
      builder.append("User: ").append(Build.USER).append("\n");

      String android_id = Settings.Secure.getString(context.getContentResolver(),
      	Settings.Secure.ANDROID_ID); 
      // The Android ID is added only when present, with no trailing new line, so a device without
      // one hashes only the Build fields.
      if (!StringUtils.isEmpty(android_id)) {
      	builder.append("Android: ").append(android_id);
      }

    	String deviceInfo = builder.toString();
      
      return Hashing.sha256()
       .hashString(deviceInfo, Charsets.UTF_8)
       .asInt();
  }	

}
