/*
 * Tests the shake path from FlashlightLiteService down to the detectors. startServiceWithSensor
 * must run first: it adds a linear-acceleration sensor to the shadow SensorManager and creates the
 * service, filling the fields the other helpers use. send broadcasts an action and idles the main
 * looper so the receiver runs, feed delivers one reading along x, and shake plays a whole gesture.
 * The last test drives TorchToggleDetector's phases directly by setting phase and phaseStartTime.
 */
package com.quarelix.flashlightLite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowCameraManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import app.shake.ShakeReceiver;
import app.shake.TorchToggleDetector;
import app.shake.state.ShakePhase;
import app.shake.state.ShakePhaseTracker;
import app.torch.FlashPrefs;

import com.quarelix.flashlightLite.services.FlashlightLiteService;

public class ShakeTest extends AppTestCase {

    /**
     * These fields are set by startServiceWithSensor, so feed and the listener checks find them
     * null until that runs.
     */
    private Sensor sensor;
    private ShadowSensorManager sensors;
    private ServiceController<FlashlightLiteService> service;

    private ShakeReceiver startServiceWithSensor() {
        sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        sensor = ShadowSensor.newInstance(Sensor.TYPE_LINEAR_ACCELERATION);
        sensors.addSensor(sensor);
        // create() runs only onCreate, which is enough to start the foreground notification and
        // register the receiver.
        service = Robolectric.buildService(FlashlightLiteService.class).create();
        return service.get().shakeReceiver;
    }

    private void send(String action) {
        app.sendBroadcast(new Intent(action));
        // Receivers run on the main looper, so it is idled before listeners or the torch are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void feed(float x) {
        // Only x carries the reading; y and z are zero.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor)
                .setValues(new float[] {x, 0, 0}).build());
    }

    /** Four parts, each a strong reading, a wait past the hold, and another; then one more event. */
    private void shake() throws InterruptedException {
        // The two readings in each part are 60 ms apart in real time, longer than the holds seen
        // in this file (27 and 42 ms), because the tracker measures time against
        // System.currentTimeMillis.
        for (int part = 0; part < 4; part++) {
            feed(20);
            Thread.sleep(60);
            feed(20);
        }
        feed(0);
    }

    private boolean isRegistered(BroadcastReceiver receiver, String action) {
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            // A receiver matches only by identity and only if its filter has the given action.
            if (wrapper.broadcastReceiver == receiver && wrapper.intentFilter.hasAction(action))
                return true;
        }
        return false;
    }

    @Test
    public void serviceRunsInTheForegroundWithItsReceiverUntilDestroyed() {
        ShakeReceiver receiver = startServiceWithSensor();
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
        assertTrue(isRegistered(receiver, Intent.ACTION_SCREEN_ON));
        assertTrue(isRegistered(receiver, Intent.ACTION_SCREEN_OFF));
        assertTrue(isRegistered(receiver, Intent.ACTION_USER_PRESENT));

        service.destroy();
        assertFalse(isRegistered(receiver, Intent.ACTION_SCREEN_ON));
    }

    @Test
    public void shakeAfterScreenOnTogglesTheTorchUntilScreenOffOrUnlock() throws Exception {
        ShadowCameraManager camera = addCamera();
        startServiceWithSensor();
        send(Intent.ACTION_SCREEN_ON);
        // Screen on registers exactly one sensor listener.
        assertEquals(1, sensors.getListeners().size());
        shake();
        assertTrue(camera.getTorchMode("0"));
        // A second full shake toggles the torch back off.
        shake();
        assertFalse(camera.getTorchMode("0"));

        send(Intent.ACTION_SCREEN_OFF);
        assertTrue(sensors.getListeners().isEmpty());
        send(Intent.ACTION_SCREEN_ON);
        // Screen on followed straight away by unlock leaves no listener, so unlocking ends
        // listening just as screen off does.
        send(Intent.ACTION_USER_PRESENT);
        assertTrue(sensors.getListeners().isEmpty());
    }

    @Test
    public void sensitivityPicksTheSettingsAtIndexValueOverTen() {
        // A sensitivity of 100 picks index 100 / 10 = 10, which must give threshold 11, hold 42
        // ms, window 580 ms and gap 55 ms.
        FlashPrefs.editor.putInt("shakeDetectionSensitivity", 100).apply();
        ShakeReceiver receiver = startServiceWithSensor();
        send(Intent.ACTION_SCREEN_ON);
        ShakePhaseTracker tracker = receiver.shakeDetector;
        assertEquals(11f, tracker.threshold, 0f);
        assertEquals(42, tracker.holdMillis);
        assertEquals(580, tracker.windowMillis);
        assertEquals(55, tracker.gapMillis);
    }

    @Test
    public void trackerIgnoresTheHoldAndInterruptsOnAWeakReadingTooLate() {
        TorchToggleDetector tracker = new TorchToggleDetector(null, 16, 27, 480, 50);
        long now = System.currentTimeMillis();
        tracker.phase = ShakePhase.FIRST_PART_STARTED;
        tracker.phaseStartTime = now;
        // A strong reading of 20 with 0 ms elapsed leaves the tracker in FIRST_PART_STARTED.
        tracker.update(20);
        assertEquals(ShakePhase.FIRST_PART_STARTED, tracker.phase);
        tracker.phaseStartTime = now - 100;
        // A weak reading of 5 after 100 ms changes nothing yet.
        tracker.update(5);
        assertEquals(ShakePhase.FIRST_PART_STARTED, tracker.phase);
        tracker.phaseStartTime = now - 1000;
        // The same weak reading after 1000 ms interrupts the gesture.
        tracker.update(5);
        assertEquals(ShakePhase.INTERRUPTED, tracker.phase);

        tracker.phase = ShakePhase.FIRST_PART_COMPLETED;
        tracker.phaseStartTime = now - 500;
        // advance with a weak reading keeps waiting at 500 ms but interrupts at 600 ms, so the
        // time limit lies between the two.
        tracker.advance(5, ShakePhase.SECOND_PART_STARTED);
        assertEquals(ShakePhase.FIRST_PART_COMPLETED, tracker.phase);
        tracker.phaseStartTime = now - 600;
        tracker.advance(5, ShakePhase.SECOND_PART_STARTED);
        assertEquals(ShakePhase.INTERRUPTED, tracker.phase);
    }
}
