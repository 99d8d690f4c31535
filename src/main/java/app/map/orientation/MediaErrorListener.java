/*
 * Frees a failed player; returning true marks the error handled, so no completion callback
 * follows.
 */
package app.map.orientation;

import android.media.MediaPlayer;

public final class MediaErrorListener implements MediaPlayer.OnErrorListener {

  @Override
  public final boolean onError(MediaPlayer mp, int what, int extra) {
    mp.stop();
    mp.reset();
    mp.release();
    return true;
  }

}
