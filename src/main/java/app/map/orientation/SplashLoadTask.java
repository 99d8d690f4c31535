/*
 * Runs the splash screen's startup work on a background thread: it lists storage, finds maps and
 * turnos on SD cards, falls back to bundled demo maps, and checks GPS. Between steps,
 * checkCancelled publishes a rising progress index, which the UI thread turns into a startup
 * message, and then pauses briefly. Any step can stop the run once the task is cancelled. On
 * success the mapping screen opens and the splash activity finishes.
 */
package app.map.orientation;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.AsyncTask;

import com.oblezo.mapping.activities.MappingActivity;
import com.oblezo.mapping.activities.SplashActivity;
import com.oblezo.mapping.demo.R;
import com.oblezo.mapping.model.Map;
import com.google.common.collect.Lists;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class SplashLoadTask extends AsyncTask<Void, Integer, Boolean> {

  private final SplashActivity activity;
  /**
   * Index of the next startup message; checkCancelled publishes it and then increments it, so
   * messages appear as 0, 1, 2 and so on.
   */
  private int progress = 0;

  public SplashLoadTask(SplashActivity activity) {
    this.activity = activity;
  }

  @Override
  protected final Boolean doInBackground(Void... params) {
    return prepareData();
  }

  protected final void onPostExecute(Boolean success) {

    if (activity == null) {
      SplashActivity.LOG.logWarning();

    } else if (success) {

      // 1. Open the mapping activity
      Intent menuIntent = new Intent(activity.getApplicationContext(), MappingActivity.class);
      activity.startActivity(menuIntent);
      activity.overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
      activity.releasePlayer();

      // 2. Close splash activity
      activity.finish();

    } else {
      // A false result opens the about dialog instead of the mapping screen.
      AboutDialogTask task = new AboutDialogTask(this.activity);
      task.execute();
    }
  }

  protected final void onProgressUpdate(Integer... values) {

    if (activity == null) {
      SplashActivity.LOG.logWarning();
    } else {
      activity.appendMessage(values[0]);
    }
  }

  private Boolean prepareData() {

    if (checkCancelled()) {
      return Boolean.FALSE;
    }

    SplashActivity.LOG.logStep();
    final List<File> allFiles = StorageUtils.getFiles(activity);
    for (File file : allFiles) {
      SplashActivity.LOG.info("File: {}", file);
    }

    try {
      // A cancel with interrupt ends this sleep early, and the next check then sees the
      // cancellation and stops.
      Thread.sleep(500);
    } catch (InterruptedException e) {
    }
    if (checkCancelled()) {
      return Boolean.FALSE;
    }

    // Checking available media
    SplashActivity.LOG.logStep();
    List<File> sdCards = StorageUtils.getSdCards();

    for (File sdCard : sdCards) {
      SplashActivity.LOG.info("SD card detected [{}]", sdCard);
    }

    if (sdCards.isEmpty()) {
      SplashActivity.LOG.info("Mounts: {}", StorageUtils.getMounts());
    }

    if (checkCancelled()) {
      return Boolean.FALSE;
    }

    // Finding maps
    SplashActivity.LOG.logStep();
    List<Map> maps = LayerScanner.findMaps(sdCards);
    if (maps.isEmpty()) {
      MapRepository.setSdCardMaps(new ArrayList<>());
    }

    // No maps found: copy the bundled demo maps, otherwise remove them
    if (maps.isEmpty()) {
      SplashActivity.LOG.logStep();
      // Each demo map is copied and validated on its own, so a failed one is left out while the
      // others are still added.
      Map cerroMiscanti = copyDemoMap(R.raw.cerro_miscanti, "cerro_miscanti.tpk");
      if (cerroMiscanti != null) {
        maps.add(cerroMiscanti);
      }
      Map demMiscanti = copyDemoMap(R.raw.dem_miscanti, "dem_miscanti.tpk");
      if (demMiscanti != null) {
        maps.add(demMiscanti);
      }
      Map desierto = copyDemoMap(R.raw.atacama_desert, "atacama_desert.tpk");
      if (desierto != null) {
        maps.add(desierto);
      }
    } else {
      SplashActivity.LOG.logStep();
      // When real maps are found, any demo copies are removed from the app's external files
      // directory.
      FileUtils.delete(new File(activity.getExternalFilesDir(null), "cerro_miscanti.tpk"));
      FileUtils.delete(new File(activity.getExternalFilesDir(null), "dem_miscanti.tpk"));
      FileUtils.delete(new File(activity.getExternalFilesDir(null), "atacama_desert.tpk"));
    }

    MapRepository.setMaps(maps);

    if (checkCancelled()) {
      return Boolean.FALSE;
    }

    // Finding Turnos
    SplashActivity.LOG.logStep();
    // Turnos are read from the first SD card only; with no card the list is set empty.
    if (sdCards.size() > 0) {
      MapRepository.setTurnos(LayerScanner.findTurnos(sdCards.get(0)));
    } else {
      MapRepository.setTurnos(Lists.newArrayList());
    }

    if (checkCancelled()) {
      return Boolean.FALSE;
    }

    if (activity != null) {
      LocationManager locService = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
      // A disabled GPS provider only logs a warning; startup still succeeds.
      if (!locService.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
        SplashActivity.LOG.logWarning();
      } else {
        SplashActivity.LOG.logStep();
      }
    }

    // Check for cancellation
    for (int i = progress; i < SplashActivity.STARTUP_MESSAGES.length; i++) {
      if (checkCancelled()) {
        return Boolean.FALSE;
      }
    }

    return Boolean.TRUE;
  }

  private boolean checkCancelled() {

    if (!isCancelled()) {

      publishProgress(progress++);

      // Random pause between steps
      try {
        // Casting 150 + 350 × random, with random in [0, 1), gives a pause of 150 to 499 ms.
        Thread.sleep((int) (150.0 + 350.0 * Math.random()));
      } catch (InterruptedException e) {
      }

      return false;
    } else {
      return true;
    }
  }

  private Map copyDemoMap(final int resource, String mapFileName) {
    
    try {
      // Copies only when the file is not already present, so later launches reuse the earlier
      // copy.
      if (!FileUtils.existsIn(activity.getExternalFilesDir(null), new File(mapFileName))) {
        // Copy the map from the raw resources
        InputStream in = activity.getResources().openRawResource(resource);
        File outFile = new File(activity.getExternalFilesDir(null), mapFileName);
        SplashActivity.LOG.info("Writing to: {}", outFile);
        FileUtils.copy(in, outFile);
      }
      
    } catch (IOException ioe) {
      SplashActivity.LOG.logError();
      return null;
    }

    File mapFile = new File(activity.getExternalFilesDir(null), mapFileName);
    
    Map demoMap = null;
    
    // Validate map
    if (!LayerScanner.isValidMap(mapFile)) {
      SplashActivity.LOG.error("Demo map invalid: {}", mapFile);
      return null;
    } else {
      demoMap = new Map();
      // The map's name is its file base name, and its path is the absolute path in the external
      // files directory.
      demoMap.fileName = NameUtils.baseName(mapFile.getName());
      demoMap.name = demoMap.fileName;
      demoMap.path = new File(activity.getExternalFilesDir(null), mapFile.getName()).getAbsolutePath();
      demoMap.size = FileUtils.size(mapFile);
      SplashActivity.LOG.info("Map: {}", demoMap);
    }
    
    return demoMap;
  }
}
