/*
 * Drives a ShakePhaseTracker with the first axis of each acceleration snapshot, and the phase
 * decides whether a reading starts, holds or advances the shake. A full pass runs from NOT_STARTED
 * through FOURTH_PART_COMPLETED. The next reading after that runs the tracker's action and resets
 * the phase.
 */
package app.shake;

import app.sensor.SensorHub;
import app.shake.state.ShakePhase;
import app.shake.state.ShakePhaseTracker;

public class ShakeListener implements SensorHub.ValuesListener {
	public final ShakeReceiver shakeReceiver;
	
	public ShakeListener(ShakeReceiver shakeReceiver) {
		this.shakeReceiver = shakeReceiver;
	}
	
	@Override
	public void onValuesChanged(float[] values) {
		float value = values[0];
		ShakePhaseTracker shakeDetector = this.shakeReceiver.shakeDetector;
		// Cases follow the declaration order of ShakePhase
		switch (shakeDetector.phase.ordinal()) {
			case 0:
			case 1: {
				// The tracker's direction keeps the sign of the starting reading. Later steps that
				// multiply by it look for motion in that same direction.
				int direction = 1;
				if (value < 0.0F) {
					direction = -1;
				}
				shakeDetector.direction = direction;
				// value * direction is the reading's magnitude; with threshold 16, a reading of
				// -20 sets direction to -1, and 20 reaches 16.
				if (shakeDetector.reachesThreshold(value * direction, shakeDetector.threshold)) {
					shakeDetector.phase = ShakePhase.FIRST_PART_STARTED;
					shakeDetector.phaseStartTime = System.currentTimeMillis();
				} 
				return;
			}
			case 2:
			case 6:
				shakeDetector.update(shakeDetector.direction * value);
				return;
			case 3:
				shakeDetector.advance(value, ShakePhase.SECOND_PART_STARTED);
				return;
			case 4:
			case 8:
				shakeDetector.update(value);
				return;
			case 5:
				shakeDetector.advance(shakeDetector.direction * value, ShakePhase.THIRD_PART_STARTED);
				return;
			case 7:
				shakeDetector.advance(value, ShakePhase.FOURTH_PART_STARTED);
				return;
			// This case fires on the very next reading, whatever its value, then starts over.
			case 9:
				shakeDetector.onTriggered();
				shakeDetector.phase = ShakePhase.NOT_STARTED;
				return;
			default:
				return;
		}
	}
}
