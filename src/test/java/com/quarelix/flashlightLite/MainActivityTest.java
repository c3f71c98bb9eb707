/*
 * Drives MainActivity through Robolectric, using the application the manifest creates. The tests
 * cover launching, the power button toggling the shadow camera's torch, the alert on a device
 * without a camera, the background-service prompt, the menu, recreation and turning the torch off
 * when the UI is hidden. Tests that need a torch call addCamera before building the activity,
 * because a fresh start turns the torch on during setup. Preferences go through FlashPrefs, whose
 * singleton AppTestCase clears after each test.
 */
package com.quarelix.flashlightLite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentCallbacks2;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCameraManager;
import org.robolectric.shadows.ShadowDialog;

import app.torch.FlashPrefs;
import app.torch.TorchManager;

import com.quarelix.flashlightLite.activities.MainActivity;
import com.quarelix.flashlightLite.activities.ScreenLightActivity;
import com.quarelix.flashlightLite.activities.SettingsActivity;
import com.quarelix.flashlightLite.application.FlashlightLiteApplication;
import com.quarelix.flashlightLite.services.FlashlightLiteService;

public class MainActivityTest extends AppTestCase {

    /** Starts the app as the launcher does; README's start command runs this test. */
    @Test
    public void startsFromTheLauncher() {
        // The flag already reads true before any activity exists, so application startup has
        // written it.
        assertTrue(app instanceof FlashlightLiteApplication);
        assertTrue(FlashPrefs.preferences.getBoolean("turnOnFlashlightOnStart", false));

        // The launch intent is resolved from the manifest, so this fails if MainActivity no longer
        // handles the launcher intent.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertEquals(View.VISIBLE, activity.powerButton.getVisibility());
        // A null title means the toolbar shows no app name.
        assertNull(activity.getSupportActionBar().getTitle());

        // A value the user chose is kept on the next start.
        FlashPrefs.editor.putBoolean("turnOnFlashlightOnStart", false).apply();
        // Running onCreate again acts as a new start, and the stored false has to survive it
        // rather than be reset to true.
        app.onCreate();
        assertFalse(FlashPrefs.preferences.getBoolean("turnOnFlashlightOnStart", true));
    }

    @Test
    public void freshStartTurnsTheTorchOnAndTheButtonTogglesIt() {
        // The camera has to exist before setup, because the torch is switched on while the
        // activity starts.
        ShadowCameraManager camera = addCamera();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(camera.getTorchMode("0"));
        assertEquals(R.drawable.ic_power_button_on, activity.powerButtonImageResource);
        assertEquals(R.drawable.power_button_on_background_shape, activity.powerButtonBackground);

        // One click turns the torch off and switches both drawables to their off versions.
        activity.powerButton.performClick();
        assertFalse(camera.getTorchMode("0"));
        assertEquals(R.drawable.ic_power_button_off, activity.powerButtonImageResource);
        assertEquals(R.drawable.power_button_off_background_shape, activity.powerButtonBackground);
    }

    @Test
    public void deviceWithoutCameraGetsTheNotSupportedAlert() {
        // Marking the service prompt as shown stops it from appearing, so the latest dialog is the
        // not-supported alert. No addCamera call is made, so the device has no camera.
        FlashPrefs.setServiceMessageDisplayed(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.alertMessageFlashlightNotSupportedMessage),
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        assertFalse(TorchManager.isOn());
    }

    @Test
    public void allowStartsTheServiceAndDenyOnlyMarksThePromptShown() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // The positive button marks the prompt shown, stores runFlashlightLiteService as true and
        // starts FlashlightLiteService.
        clickPrompt(DialogInterface.BUTTON_POSITIVE);
        assertTrue(FlashPrefs.preferences.getBoolean("isFlashLiteServiceMessageDisplayed", false));
        assertTrue(FlashPrefs.preferences.getBoolean("runFlashlightLiteService", false));
        assertEquals(FlashlightLiteService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Both preferences are reset so the second activity shows the prompt again from a clean
        // state.
        FlashPrefs.setServiceMessageDisplayed(false);
        FlashPrefs.editor.remove("runFlashlightLiteService").apply();
        Robolectric.buildActivity(MainActivity.class).setup();
        // The negative button only marks the prompt shown: the run flag stays absent and no
        // service is started.
        clickPrompt(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(FlashPrefs.preferences.getBoolean("isFlashLiteServiceMessageDisplayed", false));
        assertFalse(FlashPrefs.preferences.contains("runFlashlightLiteService"));
        assertNull(shadowOf(app).getNextStartedService());
    }

    private void clickPrompt(int button) {
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.getButton(button).performClick();
        // Idling the main looper runs any work the click posted, so the assertions see its
        // effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void menuItemsOpenScreenLightAndSettings() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // In the toolbar menu, index 0 opens the screen light and index 1 opens settings.
        assertEquals(ScreenLightActivity.class.getName(), clickMenuItem(activity, 0).getComponent().getClassName());
        assertEquals(SettingsActivity.class.getName(), clickMenuItem(activity, 1).getComponent().getClassName());
    }

    @Test
    public void recreatedActivityKeepsTheButtonAndTheTorch() {
        ShadowCameraManager camera = addCamera();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Recreation must not toggle the torch a second time, so it stays on and the button still
        // shows its on image.
        controller.recreate();
        assertTrue(camera.getTorchMode("0"));
        assertEquals(R.drawable.ic_power_button_on, controller.get().powerButtonImageResource);
    }

    @Test
    public void leavingTheAppTurnsTheTorchOffUnlessItRunsInTheBackground() {
        ShadowCameraManager camera = addCamera();
        Robolectric.buildActivity(MainActivity.class).setup();
        // With the background flag on, hiding the UI leaves the torch on. With the flag off, the
        // same trim level turns it off. Application.onTrimMemory passes the level on to the
        // registered component callbacks.
        FlashPrefs.editor.putBoolean("runFlashlightLiteService", true).apply();
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        assertTrue(camera.getTorchMode("0"));

        FlashPrefs.editor.putBoolean("runFlashlightLiteService", false).apply();
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        assertFalse(camera.getTorchMode("0"));
    }
}
