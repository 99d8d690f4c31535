/*
 * Handles taps on the map for the active turno. onSingleTap always resets first; then, unless
 * drawing is on or no turno is active, it hit-tests point controls within 20 pixels and, failing
 * that, sketch layers. selectPointControl and showSketch keep the chosen item in public fields,
 * and the callout button listeners are built with this listener. showCallout fills the callout
 * layout with a title and two buttons, and reset hides the callout and undoes the selection.
 */
package com.oblezo.mapping.activities.listeners;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.esri.android.map.GraphicsLayer;
import com.esri.android.map.event.OnSingleTapListener;
import com.esri.core.geometry.Point;
import com.oblezo.mapping.App;
import com.oblezo.mapping.activities.MappingActivity;
import com.oblezo.mapping.demo.R;
import com.oblezo.mapping.model.PointControl;
import com.oblezo.mapping.model.TurnoLayer;

import app.map.orientation.DeleteGraphicClickListener;
import app.map.orientation.GraphicPointClickListener;
import app.map.orientation.Logger;
import app.map.orientation.Loggers;
import app.map.orientation.PointClickListener;
import app.map.orientation.RenameGraphicClickListener;

/**
 * A tap near a point control of the active turno selects it and shows the callout with view and
 * edit; otherwise a tap on one of its sketches selects that sketch and shows rename and delete.
 */
public class SingleTapListener implements OnSingleTapListener {

	/**
	 * Created at class load, from whatever factory is bound at that moment.
	 */
	public static final Logger LOG = Loggers.getLogger(SingleTapListener.class);

	/** Hit-test tolerance in screen pixels. */
	static final int TOLERANCE = 20;

	final MappingActivity activity;

	/**
	 * The selected control, null when none is selected; set by selectPointControl.
	 */
	public PointControl pointControl;

	/**
	 * The selected sketch layer, null when none is selected; set by showSketch.
	 */
	public GraphicsLayer graphicLayer;

	/** Map point of the last tap, where the sketch callout is shown. */
	Point tapPoint;

	public SingleTapListener(MappingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSingleTap(float x, float y) {
		// The reset comes before the early return, so a tap while drawing still hides the callout
		// and clears the selection.
		reset(this);
		if (activity.isDrawingEnabled() || !App.isActiveTurnoLayer()) {
			return;
		}
		TurnoLayer turno = App.getActiveTurnoLayer();
		// Stored before the hit tests, so showSketch can place its callout here.
		tapPoint = activity.mapView.toMapPoint(x, y);
		// Hidden controls are not hit-tested, so the tap goes on to the sketches.
		int[] ids = turno.isVisiblePointControl() ? turno.getPointControlIDs(x, y, TOLERANCE) : null;
		if (ids != null && ids.length > 0) {
			LOG.debug("PointControl tapped: {}", ids[0]);
			// Only the first id is used when several controls lie within the tolerance.
			selectPointControl(PointControl.toPointControl(turno.getGraphic(ids[0])), true);
		} else if (turno.isVisibleSketch()) {
			// Sketches are tried only when no control was hit and sketches are visible.
			GraphicsLayer layer = turno.getGraphicLayer(x, y, TOLERANCE);
			if (layer != null) {
				showSketch(this, layer);
			}
		}
	}

	/**
	 * Clears the selection; a non-null control is then selected in the active turno and, if asked,
	 * shown in the callout with its view and edit actions.
	 */
	public final void selectPointControl(PointControl pointControl, boolean showCallout) {
		reset(this);
		// Stored even when no turno is active, though then nothing is highlighted and no callout
		// is shown.
		this.pointControl = pointControl;
		if (pointControl != null && App.isActiveTurnoLayer()) {
			App.getActiveTurnoLayer().setSelectedGraphics(pointControl.id);
			if (showCallout) {
				showCallout(this, pointControl.getPoint(), pointControl.name, R.string.callout_view,
						new PointClickListener(this, activity), R.string.callout_edit,
						new GraphicPointClickListener(this, activity));
			}
		}
	}

	/**
	 * Hides the callout and clears the selected control, sketch and graphics.
	 */
	public static void reset(SingleTapListener listener) {
		// Also called at the start of selectPointControl and showSketch, so at most one item is
		// selected at a time.
		listener.pointControl = null;
		listener.graphicLayer = null;
		listener.activity.getCallout().hide();
		if (App.isActiveTurnoLayer()) {
			App.getActiveTurnoLayer().clearSelection();
		}
	}

	/**
	 * Selects the sketch's graphics and shows its name with rename and delete at the last tap.
	 */
	public static void showSketch(SingleTapListener listener, GraphicsLayer layer) {
		reset(listener);
		listener.graphicLayer = layer;
		// true selects every graphic id in the layer, so the whole sketch is highlighted.
		layer.setSelectedGraphics(layer.getGraphicIDs(), true);
		// The callout goes to the last tap stored by onSingleTap, not to the sketch's own
		// geometry.
		showCallout(listener, listener.tapPoint, layer.getName(), R.string.callout_rename,
				new RenameGraphicClickListener(listener, listener.activity), R.string.alert_dialog_delete,
				new DeleteGraphicClickListener(listener, listener.activity));
	}

	static void showCallout(SingleTapListener listener, Point point, String title, int first,
			View.OnClickListener firstListener, int second, View.OnClickListener secondListener) {
		// A new view is inflated for every callout, with a null root, so it has no parent until
		// the callout shows it.
		View view = listener.activity.getLayoutInflater().inflate(R.layout.callout, null);
		((TextView) view.findViewById(R.id.callout_tv_title)).setText(title);
		Button button = (Button) view.findViewById(R.id.callout_bt_first);
		button.setText(first);
		button.setOnClickListener(firstListener);
		button = (Button) view.findViewById(R.id.callout_bt_second);
		button.setText(second);
		button.setOnClickListener(secondListener);
		// Replaces whatever the callout showed before.
		listener.activity.getCallout().show(point, view);
	}
}
