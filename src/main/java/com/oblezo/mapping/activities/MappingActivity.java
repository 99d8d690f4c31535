/*
 * Builds the main map screen on an Esri MapView and routes user actions through it. onCreate adds
 * a hidden OpenStreetMap layer and a group layer for maps, wires touch, tap, status and zoom
 * listeners and the draw buttons, then starts a background load. Layers are found later only by
 * the IDs kept in the long fields; createLayers fills these for the sketch, turno and temporary
 * layers and replaces any earlier set. The options menu opens dialogs and tasks and toggles OSM,
 * compass rotation and location display, and does nothing until the map is loaded. The zoom and
 * compass paths project the map center to refresh magnetic declination, position and scale text.
 */
package com.oblezo.mapping.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.hardware.GeomagneticField;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.oblezo.mapping.App;
import com.oblezo.mapping.Message;
import com.oblezo.mapping.activities.listeners.SingleTapListener;
import com.oblezo.mapping.activities.listeners.StatusChangeListener;
import com.oblezo.mapping.demo.R;
import com.oblezo.mapping.model.PointControl;
import com.oblezo.mapping.model.TurnoLayer;
import com.oblezo.mapping.model.Type;
import com.oblezo.mapping.tasks.SelectMapsTask;
import com.esri.android.map.Callout;
import com.esri.android.map.GraphicsLayer;
import com.esri.android.map.GroupLayer;
import com.esri.android.map.Layer;
import com.esri.android.map.LocationDisplayManager;
import com.esri.android.map.MapView;
import com.esri.android.map.event.OnZoomListener;
import com.esri.android.map.osm.OpenStreetMapLayer;
import com.esri.core.geometry.CoordinateConversion;
import com.esri.core.geometry.Envelope;
import com.esri.core.geometry.Geometry;
import com.esri.core.geometry.GeometryEngine;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

import app.map.orientation.AboutDialogTask;
import app.map.orientation.ActiveTurnoClickListener;
import app.map.orientation.AppConfig;
import app.map.orientation.ClearClickListener;
import app.map.orientation.ColorPickerTask;
import app.map.orientation.CompassSensor;
import app.map.orientation.BaseActivityTask;
import app.map.orientation.DrawTouchListener;
import app.map.orientation.GpsListener;
import app.map.orientation.LoadLastMapsTask;
import app.map.orientation.Logger;
import app.map.orientation.Loggers;
import app.map.orientation.MapRotationListener;
import app.map.orientation.PointControlTask;
import app.map.orientation.SaveClickListener;
import app.map.orientation.SelectTurnoTask;
import app.map.orientation.TurnoLayerListDialog;
import app.map.orientation.UndoClickListener;
import app.map.orientation.ViewHelper;

public class MappingActivity extends Activity {

	public static final Logger LOG = Loggers
			.getLogger(MappingActivity.class);

	// Layers
	public enum Layers {
		/**
		 * Each constant's name() is used as the layer's name, and getLayer maps each one to its
		 * stored layer ID.
		 */
		OPEN_STREET_MAP, MAPS, SKETCHS, TURNOS, TEMP
	}

	// Map Methods to access events
	public static DrawTouchListener getTouchListener(MappingActivity activity) {
		return activity.touchListener;
	}
	
	public static CompassSensor getCompass(MappingActivity activity) {
		return activity.compass;
	}
	// Text information
	public TextView messageText;
	TextView scaleText;
	TextView positionText;
	// Map variables
	public MapView mapView;

	/**
	 * Created in onCreate. setDrawingOverlay, isDrawingEnabled and the sketch menu items use it,
	 * and createLayers hands it the temporary GraphicsLayer.
	 */
	private DrawTouchListener touchListener;

	// Compass
	private CompassSensor compass;


	// Variables
	private long mapsLayerId = -1;
	/**
	 * -1 means the layer has not been created yet; createLayers checks this before removing an old
	 * layer.
	 */
	private long sketchLayerId = -1;
	private long turnosLayerId = -1;
	private long tempLayerId = -1;
	private long osmLayerId = -1;
	
	/**
	 * Prints at most two decimals with no grouping, so 1.234 becomes "1.23" and 2.0 becomes "2".
	 */
	DecimalFormat decimalFormat = new DecimalFormat("##.##");


	// Main Lifecycle commands
	// ///////////////////////////////////////////////////////////////////////////

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mapping);

		final ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.setTitle(getResources().getString(R.string.title));
			actionBar.setSubtitle(getResources().getString(R.string.subtitle));
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME
					| ActionBar.DISPLAY_SHOW_TITLE);
			actionBar.setDisplayHomeAsUpEnabled(true);
		}

		messageText = (TextView) findViewById(R.id.ap_message);
		scaleText = (TextView) findViewById(R.id.ap_scale);
		positionText = (TextView) findViewById(R.id.op_tv_position);

		// instantiate map layout
		mapView = (MapView) findViewById(R.id.map);

		// Set the map background color
		mapView.setMapBackground(Color.BLACK, Color.DKGRAY, 40, 1);

		mapView.setBackgroundDrawable(null);

		// Turned off so the map does not repeat across the antimeridian.
		mapView.enableWrapAround(false);

		// Keep screen On
		mapView.setKeepScreenOn(true);

		// deactivate magnifier
		mapView.setShowMagnifierOnLongPress(false);

		// Zoom-in stops at 0.1 map units per pixel.
		mapView.setMinResolution(0.1);

		// Osm Layer
		final Layer osmLayer = new OpenStreetMapLayer();
		osmLayer.setName(Layers.OPEN_STREET_MAP.name());
		// Starts hidden; the menu_open_street_map item toggles it.
		osmLayer.setVisible(false);

		// addLayer returns the layer's index, but the ID is what gets stored, because getLayer
		// looks layers up by ID.
		int osm = mapView.addLayer(osmLayer);
		osmLayerId = osmLayer.getID();
		LOG.info("OSM: {} in {}", osmLayerId, osm);

		// Maps Layer
		final Layer mapLayer = new GroupLayer();
		mapLayer.setName(Layers.MAPS.name());
		mapLayer.setVisible(true);
		int maps = mapView.addLayer(mapLayer);
		mapsLayerId = mapLayer.getID();
		LOG.info("Maps: {} in {}", mapsLayerId, maps);

		touchListener = new DrawTouchListener(this, mapView);

		mapView.setOnTouchListener(touchListener);

		final Button save = (Button) findViewById(R.id.obd_bt_move);
		save.setOnClickListener(new SaveClickListener(this));

		final Button undo = (Button) findViewById(R.id.obd_bt_undo);
		undo.setOnClickListener(new UndoClickListener(this));

		final Button clear = (Button) findViewById(R.id.obd_bt_save);
		clear.setOnClickListener(new ClearClickListener(this));

		mapView.setOnStatusChangedListener(new StatusChangeListener(this));

		mapView.setOnSingleTapListener(new SingleTapListener(this));

		// After each zoom finishes, the center position, declination and scale text are refreshed.
		mapView.setOnZoomListener(new OnZoomListener() {

			@Override
			public void preAction(float pivotX, float pivotY, double scale) {
				LOG.debug("Scale: {}", mapView.getScale());
			}

			@Override
			public void postAction(float pivotX, float pivotY, double scale) {
				updateCenterInfo();
				updateScaleBar();
			}
		});

		final TextView activeTurnoTitle = (TextView) findViewById(R.id.ot_tv_turno_activo_title);
		activeTurnoTitle.setOnClickListener(new ActiveTurnoClickListener(this));

		Point canvas = new Point();

		getWindowManager().getDefaultDisplay().getSize(canvas);

		LOG.info("Canvas Size: {}x{}", canvas.x, canvas.y);

		// Limits callouts to half the screen width and a quarter of its height; on a 1080x1920
		// display that is 540x480 px.
		mapView.getCallout().setMaxWidth(canvas.x / 2);
		mapView.getCallout().setMaxHeight(canvas.y / 4);
		
		// Started at the end of onCreate, once mapView, the base layers and the listeners exist.
		new LoadLastMapsTask(this).execute();
	}

	/**
	 * To enable, the tool bar is shown before drawing starts; to disable, drawing stops before the
	 * bar is hidden.
	 */
	public final void setDrawingOverlay(boolean active) {
		final View drawTools = findViewById(R.id.overlay_buttons_draw);
		if (active) {
			drawTools.setVisibility(View.VISIBLE);
			touchListener.startDrawing();
		} else {
			touchListener.stopDrawing();
			drawTools.setVisibility(View.GONE);
		}
	}

	public final boolean isDrawingEnabled() {
		return touchListener.isDrawing();
	}

	/**
	 * Looks a layer up by its stored ID. Before createLayers has run, SKETCHS, TURNOS and TEMP are
	 * looked up with -1.
	 */
	public final Layer getLayer(Layers key) {
		Layer layer = null;
		switch (key) {
		case MAPS:
			layer = mapView.getLayerByID(mapsLayerId);
			break;
		case SKETCHS:
			layer = mapView.getLayerByID(sketchLayerId);
			break;
		case TURNOS:
			layer = mapView.getLayerByID(turnosLayerId);
			break;
		case TEMP:
			layer = mapView.getLayerByID(tempLayerId);
			break;
		case OPEN_STREET_MAP:
			layer = mapView.getLayerByID(osmLayerId);
			break;
		default:
			break;
		}
		return layer;
	}

	/**
	 * The turno is stored through App first, and the overlay shows its name and user. A null turno
	 * hides the overlay (INVISIBLE keeps its space) and passes null for both text fields.
	 */
	public final void setActiveTurno(TurnoLayer turno) {

		App.setActiveTurnoLayer(turno);

		final View overlay = findViewById(R.id.overlay_turno);
		if (turno != null) {
			overlay.setVisibility(View.VISIBLE);
			ViewHelper.setTextOrDash(overlay, R.id.ot_tv_turno_activo,
					turno.name);
			ViewHelper.setTextOrDash(overlay, R.id.ot_tv_usuario_activo,
					turno.user);
		} else {
			overlay.setVisibility(View.INVISIBLE);
			ViewHelper.setTextOrDash(overlay, R.id.ot_tv_turno_activo, null);
			ViewHelper.setTextOrDash(overlay, R.id.ot_tv_usuario_activo, null);
		}
	}

	
	public final void logSpatialReference() {
		LOG.debug("SpatialReference: {}", mapView.getSpatialReference());
	}

	/**
	 * Projects from the map's spatial reference into AppConfig.spatialReference. It returns null
	 * until the map is loaded, and callers check for that.
	 */
	public final com.esri.core.geometry.Point projectToMap(com.esri.core.geometry.Point location) {
		com.esri.core.geometry.Point projected = null;
		if (mapView.isLoaded()) {
			projected = (com.esri.core.geometry.Point) GeometryEngine.project(location,
					mapView.getSpatialReference(), AppConfig.spatialReference);
		}
		return projected;
	}

	/**
	 * Computes a scale ratio and a ground distance for the scale text. The view's pixel width
	 * divided by xdpi gives inches, and multiplying by 2.54 gives on-screen centimetres. The
	 * ground distance is measured between map points under the view's top-left and top-right
	 * corners. Example: 254 px at 254 dpi is 2.54 cm; 500 m gives 50000 / 2.54 = 19685.04, rounded
	 * to "1:19685" with "500 mt.".
	 */
	public final void updateScaleBar() {
		final float dpi = getResources().getDisplayMetrics().xdpi;
		final float cm = 2.54f;
		
		final float standardWidth = scaleText.getWidth() / dpi * cm;

		final double distanceMeters = GeometryEngine.distance(
				mapView.toMapPoint(scaleText.getLeft(), scaleText.getTop()),
				mapView.toMapPoint(scaleText.getRight(), scaleText.getTop()),
				AppConfig.spatialReference);

		final BigDecimal ratio = new BigDecimal(distanceMeters * 100f/ standardWidth).setScale(0,
				RoundingMode.HALF_UP);

		// Beyond 1000 the distance is shown in km, so 2500 prints "2.5 km.".
		if (distanceMeters > 1000) {
			scaleText.setText(String.format("1:%s\n%s km.", ratio,  decimalFormat.format(distanceMeters / 1000) ));
		} else {
			scaleText.setText(String.format("1:%s\n%s mt.", ratio, decimalFormat.format(distanceMeters) ));
		}
	}

	/**
	 * Does nothing while projectToMap returns null, which happens when the map is not loaded.
	 */
	public final void updateCenterInfo() {
		final com.esri.core.geometry.Point spotCenter = projectToMap(mapView.getCenter());
		if (spotCenter != null) {
			if (compass != null) {
				// The projected Y is passed as latitude and X as longitude, at altitude 0 and the
				// current time, so the compass gets the declination for the current map center.
				final GeomagneticField geomagnetic = new GeomagneticField(
						(float) spotCenter.getY(), (float) spotCenter.getX(),
						0.0f, System.currentTimeMillis());
				LOG.debug("Correction: {}", geomagnetic.getDeclination());

				compass.setGeomagneticField(geomagnetic);
			}
			// The first four characters of the UTM string from toUtm are dropped before display.
			positionText.setText(toUtm(mapView.getCenter()).substring(4));
		}
	}

	public final String toUtm(com.esri.core.geometry.Point spotCenter) {
		return CoordinateConversion.pointToUtm(spotCenter,
				mapView.getSpatialReference(),
				CoordinateConversion.UTMConversionMode.DEFAULT, true);
	}

	/**
	 * Called when a menu item is selected.
	 * 
	 * @param item
	 *            the chosen menu item.
	 * 
	 * @return the boolean indicating item selection.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Every menu action is ignored until the map has loaded, yet the item is still reported as
		// handled.
		if (!mapView.isLoaded()) {
			return true;
		}

		// Passing null skips the zoom, so each menu action first calls selectPointControl(null,
		// true) on the tap listener.
		zoomToControl(null);

		switch (item.getItemId()) {
		case R.id.menu_about:

			new AboutDialogTask(this).execute();

			break;
		case R.id.menu_maps:
			new SelectMapsTask(this).execute();
			break;

		case R.id.menu_turnos:
			new SelectTurnoTask(this).execute();
			break;

		case R.id.menu_list:
			new TurnoLayerListDialog(this).execute();
			break;

		// This needs an active turno and allows only one sketch per turno. It shows the sketch
		// layer and sets polygon mode before the color picker starts.
		case R.id.menu_add_polygon:
			if (!App.isActiveTurnoLayer()) {
				BaseActivityTask.showMessage(Message.TURNO_ACTIVE_IS_NULL,this);
				break;
			}

			if (App.getActiveTurnoLayer().sizeSketch() > 0) {
				BaseActivityTask.showStringDialog(this, R.string.demo_max_sketch);
				break;
			}
			App.getActiveTurnoLayer().setVisibleSketch(true);
			touchListener.setGeometryType(Geometry.Type.POLYGON);
			new ColorPickerTask(this, touchListener).execute();
			break;
		case R.id.menu_add_polyline:
			if (!App.isActiveTurnoLayer()) {
				BaseActivityTask.showMessage(Message.TURNO_ACTIVE_IS_NULL,this);
				break;
			}
			if (App.getActiveTurnoLayer().sizeSketch() > 0) {
				BaseActivityTask.showStringDialog(this, R.string.demo_max_sketch);
				break;
			}
			App.getActiveTurnoLayer().setVisibleSketch(true);
			touchListener.setGeometryType(Geometry.Type.POLYLINE);
			new ColorPickerTask(this, touchListener).execute();
			break;
		// The point-control layer is made visible before the limit check, so it shows even when
		// the add is refused. With 5 controls already present, no sixth is added.
		case R.id.menu_add_type_geo:
			if (!App.isActiveTurnoLayer()) {
				BaseActivityTask.showMessage(Message.TURNO_ACTIVE_IS_NULL,this);
				break;
			}
			App.getActiveTurnoLayer().setVisiblePointControl(true);

			if (App.getActiveTurnoLayer().sizePointControl() >= 5) {
				BaseActivityTask.showStringDialog(this, R.string.demo_max_point_control);
				break;
			}

			// The new control is placed at the current map center with the default geo tag and
			// handed to PointControlTask.
			final com.esri.core.geometry.Point current = mapView.getCenter();
			LOG.debug("Point {} x {}", current.getX(), current.getY());
			String defaultTag = Type.buildTag(getResources().getString(R.string.type_geo));
			PointControl pointControl = new PointControl(current);

			pointControl.tag = defaultTag;
			LOG.debug("Using default tag: {}", pointControl.tag);

			new PointControlTask(this).execute(pointControl);

			break;
		// Toggles OSM visibility and the check mark together, and sets opacity 0.8 each time the
		// layer is shown.
		case R.id.menu_open_street_map:
			if (getLayer(Layers.OPEN_STREET_MAP).isVisible()) {
				item.setChecked(false);
				getLayer(Layers.OPEN_STREET_MAP).setVisible(false);
			} else {
				item.setChecked(true);
				getLayer(Layers.OPEN_STREET_MAP).setVisible(true);
				getLayer(Layers.OPEN_STREET_MAP).setOpacity(0.8f);
			}
			break;
		// A non-null compass means rotation is on. Disabling stops the sensor, drops the compass,
		// animates the rotation back to 0 around the center and blocks pinch rotation. Enabling
		// allows pinch rotation, seeds the declination when the center can be projected, and only
		// then starts the sensor.
		case R.id.menu_compass:
			boolean activate = true;
			if (compass != null) {
				activate = false;
				compass.stop();
				compass = null;
				mapView.setRotationAngle(0, mapView.getCenter(), true);
				mapView.setAllowRotationByPinch(activate);
				messageText.setVisibility(View.INVISIBLE);
				BaseActivityTask.showStringDialog(this, R.string.compass_disabled);
			} else {
				mapView.setAllowRotationByPinch(activate);
				messageText.setVisibility(View.VISIBLE);

				compass = new CompassSensor(this, new MapRotationListener(this));
				BaseActivityTask.showStringDialog(this, R.string.compass_enabled);
				final com.esri.core.geometry.Point spotCenter = projectToMap(mapView.getCenter());
				if (spotCenter != null) {
					final GeomagneticField geomagnetic = new GeomagneticField(
							(float) spotCenter.getY(),
							(float) spotCenter.getX(), 0.0f,
							System.currentTimeMillis());
					LOG.debug("Correction: {}", geomagnetic.getDeclination());

					compass.setGeomagneticField(geomagnetic);
				}
				compass.start();
			}
			item.setChecked(activate);
			break;
		// There are three states. With no listener yet, the display is configured once (auto-pan
		// off, accuracy circle, network location, pings) and started with a GpsListener. If it is
		// running, it is stopped. If it is stopped, it is restarted.
		case R.id.menu_gps:
			LocationDisplayManager locationDisplay = mapView
					.getLocationDisplayManager();
			if (locationDisplay.getLocationListener() == null) {
				activate = true;
				locationDisplay.setAutoPanMode(LocationDisplayManager.AutoPanMode.OFF);
				locationDisplay.setAccuracyCircleOn(activate);
				locationDisplay.setAllowNetworkLocation(activate);
				locationDisplay.setShowPings(activate);
				locationDisplay.setShowLocation(activate);

				locationDisplay.setLocationListener(new GpsListener(this));
				locationDisplay.start();
			} else if (locationDisplay.isStarted()) {
				activate = false;
				locationDisplay.stop();
			} else {
				activate = true;
				locationDisplay.start();
			}
			item.setChecked(activate);
			break;
		// The Home/Up button flips the stored "fullscreen" flag, applies the new value and saves
		// it.
		case android.R.id.home:
			activate = App.getBoolean("fullscreen");
			setFullscreen(!activate);
			App.saveBoolean("fullscreen", !activate);
			break;
		case R.id.menu_setup:
			this.startActivity(new Intent(this, SettingsActivity.class));
			break;
		default:
			LOG.error("Not handled: {}", item);
			break;
		}
		return true;
	}

	/**
	 * Called when a menu is created.
	 * 
	 * @param menu
	 *            the menu to create.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		final MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		return true;
	}

	/**
	 * Lifecycle onPause() implementation. Called when the Activity is no longer
	 * in foreground. We pause simultaneous map and compass sensing.
	 * 
	 */
	@Override
	protected void onPause() {

		// The sensor is stopped but the compass object is kept, so onResume can restart it; a null
		// compass means the user turned it off.
		if (compass != null) {
			compass.stop();
		}
		if (mapView != null) {
			mapView.pause();
		}
		super.onPause();
	}

	/**
	 * Lifecycle onResume() implementation. Called when the Activity is in
	 * foreground. We resume simultaneous map and compass sensing.
	 * 
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (mapView != null) {
			mapView.unpause();
		}
		if (compass != null) {
			compass.start();
		}
	}

	@Override
	protected void onDestroy() {
		
		if (mapView != null) {
			mapView.recycle();
		}
		// System.exit(0) ends the whole process after App.destroyAll, so state held in static fields
		// does not carry over to the next launch.
		App.destroyAll();
		super.onDestroy();
		System.runFinalization();
		System.exit(0);

	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();

		// Asks for a 32-bit RGBA window surface with dithering once the window is attached.
		final Window window = getWindow();
		window.setFormat(PixelFormat.RGBA_8888);
		window.addFlags(WindowManager.LayoutParams.FLAG_DITHER);
	}

	// Back Key
	// /////////////////////////////////////////////////////////////////////////
	private Toast backToast;

	/**
	 * Starts at 0 so the first Back press always shows the toast rather than exiting.
	 */
	private long lastBackPressTime = 0;

	@Override
	public void onBackPressed() {

		// A second Back press within 2000 ms finishes the activity. Example: a press at t=10000
		// shows the toast; a press at 11500 exits because 10000 is not below 9500; a press at
		// 12500 instead shows the toast again.
		if (this.lastBackPressTime < System.currentTimeMillis() - 2000) {

			backToast = Toast.makeText(this, R.string.back_button_exit,
					Toast.LENGTH_SHORT);

			backToast.show();

			this.lastBackPressTime = System.currentTimeMillis();
		} else {
			if (backToast != null)
				backToast.cancel();
			finish();
		}
	}

	// Set Full Screen
	// ////////////////////////////////////////////////////////////////////////
	public final void setFullscreen(boolean fullscreen) {
		// Sets or clears only FLAG_FULLSCREEN, keeping other flags, and takes effect when the
		// attributes are written back.
		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		if (fullscreen) {
			attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;

		} else {
			attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);

		}
		getWindow().setAttributes(attrs);
	}

	/**
	 * Assumes the tap listener is the SingleTapListener set in onCreate. A non-null control is
	 * centered with zoomTo at factor 1 before it is selected; null only selects null.
	 */
	public final void zoomToControl(PointControl pointControl) {
		SingleTapListener singleTapListener = (SingleTapListener) mapView.getOnSingleTapListener();
		if (pointControl != null) {
			mapView.zoomTo(new com.esri.core.geometry.Point(pointControl.x, pointControl.y), 1);
		}
		singleTapListener.selectPointControl(pointControl, true);
	}
	
	public final boolean isMapLoaded(){
		return mapView.isLoaded();
	}
	
	public final Callout getCallout(){
		return mapView.getCallout();
	}
	
	public final void setExtent(Envelope extent){
		mapView.setExtent(extent);
	}

	/**
	 * Each call first removes the previous sketch, turno and temporary layers found through their
	 * IDs, so repeated calls do not pile up layers. It then adds new ones in that order, with the
	 * temporary layer added last. touchListener must already exist, because it is given the new
	 * temporary layer.
	 */
	public final void createLayers() {
		
		if (sketchLayerId != -1) {
    		mapView.removeLayer(getLayer(Layers.SKETCHS));
		}
    	if (turnosLayerId != -1){
    		mapView.removeLayer(getLayer(Layers.TURNOS));
    	}
    	if (tempLayerId != -1) {
    		mapView.removeLayer(getLayer(Layers.TEMP));
		}
    	
		final Layer sketchLayer = new GroupLayer();
		sketchLayer.setName(Layers.SKETCHS.name());
		sketchLayer.setVisible(true);

		int sketch = mapView.addLayer(sketchLayer);
		sketchLayerId = sketchLayer.getID();
		LOG.info("Sketch: {} in {}", sketchLayerId, sketch);

		final Layer turnosLayer = new GroupLayer();
		turnosLayer.setName(Layers.TURNOS.name());
		turnosLayer.setVisible(true);

		int turno = mapView.addLayer(turnosLayer);

		turnosLayerId = turnosLayer.getID();
		LOG.info("Turnos: {} in {}", turnosLayerId, turno);
		
		final Layer tempGraphicLayer = new GraphicsLayer();
		tempGraphicLayer.setName(Layers.TEMP.name());
		tempGraphicLayer.setVisible(true);
		int temp = mapView.addLayer(tempGraphicLayer);
		tempLayerId = tempGraphicLayer.getID();
		LOG.info("Temporal: {} in {}", tempLayerId, temp);
		touchListener.setLayer(tempGraphicLayer);
	}
}
