package app.map.orientation;

import android.widget.SeekBar;

import com.oblezo.mapping.model.Map;

/**
 * Updates the opacity of the map being dragged, in steps of 10 with a minimum of 20.
 */
final class OpacitySeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final MapListAdapter adapter;

	Map currentMap;

	/**
	 * Instantiates a new opacity seek bar listener.<br>
	 */
	OpacitySeekBarListener(MapListAdapter adapter) {
		this.adapter = adapter;
		this.currentMap = null;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser) {
			if (currentMap != null) {
				// progress / 10 is integer division, so values round down to a multiple of 10,
				// e.g. 57 → 50. Anything up to 20 becomes 20, so opacity never drops below 0.2.
				int newProgress = Math.round(progress / 10) * 10;
				if (newProgress <= 20) {
					newProgress = 20;
				}
				seekBar.setProgress(newProgress);
				currentMap.opacity = newProgress / 100f;
			}
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
		Integer currentPosition = (Integer) seekBar.getTag();
		// currentMap is set only while a touch drag is in progress, so programmatic progress
		// changes are ignored.
		currentMap = adapter.maps.get(currentPosition);
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		currentMap = null;
	}

}
