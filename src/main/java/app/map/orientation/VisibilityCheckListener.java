package app.map.orientation;

import android.view.View;
import android.widget.CheckBox;

import com.oblezo.mapping.model.Map;

/**
 * Toggles the visibility of a map, keeping at most two visible at once.
 */
final class VisibilityCheckListener implements View.OnClickListener {

	final MapListAdapter adapter;

	/**
	 * Instantiates a new visibility check listener.<br>
	 */
	VisibilityCheckListener(MapListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		CheckBox selectedBox = (CheckBox) v;
		Integer position = (Integer) selectedBox.getTag();
		Map map = adapter.maps.get(position);
		map.visible = selectedBox.isChecked();
		if (map.visible) {
			// With two maps already visible, turning on a third unchecks the earliest one, e.g. A,
			// B visible then C → B, C.
			if (adapter.visibleMaps.size() == 2) {
				// desactiva el mas viejo
				Map oldestMap = adapter.visibleMaps.pollFirst();
				oldestMap.visible = false;
			}
			adapter.visibleMaps.offerLast(map);

		} else {
			adapter.visibleMaps.remove(map);
		}
		// Rebinds the rows so that a dropped map's checkbox shows unchecked.
		adapter.notifyDataSetChanged();

	}

}
