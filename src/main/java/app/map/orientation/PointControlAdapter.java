/*
 * Supplies list rows for the point controls held in a TurnoLayer. loadControls stores the layer,
 * rebuilds the list from the layer's graphics sorted by name in descending order, and notifies the
 * list. getView fills a PointControlViewHolder with the control's name, its east and north values,
 * and an HTML line of type titles colored by selection. removeControl deletes from both the layer
 * and the list, so loadControls must run first.
 */
package app.map.orientation;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.oblezo.mapping.App;
import com.oblezo.mapping.demo.R;
import com.oblezo.mapping.model.PointControl;
import com.oblezo.mapping.model.TurnoLayer;
import com.oblezo.mapping.model.Type;
import com.google.common.collect.Lists;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class PointControlAdapter extends BaseAdapter {
    static final Logger log = Loggers.getLogger(PointControlAdapter.class);

    /**
     * SimpleDateFormat is not thread-safe, so callers sharing this static instance should keep it
     * on one thread.
     */
    public static final SimpleDateFormat timestampFormat = new SimpleDateFormat(
            "yyyyMMdd HHmmss", Locale.US);
    public static final DateFormat dateFormat = DateFormat
            .getDateInstance();
    /**
     * The index in this list is the row position used by getView, getControl and removeControl.
     */
    private final List<PointControl> controls = Lists.newArrayList();
    private final Resources resources;
    private final int normalColor;
    private final int highlightColor;
    private final String normalColorHex;
    private final String highlightColorHex;

    /**
     * Null until loadControls runs.
     */
    private TurnoLayer layer;

    public PointControlAdapter(final Context context) {
        resources = context.getResources();

        // Index 0 is read as the normal color and index 1 as the highlight color, matching the
        // order of the attributes. Red and green are used if the theme lacks them.
        TypedArray a = context.obtainStyledAttributes(new int[] {
                android.R.attr.textColorTertiary,
                android.R.attr.colorActivatedHighlight });

        normalColor = a.getColor(0, Color.RED);
        highlightColor = a.getColor(1, Color.GREEN);
        // The mask drops the alpha byte; 0xFF808080 becomes "#808080", the form the font tags in
        // getView take.
        normalColorHex = String.format("#%06X", 0xFFFFFF & normalColor);
        highlightColorHex = String.format("#%06X", 0xFFFFFF & highlightColor);

        log.info("Colors: {}, {}", highlightColorHex, normalColorHex);

        // A TypedArray has to be recycled once its values are read.
        a.recycle();
    }

    public final void loadControls(TurnoLayer layer) {
        this.layer = layer;
        controls.clear();

        int[] ids = layer.getGraphicIDs();

        // A layer with no graphics still notifies, so the list shows empty rather than keeping
        // rows from a previous layer.
        if (ids == null) {
            notifyDataSetChanged();
            return;
        }

        for (int id : ids) {
            controls.add(PointControl.toPointControl(layer.getGraphic(id)));
        }

        Collections.sort(controls, new ControlNameComparator(this));

        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return controls.size();
    }

    public final PointControl getControl(int position) {
        return controls.get(position);
    }

    @Override
    public final Object getItem(int position) {
        return getControl(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are positions, so they shift after a removal or a reload.
        return position;
    }

    public final void removeControl(int position) {
        final PointControl control = controls.get(position);
        layer.remove(control);

        // Nothing here notifies the list, so the caller has to call notifyDataSetChanged after
        // removing.
        controls.remove(position);
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        final PointControl control = getControl(position);
        final PointControlViewHolder holder;

        // Recycled rows reuse the holder stored in their tag; only new rows are inflated.
        if (view == null) {
            view = App.inflate(R.layout.row_control_point);

            log.debug("Inflating: {}", position);

            holder = new PointControlViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (PointControlViewHolder) view.getTag();
        }

        holder.nameView.setText(control.name);

        // Example: east 430000 and north 4470000 give "430000 4470000".
        String location = control.east + " " + control.north;
        holder.locationView.setText(location);

        holder.nameView.setText(control.name);
        holder.locationView.setText(location);

        // Controls that fail isLastVersion get a fixed message instead of the type line.
        if (control.isLastVersion()) {
            StringBuffer sb = new StringBuffer();

            // The description label is green-lit only when the control has a non-blank
            // description; otherwise it takes the tertiary text color.
            boolean highlight = !StringUtils.isBlank(control.description);

            if (highlight) {
                sb.append("<font color=").append(highlightColorHex).append(">");
                sb.append(resources.getString(R.string.pc_descripcion));
                sb.append("</font>");
                sb.append(", ");
            } else {
                sb.append("<font color=").append(normalColorHex).append(">");
                sb.append(resources.getString(R.string.pc_descripcion));
                sb.append("</font>");
                sb.append(", ");
            }

            // TypeBuilder turns the control's tag into a Type. Once setValues applies
            // control.types, each child's selected flag picks its color.
            Type type = TypeBuilder.buildType(control.tag, resources);
            if (type != null) {
                type.setValues(control.types);

                for (final Type t : type) {
                    highlight = t.selected;
                    String name = t.title;
                    if (highlight) {
                        sb.append("<font color=").append(highlightColorHex)
                                .append(">");
                        sb.append(name);
                        sb.append("</font>");
                        sb.append(", ");
                    } else {
                        sb.append("<font color=").append(normalColorHex)
                                .append(">");
                        sb.append(name);
                        sb.append("</font>");
                        sb.append(", ");
                    }
                }
            } else {
                // The not-found text is appended after the description label without a trailing
                // separator, so removeEnd leaves it intact.
                sb.append(resources.getString(R.string.pointcontrol_type_not_found));
            }

            // Every entry ends in ", ", and removing the last one leaves "<font …>A</font>, <font
            // …>B</font>" with no trailing comma.
            String fontValues = StringUtils.removeEnd(sb.toString(), ", ");

            if (StringUtils.isBlank(fontValues)) {
                holder.typeView.setVisibility(View.GONE);
            } else {
                holder.typeView.setVisibility(View.VISIBLE);
                holder.setTypesText(fontValues);
            }
        } else {
            holder.setTypesText(resources
                    .getString(R.string.pointcontrol_wrong_version));
        }

        return view;
    }
}
