/*
 * Starts shake detection when the screen turns on and stops it when the screen turns off or the
 * user unlocks. On SCREEN_ON it reads a sensitivity preference and builds a TorchToggleDetector, a
 * ShakeListener and a fresh AccelerationSensor. It links them and registers for linear
 * acceleration at the fastest rate. The stop actions undo this through the fields that this same
 * receiver instance set.
 */
package app.shake;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import app.sensor.SensorHub;
import app.sensor.impl.AccelerationSensor;
import app.sensor.source.SensorSource;
import app.shake.state.ShakePhaseTracker;
import app.torch.FlashPrefs;

public class ShakeReceiver extends BroadcastReceiver {
  /**
   * The four arrays are indexed together by sensitivity / 10 and hold 11 entries each. A higher
   * index lowers the threshold and lengthens the hold, window and gap times.
   */
  public final long[] thresholds = new long[] { 21L, 20L, 19L, 18L, 17L, 16L, 15L, 14L, 13L, 12L, 11L };
  
  public final int[] holdMillis = new int[] { 13, 16, 19, 21, 24, 27, 30, 33, 36, 39, 42 };
  
  public final int[] windowMillis = new int[] { 370, 400, 420, 440, 460, 480, 500, 520, 540, 560, 580 };
  
  public final int[] gapMillis = new int[] { 45, 46, 47, 48, 49, 50, 51, 52, 53, 54, 55 };
  
  public SensorHub.ValuesListener shakeListener;
  
  public ShakePhaseTracker shakeDetector;
  
  public SensorSource sensorSource;
  
  @Override
  public void onReceive(Context context, Intent intent)	{
    String action = intent.getAction();
    if (action != null) {
      if (action.equals("android.intent.action.SCREEN_ON")) {
        if (!FlashPrefs.isInitialized())
          throw new IllegalArgumentException(FlashPrefs.notInitializedMessage); 
        // The stored value must be 0 to 109. The default 55 gives index 5, which picks 16, 27, 480
        // and 50.
        int i = FlashPrefs.preferences.getInt("shakeDetectionSensitivity", 55) / 10;
        // The long threshold widens to float; for example, a stored 109 gives index 10 and the
        // values 11, 42, 580 and 55.
        shakeDetector = new TorchToggleDetector(this, thresholds[i], holdMillis[i], windowMillis[i], gapMillis[i]);
        shakeListener = new ShakeListener(this);
        AccelerationSensor accelerationSensor = new AccelerationSensor(context);
        sensorSource = accelerationSensor;
        SensorHub hub = accelerationSensor.sensorHub;
        if (!hub.listeners.contains(shakeListener)) {
          hub.listeners.add(shakeListener);
        }
        // Zeroing these makes the handler restart its rate count at the first new event.
        accelerationSensor.startTimeNanos = 0L;
        accelerationSensor.sampleCount = 0;
        SensorManager sensorManager = accelerationSensor.sensorManager;
        sensorManager.registerListener(accelerationSensor.eventHandler, sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION), accelerationSensor.sensorDelay);
      	return;
      } 
      if (action.equals("android.intent.action.SCREEN_OFF") || action.equals("android.intent.action.USER_PRESENT")) {
        if (sensorSource != null) {
          // Only an AccelerationSensor is ever stored in sensorSource, so the cast holds.
          AccelerationSensor stopped = (AccelerationSensor) sensorSource;
          stopped.sensorManager.unregisterListener(stopped.eventHandler);
          stopped.sensorHub.listeners.remove(shakeListener);
          sensorSource = null;
        } 
        shakeListener = null;
        shakeDetector = null;
      } 
    } 
  }
}
