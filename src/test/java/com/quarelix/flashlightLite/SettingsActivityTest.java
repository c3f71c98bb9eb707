/*
 * Opens settings through the main menu's second item and checks its preference fragment. The first
 * click on the background switch stores true and starts FlashlightLiteService, and a second click
 * stores false and stops it. Shake sensitivity defaults to 55 out of 100 and stores a new value,
 * and the home button finishes the activity.
 */
package com.quarelix.flashlightLite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.preference.SeekBarPreference;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.torch.FlashPrefs;

import com.quarelix.flashlightLite.activities.MainActivity;
import com.quarelix.flashlightLite.activities.SettingsActivity;
import com.quarelix.flashlightLite.services.FlashlightLiteService;

public class SettingsActivityTest extends AppTestCase {

    @Test
    public void settingsFromTheMenuStartAndStopTheServiceAndStoreTheSensitivity() {
        // Marking the service prompt as shown keeps MainActivity from opening it during setup.
        FlashPrefs.setServiceMessageDisplayed(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent intent = clickMenuItem(main, 1);

        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        SettingsActivity.SettingsFragment fragment = (SettingsActivity.SettingsFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.settingsFrameLayout);
        assertNotNull(fragment.findPreference("turnOnFlashlightOnStart"));
        // Only a lower bound on the number of rows is checked.
        assertTrue(fragment.getListView().getAdapter().getItemCount() >= 4);

        fragment.runInBackgroundPreference.performClick();
        assertTrue(FlashPrefs.preferences.getBoolean("runFlashlightLiteService", false));
        assertEquals(FlashlightLiteService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        // The second click turns the switch back off, so the service is stopped rather than
        // started again.
        fragment.runInBackgroundPreference.performClick();
        assertFalse(FlashPrefs.preferences.getBoolean("runFlashlightLiteService", true));
        assertEquals(FlashlightLiteService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());

        SeekBarPreference sensitivity = fragment.findPreference("shakeDetectionSensitivity");
        assertEquals(55, sensitivity.getValue());
        assertEquals(100, sensitivity.getMax());
        // Setting the value through the preference stores it under the same key ShakeTest writes
        // before starting the service.
        sensitivity.setValue(73);
        assertEquals(73, FlashPrefs.preferences.getInt("shakeDetectionSensitivity", 0));

        // The up arrow arrives as android.R.id.home and must finish the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
