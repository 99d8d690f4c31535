/*
 * Undo button handler for the mapping screen: each click undoes through the touch listener that
 * MappingActivity.getTouchListener returns for this activity.
 */
package app.map.orientation;

import android.view.View;

import com.oblezo.mapping.activities.MappingActivity;

public final class UndoClickListener implements View.OnClickListener {
    final MappingActivity activity;

    public UndoClickListener(MappingActivity mappingActivity) {
        this.activity = mappingActivity;
    }

    @Override
    public void onClick(View v) {
        // The overlay is switched off only when undo() returns false.
        if(!MappingActivity.getTouchListener(activity).undo())
        {
        	activity.setDrawingOverlay(false);
        }
    }

}
