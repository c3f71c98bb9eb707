/*
 * Reads linear-acceleration events from the Android sensor service and passes each one to the
 * listeners in its SensorHub. ShakeReceiver resets startTimeNanos and sampleCount before it
 * registers eventHandler with the SensorManager. That reset means the event rate in the fourth
 * snapshot slot is measured from the first event after registration.
 */
package app.sensor.impl;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import app.sensor.SensorHub;
import app.sensor.source.SensorSource;

public class AccelerationSensor implements SensorSource {
  public float[] currentValues = new float[3];
  
  public final SensorEventHandler eventHandler;
  
  public int sampleCount = 0;
  
  public int sensorDelay = SensorManager.SENSOR_DELAY_FASTEST;
  
  public final SensorHub sensorHub;
  
  public final SensorManager sensorManager;
  
  public long startTimeNanos = 0L;
  
  /**
   * Shared output array: slots 0 to 2 hold the latest three axis values and slot 3 the event rate.
   * It is overwritten on every event, so listeners must copy what they keep.
   */
  public float[] valuesSnapshot = new float[4];
  
  public AccelerationSensor(Context context) {
    this.sensorManager = (SensorManager)context.getSystemService("sensor");
    this.eventHandler = new SensorEventHandler();
    this.sensorHub = new SensorHub();
  }
  
  public class SensorEventHandler implements SensorEventListener {
    private SensorEventHandler() {}
    
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {}
    
    @Override
    public void onSensorChanged(SensorEvent event) {
      // Only linear-acceleration events are handled.
      if (event.sensor.getType() == Sensor.TYPE_LINEAR_ACCELERATION) {
        System.arraycopy(event.values, 0, AccelerationSensor.this.currentValues, 0, AccelerationSensor.this.currentValues.length);
        System.arraycopy(AccelerationSensor.this.currentValues, 0, AccelerationSensor.this.valuesSnapshot, 0, AccelerationSensor.this.currentValues.length);
        if (AccelerationSensor.this.startTimeNanos == 0L) {
          AccelerationSensor.this.startTimeNanos = System.nanoTime();
        }
        // The fourth slot carries the average number of events per second
        AccelerationSensor.this.valuesSnapshot[3] = AccelerationSensor.this.sampleCount++ / ((System.nanoTime() - AccelerationSensor.this.startTimeNanos) / 1.0E9F);
        SensorHub hub = AccelerationSensor.this.sensorHub;
        for (int i = 0; i < hub.listeners.size(); i++) {
          hub.listeners.get(i).onValuesChanged(AccelerationSensor.this.valuesSnapshot);
        }
      } 
    }
  }
}
