package app.sensor.source;

/**
 * A source of sensor values, such as AccelerationSensor. Callers use the concrete class.
 */
public interface SensorSource {
}
