/*
 * Timer task that forwards each tick to CompassSensor.dispatchOrientation on the Timer's thread.
 */
package app.map.orientation;

import java.util.TimerTask;

final class OrientationTask extends TimerTask {

    final CompassSensor owner;

    OrientationTask(CompassSensor owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.dispatchOrientation();
    }

}
