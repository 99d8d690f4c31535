/*
 * Lets the user sketch polylines or polygons on the map by dragging while drawing is on; otherwise
 * gestures fall through to normal map handling. Moves extend one path and show temporary segments,
 * and lifting the finger closes a polygon, simplifies the shape and stores it as a finished
 * graphic. Finished graphics stay in a list for undo and for the save listener, which reads and
 * clears it.
 */
package app.map.orientation;

import android.app.Dialog;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.EditText;

import com.oblezo.mapping.activities.MappingActivity;
import com.oblezo.mapping.demo.R;
import com.oblezo.mapping.model.Draw;
import com.esri.android.map.GraphicsLayer;
import com.esri.android.map.Layer;
import com.esri.android.map.MapOnTouchListener;
import com.esri.android.map.MapView;
import com.esri.core.geometry.Geometry;
import com.esri.core.geometry.GeometryEngine;
import com.esri.core.geometry.MultiPath;
import com.esri.core.geometry.Point;
import com.esri.core.geometry.Polygon;
import com.esri.core.geometry.Polyline;
import com.esri.core.map.Graphic;
import com.esri.core.symbol.SimpleFillSymbol;
import com.esri.core.symbol.SimpleLineSymbol;
import com.google.common.collect.Lists;

import java.util.List;

public class DrawTouchListener extends MapOnTouchListener
{
  static final Logger logger = Loggers.getLogger(DrawTouchListener.class);
  
  /**
   * Gates every drag and fling override; while false, gestures pan and fling the map as usual.
   */
  boolean drawing = false;
  
  final MappingActivity activity;
  private final MapView mapView;
  private GraphicsLayer graphicsLayer;
  /**
   * Finished shapes in the order drawn; the graphics layer is rebuilt from this list, and undo
   * removes from its end.
   */
  final List<Graphic> graphics = Lists.newArrayList();
  
  private SimpleLineSymbol lineSymbol;
  private SimpleFillSymbol fillSymbol;
  
  /**
   * Map point where the current drag began; it is null between drags, which is how a move detects
   * the first event of a new drag.
   */
  private Point dragStart;
  private MultiPath path;
  private Geometry.Type geometryType = Geometry.Type.POLYLINE;

  public DrawTouchListener(MappingActivity activity, MapView mapView)
  {
    super(activity, mapView);
    this.activity = activity;
    this.mapView = mapView;
    setSymbolColor(Color.RED);
  }
  
  public final void setLayer(Layer layer)
  {
    this.graphicsLayer = (GraphicsLayer) layer;
  }

  public final void startDrawing()
  {
    this.drawing = true;
  }

  public final void stopDrawing()
  {
    this.drawing = false;
  }

  public final void showDescriptionDialog()
  {
    final EditText descriptionInput = new EditText(activity);
    SaveDescriptionListener okListener = new SaveDescriptionListener(this, descriptionInput);
    CancelDescriptionListener cancelListener = new CancelDescriptionListener(this);
    Dialog d = DialogFactory.createViewDialog(activity, R.string.draw_add_description, R.drawable.ic_action_edit, descriptionInput, okListener, cancelListener);
    d.show();
  }

  public final boolean isDrawing()
  {
    return drawing;
  }
  
  private void clearSketch()
  {
    this.path = null;
    this.dragStart = null;
    if (graphicsLayer != null) graphicsLayer.removeAll();
  }
  
  public final void clearAll()
  {
    clearSketch();
    graphics.clear();
  }

  /**
   * Returns false when there is nothing to undo; otherwise drops the newest finished shape and
   * rebuilds the layer, which also clears any temporary segments.
   */
  public final boolean undo()
  {
    if (graphics.isEmpty()) return false;
    graphics.remove(graphics.size() - 1);
    redrawGraphics();
    return true;
  }
  
  private void redrawGraphics()
  {
    clearSketch();
    if (graphicsLayer != null) for (Graphic graphic : graphics) graphicsLayer.addGraphic(graphic);
  }
  
  /**
   * Creates new symbol objects rather than changing the current ones: a line of width 2, and a
   * fill at alpha 75 outlined by that line.
   */
  public final void setSymbolColor(int color)
  {
    lineSymbol = new SimpleLineSymbol(color, 2);
    fillSymbol = new SimpleFillSymbol(color);
    fillSymbol.setAlpha(75);
    fillSymbol.setOutline(lineSymbol);
  }
  
  public final boolean isEmpty()
  {
    return graphics.isEmpty();
  }

  public final void setGeometryType(Geometry.Type geometryType)
  {
    this.geometryType = geometryType;
  }
  
  @Override
  public boolean onDragPointerMove(MotionEvent from, final MotionEvent to)
  {
    if (!drawing || graphicsLayer == null) return super.onDragPointerMove(from, to);

    Point mapPtFrom = mapView.toMapPoint(from.getX(), from.getY());
    Point mapPtTo = mapView.toMapPoint(to.getX(), to.getY());

    // First move of a drag: the path starts at the drag's origin point rather than the current
    // one.
    if (dragStart == null)
    {
      dragStart = mapPtFrom;
      switch( geometryType )
          {
              case POLYGON:
                  path = new Polygon();
                  break;
              case POLYLINE:
                  path = new Polyline();
                  break;
          }
      path.startPath(dragStart);
    }

    path.lineTo(mapPtTo);

    // create and add in one line to represent the last dragged segment
    Polyline p = new Polyline();
    p.startPath(mapPtFrom);
    p.lineTo(mapPtTo);

    Graphic line = new Graphic(p, lineSymbol);
    graphicsLayer.addGraphic(line);
    
    return true;
  }
  
  @Override
  public boolean onDragPointerUp(MotionEvent from, MotionEvent to)
  {
    // Runs before the drawing check, so the center info refreshes after every drag, panning
    // included.
    activity.updateCenterInfo();
    
    if (!drawing || graphicsLayer == null) return super.onDragPointerUp(from, to);

    // Need to add in the extra line segment if its polygon

    if(geometryType.equals(Geometry.Type.POLYGON)) path.lineTo( dragStart ); 

    Geometry pathGeom = path;

    pathGeom = GeometryEngine.simplify(pathGeom, AppConfig.spatialReference);
    
    Graphic graphic = Draw.buildGraphic(lineSymbol, fillSymbol, pathGeom, geometryType);
    graphics.add(graphic);
    
    // Clearing the sketch resets dragStart, so the next drag starts a new shape; redrawing
    // replaces the temporary segments with the finished graphics.
    redrawGraphics();

    return true;

  }

  @Override
  public boolean onFling(MotionEvent from, MotionEvent to, float velocityX, float velocityY)
  {
    // Skipping the superclass while drawing keeps a fast swipe from flinging the map.
    return drawing ? false : super.onFling(from, to, velocityX, velocityY);
  }

}
