/*
 * Builds the status text for the mapping activity's message view from one sensor reading: the
 * formatted first angle, a new line, a word for the accuracy code, and, when a compass is present,
 * its azimuth in parentheses. All the work happens in run, which reads the owner's angleFormat and
 * activity, so both must be set before the task runs.
 */
package app.map.orientation;

import android.hardware.SensorManager;

import com.oblezo.mapping.activities.MappingActivity;

final class AccuracyTextUpdater implements Runnable {
	
    final MapRotationListener owner;
    final float[] angles;
    final int accuracy;

    AccuracyTextUpdater(MapRotationListener owner, float[] angles, int accuracy) {
        this.owner = owner;
        this.angles = angles;
        this.accuracy = accuracy;
    }

    @Override
    public void run() {
        StringBuilder sb = new StringBuilder();

        sb.append(owner.angleFormat.format(angles[0])).append("\n");
        // Any accuracy value other than the four SensorManager constants falls to the default
        // label.
        switch (accuracy) {
        case SensorManager.SENSOR_STATUS_ACCURACY_LOW:
            sb.append("Low");
            break;
        case SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM:
            sb.append("Medium");
            break;
        case SensorManager.SENSOR_STATUS_ACCURACY_HIGH:
            sb.append("High");
            break;
        case SensorManager.SENSOR_STATUS_UNRELIABLE:
            sb.append("Unreliable");
            break;
        default:
            sb.append("Unknow");
            break;
        }

        // A null compass skips the azimuth suffix, leaving only the angle line and the accuracy
        // word.
        if (MappingActivity.getCompass(owner.activity) != null) {
            sb.append(" (").append(owner.angleFormat.format(MappingActivity.getCompass(owner.activity).getAzimuth())).append(")");
        }

        owner.activity.messageText.setText(sb.toString());
    }
}
