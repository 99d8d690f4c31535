/*
 * Holds the views of a turno row, looked up once per inflated row by TurnoAdapter.
 */
package app.map.orientation;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblezo.mapping.demo.R;

final class TurnoViewHolder {

	ImageView iconView;
	TextView nameView;
    TextView numberView;
	CheckBox pointControlCheckBox;
	CheckBox sketchCheckBox;

	public TurnoViewHolder(View view) {
		iconView = (ImageView) view.findViewById(R.id.rt_iv_icon);
        nameView = (TextView) view.findViewById(R.id.rt_tv_name);
        numberView = (TextView) view.findViewById(R.id.rt_tv_number);
		sketchCheckBox = (CheckBox) view
				.findViewById(R.id.rt_cb_visible_sketch);
        // The sketch checkbox is always hidden, though TurnoAdapter still sets its checked state
        // and its tag.
        sketchCheckBox.setVisibility(View.GONE);
		pointControlCheckBox = (CheckBox) view
				.findViewById(R.id.rt_cb_visible_point_control);
	}
}
