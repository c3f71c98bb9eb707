package app.shake;

import app.sensor.SensorHub;
import app.shake.state.ShakePhase;
import app.shake.state.ShakePhaseTracker;

public class ShakeListener implements SensorHub.ValuesListener {
	public final ShakeReceiver detector;
	
	public ShakeListener(ShakeReceiver shakeReceiver) {
		this.detector = shakeReceiver;
	}
	
	@Override
	public void onValuesChanged(float[] values) {
		// Only the first axis is used.
		float f = values[0];
		ShakePhaseTracker shakeDetector = this.detector.shakeDetector;
		// Cases follow the declaration order of ShakePhase
		switch (shakeDetector.phase.ordinal()) {
			case 0:
			case 1: {
				// shakeCount keeps the sign of the starting reading. Later steps that multiply by
				// it look for motion in that same direction.
				int direction = 1;
				if (f < 0.0F) {
					direction = -1;
				}
				shakeDetector.shakeCount = direction;
				if (shakeDetector.reachesThreshold(f * direction, shakeDetector.threshold)) {
					shakeDetector.phase = ShakePhase.FIRST_PART_STARTED;
					shakeDetector.phaseStartTime = System.currentTimeMillis();
				} 
				return;
			}
			case 2:
			case 6:
				shakeDetector.update(shakeDetector.shakeCount * f);
				return;
			case 3:
				shakeDetector.advance(f, ShakePhase.SECOND_PART_STARTED);
				return;
			case 4:
			case 8:
				shakeDetector.update(f);
				return;
			case 5:
				shakeDetector.advance(shakeDetector.shakeCount * f, ShakePhase.THIRD_PART_STARTED);
				return;
			case 7:
				shakeDetector.advance(f, ShakePhase.FOURTH_PART_STARTED);
				return;
			// The action fires on the event after the last part completes, and then tracking
			// starts over.
			case 9:
				shakeDetector.onTriggered();
				shakeDetector.phase = ShakePhase.NOT_STARTED;
				return;
			default:
				return;
		}
	}
}
