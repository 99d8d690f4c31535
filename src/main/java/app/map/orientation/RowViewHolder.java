/*
 * Holds the four views of a row_map row, looked up once so MapListAdapter.getView can rebind
 * recycled rows without calling findViewById again.
 */
package app.map.orientation;

import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.oblezo.mapping.demo.R;

final class RowViewHolder {
	CheckBox selectedBox;
	TextView nameView;
	SeekBar opacityBar;
	TextView numberView;

	public RowViewHolder(View row) {
		selectedBox = (CheckBox) row.findViewById(R.id.row_map_selected);
		nameView = (TextView) row.findViewById(R.id.row_map_name);
		opacityBar = (SeekBar) row.findViewById(R.id.row_map_opacity);
		numberView = (TextView) row.findViewById(R.id.row_tv_number);
	}
}
