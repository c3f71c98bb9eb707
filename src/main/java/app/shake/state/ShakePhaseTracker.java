/*
 * Shake state machine: it keeps the phase, direction and start time and checks them against fixed
 * hold, window and gap limits.
 */
package app.shake.state;

public class ShakePhaseTracker {
  public final int holdMillis;
  
  public final int gapMillis;
  
  public ShakePhase phase;
  
  public final float threshold;
  
  public final int windowMillis;
  
  public int direction;
  
  public long phaseStartTime;
  
  public ShakePhaseTracker(float threshold, int holdMillis, int windowMillis, int gapMillis) {
    this.threshold = threshold;
    this.holdMillis = holdMillis;
    this.windowMillis = windowMillis;
    this.gapMillis = gapMillis;
    this.phase = ShakePhase.NOT_STARTED;
  }
  
  public final boolean reachesThreshold(float value, float limit) {
    return (value >= limit);
  }
  
  public final boolean isWindowExpired() {
    return (this.phaseStartTime + this.windowMillis <= System.currentTimeMillis());
  }
  
  /**
   * Reaching the threshold moves on and restarts the clock. Otherwise the shake is dropped once
   * window plus gap has passed, for example 480 + 50 = 530 ms at default sensitivity.
   */
  public final void advance(float value, ShakePhase nextPhase) {
    if (reachesThreshold(value, this.threshold)) {
      this.phase = nextPhase;
      this.phaseStartTime = System.currentTimeMillis();
    } else if (this.phaseStartTime + this.windowMillis + this.gapMillis <= System.currentTimeMillis()) {
      this.phase = ShakePhase.INTERRUPTED;
      this.phaseStartTime = 0L;
    } 
  }
  
  /**
   * Skips readings inside the hold time. After the hold and before the window ends, a reading at
   * the threshold moves to the next ordinal and keeps phaseStartTime. After the window, a reading
   * below the threshold interrupts the shake. ShakeListener calls this only in phases 2, 4, 6 and
   * 8, so ordinal + 1 stays valid.
   */
  public final void update(float value) {
    if (this.phaseStartTime + this.holdMillis > System.currentTimeMillis() || isWindowExpired()) {
      if (isWindowExpired() && value < this.threshold) {
        this.phase = ShakePhase.INTERRUPTED;
        this.phaseStartTime = 0L;
      } 
    } else if (reachesThreshold(value, this.threshold)) {
      ShakePhase[] phases = ShakePhase.values();
      this.phase = phases[this.phase.ordinal() + 1];
    } 
  }
  
  // Subclasses supply the action taken once a full shake is recognised
  public void onTriggered() {
    throw new NullPointerException();
  }
}
