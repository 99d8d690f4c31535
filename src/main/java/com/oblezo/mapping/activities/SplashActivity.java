package com.oblezo.mapping.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblezo.mapping.App;
import com.oblezo.mapping.demo.R;

import java.io.IOException;

import app.map.orientation.CancelClickListener;
import app.map.orientation.Logger;
import app.map.orientation.Loggers;
import app.map.orientation.MediaErrorListener;
import app.map.orientation.SplashLoadTask;

public class SplashActivity extends Activity implements
		TextureView.SurfaceTextureListener {

	public static final Logger LOG = Loggers
			.getLogger(SplashActivity.class);

	/**
	 * Valid indexes for appendMessage are 0 to 6; any other index throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static final String[] STARTUP_MESSAGES = { "Initializing",
			"Detecting Storage", "Finding Maps", "Finding Turnos",
			"Detecting GPS", "Testing Backend", "Starting" };

	// UI file text messages
	TextView messagesText;

	// Video file media player
	TextureView textureView;
	MediaPlayer mediaPlayer;
	// The surface handed to the player, released with it
	Surface videoSurface;

	// Initial background task
	public SplashLoadTask startupTask = null;

	// Video controls
	int videoPosition = 0;

	// Starts splash screen
	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().getDecorView().setSystemUiVisibility(
				getWindow().getDecorView().getSystemUiVisibility()
						| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

		setContentView(R.layout.activity_start);

		// This is the offset that releasePlayer saved last time; the player seeks to it once the
		// surface is ready.
		videoPosition = App.getInteger("LAST_VIDEO_POSITION");

		textureView = (TextureView) findViewById(R.id.as_tv_video);
		textureView.setSurfaceTextureListener(this);

		TextView copyright = (TextView) findViewById(R.id.as_tv_copyright);
		copyright.setText(getResources().getString(R.string.copyright).replace(
				"XXXX", App.YEAR));

		TextView version = (TextView) findViewById(R.id.as_tv_version);
		version.setText(App.VERSION_NAME);

		messagesText = (TextView) findViewById(R.id.as_tv_messages);

		ImageView logo = (ImageView) findViewById(R.id.as_iv_logo);
		logo.setOnClickListener(new CancelClickListener(this));

		if (startupTask == null) {
			// create a new backgroud thread for loading things
			startupTask = new SplashLoadTask(this);
			startupTask.execute();
		}

		// Early-loaded animations
		TranslateAnimation logoAnimation = new TranslateAnimation(
				Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
				Animation.RELATIVE_TO_SELF, 1.0f, Animation.ABSOLUTE, 0);
		logoAnimation.setInterpolator(new DecelerateInterpolator());
		logoAnimation.setDuration(750);
		findViewById(R.id.as_iv_logo).startAnimation(logoAnimation);
		TranslateAnimation copyrightAnimation = new TranslateAnimation(
				Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
				Animation.RELATIVE_TO_SELF, -1.0f, Animation.ABSOLUTE, 0);
		copyrightAnimation.setInterpolator(logoAnimation.getInterpolator());
		copyrightAnimation.setDuration(logoAnimation.getDuration());
		findViewById(R.id.as_tv_copyright).startAnimation(copyrightAnimation);

	}

	@Override
	public void onBackPressed() {
		if (startupTask != null) {
			startupTask.cancel(true);
		}
		super.onBackPressed();
	}

	public final void appendMessage(int i) {
		String message = STARTUP_MESSAGES[i] + " ...\n";
		messagesText.append(message);

	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onStart() {
		super.onStart();

		// Any NullPointerException in this block is logged and closes the splash screen.
		try {
			int heightPixels;

			textureView.draw(null);
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			heightPixels = metrics.heightPixels;

			Matrix matrix = new Matrix();
			final int orientation = getResources().getConfiguration().orientation;

			// land
			if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				// Only in landscape is the video stretched vertically by heightPixels / 320 and
				// shifted up 150 px; for 1080 px that is a 3.375 scale.
				matrix.setScale(1.0f, (float) (heightPixels / 320.0));
				matrix.postTranslate(0, -150);

				this.textureView.setTransform(matrix);
			}
		} catch (NullPointerException ex) {
			LOG.error();
			this.finish();
		}
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width,
			int height) {
		try {
			// The player is built only once: it is prepared synchronously from the raw resource,
			// looped, and given an error listener, and later calls only seek.
			if (mediaPlayer == null) {
				mediaPlayer = new MediaPlayer();
				mediaPlayer.setDataSource(this,
						Uri.parse("android.resource://" + getPackageName()
								+ "/" + R.raw.splash));

				mediaPlayer.prepare();
				// set video be always loop
				mediaPlayer.setLooping(true);
				mediaPlayer.setOnErrorListener(new MediaErrorListener());
			}
			mediaPlayer.seekTo(videoPosition);
		} catch (IllegalArgumentException | SecurityException
				| IllegalStateException | IOException ioEx) {
			LOG.error();
		}

		try {
			// Playback starts only if the player exists and is idle. The Surface is kept in a
			// field so releasePlayer can release it.
			if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
				videoSurface = new Surface(surface);
				mediaPlayer.setSurface(videoSurface);
				mediaPlayer.start();
			}
		} catch (IllegalStateException isEx) {
			LOG.error();
		}
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width,
			int height) {

	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		// Returning false leaves the SurfaceTexture for the caller to release rather than the
		// view.
		return false;

	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {

	}

	/**
	 * Helper method for saving video position and release
	 * 
	 */
	public final void releasePlayer() {
		// The saved offset is 1.5 s ahead and wraps around the video length. Example: with a 10000
		// ms video at 9000 ms, (9000 + 1500) % 10000 = 500. The player is stopped, reset and
		// released, and its Surface freed after it.
		if (mediaPlayer != null) {
			// SAVING CURRENT VIDEO POSITION
			final int position = (mediaPlayer.getCurrentPosition() + 1500)
					% mediaPlayer.getDuration();

			LOG.error("Start Position: {}", position);

			App.saveInteger("LAST_VIDEO_POSITION", position);

			mediaPlayer.stop();
			mediaPlayer.reset();
			mediaPlayer.release();
			if (videoSurface != null) {
				videoSurface.release();
			}

		}
	}
}
