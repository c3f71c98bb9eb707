/*
 * Holds the listener list that AccelerationSensor walks, in order, on each linear-acceleration
 * event.
 */
package app.sensor;

import java.util.ArrayList;
import java.util.List;

public class SensorHub {
  public final List<ValuesListener> listeners = new ArrayList<>();
  
  public static interface ValuesListener {
    void onValuesChanged(float[] values);
  }
}
