/*
 * Keeps one named set of point controls and sketches as map graphics and converts it to and from
 * JSON. Point controls are graphics in one GraphicsLayer, and each sketch is a child GraphicsLayer
 * inside a GroupLayer. The two exposed lists hold data only while converting: toJson fills them
 * from the layers, serializes and empties them, and fromJson replays the parsed lists into the
 * layers through add and then empties them. id_drawable must be resolved before add or update,
 * because it picks the marker image. clearLayers releases both layers and leaves their fields
 * null.
 */
package com.oblezo.mapping.model;

import android.content.Context;
import android.content.res.Resources;

import com.esri.android.map.GraphicsLayer;
import com.esri.android.map.GroupLayer;
import com.esri.android.map.Layer;
import com.esri.core.map.Graphic;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import app.map.orientation.Logger;
import app.map.orientation.Loggers;

public class TurnoLayer implements Iterable<PointControl> {
	static final Logger LOG = Loggers.getLogger(TurnoLayer.class);
	public static final Gson GSON;
	static {
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.setPrettyPrinting();
		gsonBuilder.excludeFieldsWithoutExposeAnnotation();
		gsonBuilder.registerTypeAdapter(PointControl.class, new PointControl.Serializer());
		gsonBuilder.registerTypeAdapter(Sketch.class, new Sketch.Serializer());
		GSON = gsonBuilder.create();
	}

	@Expose public String name;
	@Expose public String user;
	@Expose public long fecha_inicio;
	@Expose public long fecha_termino;

	@Expose public String filename;
	@Expose public String drawable;

	/**
	 * Counts point controls added; after fromJson it holds the highest serial loaded.
	 */
	public int last = 0;
	/**
	 * Android resource id of the marker drawable; getIdentifier returns 0 when no resource has
	 * that name.
	 */
	public int id_drawable = 0;

	/**
	 * Filled only inside toJson and fromJson, and empty again when either returns.
	 */
	@Expose private List<PointControl> point_controls = Lists.newArrayList();
	@Expose private List<Sketch> sketchs = Lists.newArrayList();

	private GraphicsLayer layerPointControl;
	private GroupLayer layerSketch;

	public TurnoLayer(String aName, String aUser, long inicio, long termino) {
		name = aName;
		user = aUser;
		fecha_inicio = inicio;
		fecha_termino = termino;
		initialize();
	}

	/**
	 * Gson can build this object without running a constructor or field initializers, so each
	 * field is null-checked here and a deserialized filename is kept.
	 */
	private void initialize() {
		// For example, "Turno A" and user "ops" give "turno a.ops", then "turno_a.ops"; runs of
		// replaced characters collapse to one underscore.
		if (filename == null)
			filename = (name + "." + user).toLowerCase(Locale.US)
					.replaceAll("[^a-zA-Z0-9.-]", "_").replaceAll("_+", "_");
		if (layerPointControl == null)
			layerPointControl = new GraphicsLayer();
		layerPointControl.setName(name);
		if (layerSketch == null)
			layerSketch = new GroupLayer();
		layerSketch.setName(name + " (sketch)");
		if (point_controls == null) point_controls = Lists.newArrayList();
		if (sketchs == null) sketchs = Lists.newArrayList();
		// Both layers start hidden until the caller shows them.
		setVisiblePointControl(false);
		setVisibleSketch(false);
	}

	/**
	 * The layer assigns the graphic id, which is stored in pc.id and used later by update and
	 * remove.
	 */
	public int add(PointControl pc, Resources res) {
		layerPointControl.clearSelection();
		Graphic gr = pc.toGraphic(res.getDrawable(id_drawable));
		pc.id = layerPointControl.addGraphic(gr);
		LOG.debug("PointControl {} added to layer {}", pc.id, filename);
		last++;
		return pc.id;
	}

	/**
	 * Replaces the graphic at the existing pc.id, so pc must already have been added.
	 */
	public int update(PointControl pc, Resources res) {
		layerPointControl.clearSelection();
		Graphic gr = pc.toGraphic(res.getDrawable(id_drawable));
		layerPointControl.updateGraphic(pc.id, gr);
		LOG.debug("PointControl {} updated to layer {}", pc.id, filename);
		return pc.id;
	}

	/**
	 * Returns false when no graphic has that id.
	 */
	public boolean remove(PointControl point_control) {
		boolean result = false;
		Graphic graphic = layerPointControl.getGraphic(point_control.id);
		if (graphic != null) {
			layerPointControl.removeGraphic(point_control.id);
			result = true;
		}
		return result;
	}

	/**
	 * Each call adds a new visible child layer named desc; an empty list adds no layer and returns
	 * false.
	 */
	public boolean add(String desc, List<Graphic> multi_path) {
		boolean result = false;
		if (multi_path.isEmpty()) {
			result = false;
		} else {
			GraphicsLayer gl = new GraphicsLayer();
			gl.setVisible(true);
			gl.setName(desc);
			layerSketch.addLayer(gl);
			for(Graphic gr : multi_path) {
				int id = gl.addGraphic(gr);
				LOG.debug("Multipath added: {}", id);
			}
			result = true;
		}
		return result;
	}

	/* Importar y exportar entre layer y sketchs */

	public synchronized static String toJson(TurnoLayer tl) {
		// volcar toda la informacion del layer en la lista <sketchs>
		tl.point_controls.clear();
		// Rebuilds point_controls from the graphics currently in the layer.
		int[] ids = tl.layerPointControl.getGraphicIDs();
		if (ids != null) {
			LOG.debug("PointControls to export: {}", ids.length); 
			for (int id : ids) {
				Graphic gr = tl.layerPointControl.getGraphic(id);
				if (gr != null)
					tl.point_controls.add(PointControl.toPointControl(gr));
				else
					LOG.warn("PointControl id: {} is null!", id);
			}
		} else {
			LOG.info();
		}

		// Each child layer becomes one Sketch, with this layer's name and the child layer's name
		// as its description.
		for(Layer l : tl.layerSketch.getLayers()) {
			GraphicsLayer gl = (GraphicsLayer) l;
			Sketch s = new Sketch();
			s.name = tl.name;
			s.description = gl.getName();
			int[] gids = gl.getGraphicIDs();
			if (gids != null) {
				LOG.debug("To export {} Sketch", gids.length);
				for (int i : gids) {
					Graphic gr = gl.getGraphic(i);
					if (gr != null)
						s.add(gr);
				}
			}
			tl.sketchs.add(s);
		}
		// The "_map" suffix is dropped only while serializing and added back afterward, so
		// "pin_blue_map" is saved as "pin_blue" and stays "pin_blue_map" in memory.
		tl.drawable = tl.drawable.replaceAll("_map", "");
		String json = GSON.toJson(tl, TurnoLayer.class);
		tl.drawable = tl.drawable + "_map";

		// liberar memoria
		tl.point_controls.clear();
		tl.sketchs.clear();

		return json;
	}

	/**
	 * Shares the class lock with toJson, so the two never run at the same time.
	 */
	public synchronized static TurnoLayer fromJson(String json, Turno turno, Context ctx) {
		TurnoLayer tl = GSON.fromJson(json, TurnoLayer.class);
		tl.initialize();
		// A given turno overrides the saved drawable with its icon plus "_map".
		if (turno != null)
			tl.drawable = turno.icon + "_map";
		LOG.debug("Drawable: {}", tl.drawable);
		tl.id_drawable = ctx.getResources().getIdentifier(tl.drawable, "drawable", ctx.getPackageName());
		LOG.debug("idDrawable: {}", tl.id_drawable);

		// Falls back to a fixed red pin when the drawable name resolves to no resource.
		if (tl.id_drawable == 0) {
			tl.drawable = "pin_red_circle_map";
			tl.id_drawable = ctx.getResources().getIdentifier(tl.drawable, "drawable", ctx.getPackageName());
		}

		// Cargar los point_control
		LOG.debug("PointControls to add: {}", tl.point_controls.size());
		for (PointControl pc : tl.point_controls) {
			pc.id = tl.add(pc, ctx.getResources());
			// add increments last, so this undoes that and last is raised only by serials; serials
			// 3, 7 and 5 leave last at 7.
			tl.last--;
			LOG.debug("Added PointControl: {}, Serial: {}", pc.id, pc.serial);
			if (pc.serial > tl.last)
				tl.last = pc.serial;
		}
		tl.point_controls.clear();

		// Cargar los sketchs
		LOG.debug("Sketchs to add: {}", tl.sketchs.size());
		// Each Sketch's Draw items become one child layer; a sketch with no items adds none.
		for (Sketch s : tl.sketchs) {
			List<Graphic> mpath = Lists.newArrayList();
			for (Draw d : s) { 
				Graphic gr = Draw.buildGraphic(d);
				mpath.add(gr);
			}
			tl.add(s.description, mpath);
			mpath.clear();
		}
		tl.sketchs.clear();
		return tl;
	}

	/* Propiedades del Layer para PointControl y Sketchs (Multipath) */

	public void setVisiblePointControl(boolean visible) { layerPointControl.setVisible(visible); }
	public void setVisibleSketch(boolean visible) { layerSketch.setVisible(visible); }

	public boolean isVisiblePointControl() { return layerPointControl.isVisible(); }
	public boolean isVisibleSketch() { return layerSketch.isVisible(); }


	/* Interacion con point control */
	public void setSelectedGraphics(int id) {
		layerPointControl.setSelectedGraphics(new int[] {id}, true);
	}

	public int[] getGraphicIDs() {
		return layerPointControl.getGraphicIDs();
	}

	public Graphic getGraphic(int id) {
		return layerPointControl.getGraphic(id);
	}
	
	/**
	 * Returns the first sketch child layer with any graphic within tolerance of screen point x, y,
	 * or null.
	 */
	public GraphicsLayer getGraphicLayer(float x, float y, int tolerance) {
		GraphicsLayer result = null;
		for (Layer l : layerSketch.getLayers()) {
			GraphicsLayer gl = (GraphicsLayer) l;
			int[] ids = gl.getGraphicIDs(x, y, tolerance);
			if (ids != null && ids.length != 0) {	
				result = gl;
				break;
			}
		}
		return result;
	}


	/* Evaluar otros puntos de control en la pantalla */
	public int[] getPointControlIDs(float x, float y, int tolerance) {
		// Returns null when the layer is not initialized or the query throws
		// IllegalStateException.
		try {
			return (layerPointControl.isInitialized()) ?
				layerPointControl.getGraphicIDs(x, y, tolerance) : null;
					
		} catch (IllegalStateException e) {
			LOG.warn();
			return null;
		}
	}

	@Override
	public Iterator<PointControl> iterator() {
		// Walks the list, not the layer, so it yields items only between parsing and the end of
		// fromJson.
		return point_controls.iterator();
	}

	/* Retorna la cantidad de sketchs */
	public int sizeSketch() { 
		// Takes the larger count because the data sits in the layer or in the list depending on
		// the phase.
		return Math.max(getSizeLayerSketch(), getSizeListSketch());
	}

	private int getSizeListSketch() {
		int result = 0;
		if (sketchs != null)
			result = sketchs.size();
		return result;
	}

	private int getSizeLayerSketch() {
		return (layerSketch == null) ?  0 : layerSketch.count();
	}

	/* Retorna la cantidad de puntos de control */
	public int sizePointControl() { 
		return Math.max(getSizeListPointControl(), getSizeLayerPointControl());
	}

	private int getSizeListPointControl() {
		int result = 0;
		if (point_controls != null)
			result = point_controls.size();
		return result;
	}

	private int getSizeLayerPointControl() {
		int result = 0;
		if (layerPointControl != null) {
			int[] ids = layerPointControl.getGraphicIDs();
			if (ids != null)
				result = ids.length;
		}
		return result;
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public Collection<Sketch> getSketch() { return sketchs;}

	public String getFullName() {
		return name + " (" + user + ")";
	}

	/**
	 * Both layer fields are null afterward.
	 */
	public void clearLayers() {
		layerPointControl.removeAll();
		layerPointControl.recycle();
		layerPointControl = null;
		layerSketch.removeAll();
		layerSketch.recycle();
		layerSketch = null;
	}

	public void clearSelection() {
		layerPointControl.clearSelection();
		for(Layer l : layerSketch.getLayers()) {
			GraphicsLayer gl = (GraphicsLayer) l;
			gl.clearSelection();
		}
	}

	/**
	 * Layers with the same names are removed first, so calling this again does not stack
	 * duplicates.
	 */
	public void layerAdd(GroupLayer turnosGroup, GroupLayer sketchsGroup) {
		LOG.info("layerAdded: {}", name);
		
		turnosGroup.removeLayers(layerPointControl.getName());
		int id = turnosGroup.addLayer(layerPointControl);
		LOG.debug("Layer PointControl added: {}", id);

		sketchsGroup.removeLayers(layerSketch.getName());
		id = sketchsGroup.addLayer(layerSketch);
		LOG.debug("TurnoLayer Sketch added: {}", id);
	}

	public boolean containsSketch(GraphicsLayer graphicsLayer) {
		boolean result = false;
		if (graphicsLayer != null) {
			int id = graphicsLayer.getID();
			// Matched by layer id among this group's children, not by name.
			result = (layerSketch.getLayerByID(id) != null);
		}
		return result;
	}
	
	public boolean remove(GraphicsLayer graphicsLayer) {
		boolean result = false;
		if (containsSketch(graphicsLayer)) {
			layerSketch.removeLayers(graphicsLayer.getName());
			result = true;
		}
		return result;
	}

}
