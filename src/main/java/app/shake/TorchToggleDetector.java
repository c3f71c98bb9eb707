/*
 * Shake tracker whose completed shake flips the torch through TorchManager. Failures, including an
 * uninitialized TorchManager, are caught and ignored, so ShakeListener still resets the phase.
 */
package app.shake;

import app.shake.state.ShakePhaseTracker;
import app.torch.TorchManager;

public class TorchToggleDetector extends ShakePhaseTracker {
  public TorchToggleDetector(ShakeReceiver shakeReceiver, float threshold, int holdMillis, int windowMillis, int gapMillis) {
    super(threshold, holdMillis, windowMillis, gapMillis);
  }
  
  @Override
  public void onTriggered() {
    boolean on = TorchManager.isOn();
    try	{
		if (on) {
		  TorchManager.turnOff();
		}
		else {
		  TorchManager.turnOn();
		}
	} catch (Exception e) {}
  }
}
