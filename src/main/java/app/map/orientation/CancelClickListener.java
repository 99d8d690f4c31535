/*
 * Handles a click by cancelling the splash activity's startup task, interrupting its thread, when
 * one has been set.
 */
package app.map.orientation;

import android.view.View;

import com.oblezo.mapping.activities.SplashActivity;

public final class CancelClickListener implements View.OnClickListener {

  final SplashActivity activity;

  public CancelClickListener(SplashActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    if (this.activity.startupTask != null) {
      this.activity.startupTask.cancel(true);
    }
  }

}
