/*
 * Shows the app's preference screen, stored in the shared preferences file named "configuration"
 * rather than the default one.
 */
package app.map.orientation;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.oblezo.mapping.demo.R;

public final class SettingsFragment extends PreferenceFragment {

  private Context context;

  public SettingsFragment() {
  }

  public final SettingsFragment setContext(Context context) {
    this.context = context;
    return this;
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must be set before the screen is inflated, so the preferences load from and save to that
    // file.
    getPreferenceManager().setSharedPreferencesName("configuration");
    addPreferencesFromResource(R.xml.preferences);
    findPreference("control_points_excel");
  }

}
