/*
 * Holds the three text views of a point control row, so getView looks them up once per inflated
 * row.
 */
package app.map.orientation;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.oblezo.mapping.demo.R;

final class PointControlViewHolder {

    TextView nameView;
    TextView locationView;
    TextView typeView;

    public PointControlViewHolder(View view) {
        nameView = (TextView) view.findViewById(R.id.rcp_tv_name);
        locationView = (TextView) view.findViewById(R.id.rcp_tv_location);
        typeView = (TextView) view.findViewById(R.id.rcp_tv_type);
    }

    public final void setTypesText(String text) {
        // Html.fromHtml turns the font color tags built by PointControlAdapter into colored spans.
        typeView.setText(Html.fromHtml(text));
    }
}
