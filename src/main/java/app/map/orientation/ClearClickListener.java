/*
 * Click handler that tells the activity's touch listener to clear everything it holds; it keeps no
 * state beyond the activity reference.
 */
package app.map.orientation;

import android.view.View;

import com.oblezo.mapping.activities.MappingActivity;

public final class ClearClickListener implements View.OnClickListener {
    final MappingActivity activity;

    public ClearClickListener(MappingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    	MappingActivity.getTouchListener(activity).clearAll();
    }
	
}
