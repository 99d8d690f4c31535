/*
 * List adapter that shows one row per Map, with its name, size, visibility checkbox and opacity
 * bar. Row views are inflated once, given shared listeners, and rebound on every getView call.
 * Visible maps are kept in a deque, oldest first, which VisibilityCheckListener edits and
 * getVisibleMaps copies out.
 */
package app.map.orientation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.oblezo.mapping.App;
import com.oblezo.mapping.demo.R;
import com.oblezo.mapping.model.Map;
import com.google.common.collect.Lists;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

public class MapListAdapter extends BaseAdapter {

	static final Logger LOG = Loggers.getLogger(MapListAdapter.class);

	final List<Map> maps;

	/**
	 * Oldest visible map first, so the listener can switch off the oldest one.
	 */
	final Deque<Map> visibleMaps = new ArrayDeque<Map>();

	@Override
	public Object getItem(int position) {
		return maps.get(position);
	}

	/**
	 * Instantiates a new map list adapter.<br>
	 */
	public MapListAdapter(List<Map> maps, List<Map> initialVisibleMaps) {
		// Only maps whose visible flag is set are taken, in list order.
		for (Map map : initialVisibleMaps) {
			if (map.visible) {
				visibleMaps.offerLast(map);
			}
		}
		this.maps = maps;
	}

	public final List<Map> getVisibleMaps() {
		// Returns a copy, so callers cannot change the adapter's deque.
		return Lists.newArrayList(visibleMaps);
	}

	@Override
	public int getCount() {
		return maps.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RowViewHolder holder;
		final Map map = maps.get(position);
		if (convertView == null) {
			convertView = App.inflate(R.layout.row_map);
			holder = new RowViewHolder(convertView);
			holder.opacityBar.setOnSeekBarChangeListener(new OpacitySeekBarListener(this));
			holder.selectedBox.setOnClickListener(new VisibilityCheckListener(this));
			convertView.setTag(holder);
		} else {
			holder = (RowViewHolder) convertView.getTag();
		}

		holder.nameView.setText(map.name);
		holder.selectedBox.setChecked(map.visible);
		// The position is rewritten on each bind because recycled rows keep their listeners; those
		// listeners read this tag to find the row's map.
		holder.selectedBox.setTag(position);
		holder.opacityBar.setEnabled(map.visible);
		// Opacity 0..1 maps to progress 0..100, e.g. 0.45 → 45.
		holder.opacityBar.setProgress((int) (map.opacity * 100));
		holder.opacityBar.setTag(position);
		holder.numberView.setText("(" + FileUtils.formatSize(map.size) + ")");

		return convertView;
	}

}
