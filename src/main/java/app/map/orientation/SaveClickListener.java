package app.map.orientation;

import android.view.View;

import com.oblezo.mapping.activities.MappingActivity;

public final class SaveClickListener implements View.OnClickListener {
    final MappingActivity activity;

    public SaveClickListener(MappingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Save runs first, and the overlay is switched off only if the listener then reports it
        // complete.
        MappingActivity.getTouchListener(activity).save();
        
        if(MappingActivity.getTouchListener(activity).isComplete())
        {
        	activity.setDrawingOverlay(false);
        }
    }

}
