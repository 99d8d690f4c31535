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
        // The description dialog opens first, and the overlay is switched off only if the listener
        // then holds no shape.
        MappingActivity.getTouchListener(activity).showDescriptionDialog();
        
        if(MappingActivity.getTouchListener(activity).isEmpty())
        {
        	activity.setDrawingOverlay(false);
        }
    }

}
