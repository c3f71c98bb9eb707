/*
 * Follows the screen light opened from the main menu's first item. Stored colour and brightness
 * are applied on start, and the palette button shows and hides the colour picker and brightness
 * bar. Picking a swatch or moving the bar stores the new value, and the chosen colour and open
 * palette survive recreation. Background colours are read through ColorDrawable, so each view
 * checked must have a plain colour background.
 */
package com.quarelix.flashlightLite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.torch.FlashPrefs;

import com.quarelix.flashlightLite.activities.MainActivity;
import com.quarelix.flashlightLite.activities.ScreenLightActivity;

public class ScreenLightActivityTest extends AppTestCase {

    /**
     * Throws ClassCastException if the background is anything other than a ColorDrawable.
     */
    private static int colorOf(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void screenLightFromTheMenuAppliesAndStoresColourAndBrightness() {
        // A brightness level of 50 should become a window brightness of 0.5, that is 50 / 100.
        FlashPrefs.editor.putInt("screenLightBackgroundColor", Color.BLUE).putInt("screenLightBrightnessLevel", 50).apply();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The activity is built from the intent the menu click actually started, so the real
        // navigation path is tested.
        Intent intent = clickMenuItem(main, 0);

        ActivityController<ScreenLightActivity> controller = Robolectric.buildActivity(ScreenLightActivity.class, intent).setup();
        ScreenLightActivity activity = controller.get();
        assertEquals(Color.BLUE, colorOf(activity.screenLightLayout));
        assertEquals(0.5f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals(50, activity.brightnessLevelSeekBar.getProgress());
        // The window flags must keep the screen on while the light is showing.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(View.INVISIBLE, activity.colorPickerLayout.getVisibility());

        activity.colorPaletteButton.performClick();
        assertEquals(View.VISIBLE, activity.colorPickerLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.brightnessLevelLayout.getVisibility());
        // While the palette is open, its button layout shows the primary colour. Once closed, it
        // shows the chosen light colour, as checked at the end.
        assertEquals(activity.getColor(R.color.colorPrimary), colorOf(activity.colorPaletteLayout));

        // Clicking swatch child 1 must copy its background colour to the light and store it in
        // preferences.
        View swatch = activity.colorPickerLayout.getChildAt(1);
        swatch.performClick();
        assertEquals(colorOf(swatch), colorOf(activity.screenLightLayout));
        assertEquals(colorOf(swatch), FlashPrefs.preferences.getInt("screenLightBackgroundColor", 0));

        // Progress 0 is stored as level 1 and gives brightness 1 / 100 = 0.01, so zero is raised
        // to 1.
        activity.brightnessLevelSeekBar.setProgress(0);
        assertEquals(1, FlashPrefs.preferences.getInt("screenLightBrightnessLevel", 0));
        assertEquals(0.01f, activity.getWindow().getAttributes().screenBrightness, 0.001f);

        // Recreated, as on rotation, with the palette open.
        controller.recreate();
        // After recreation the controller holds a new activity instance, so the old reference has
        // to be replaced.
        activity = controller.get();
        assertEquals(colorOf(swatch), colorOf(activity.screenLightLayout));
        // The palette that was open before recreation is still open afterwards.
        assertEquals(View.VISIBLE, activity.colorPickerLayout.getVisibility());

        activity.colorPaletteButton.performClick();
        assertEquals(View.INVISIBLE, activity.colorPickerLayout.getVisibility());
        assertEquals(View.INVISIBLE, activity.brightnessLevelLayout.getVisibility());
        assertEquals(colorOf(swatch), colorOf(activity.colorPaletteLayout));
    }
}
