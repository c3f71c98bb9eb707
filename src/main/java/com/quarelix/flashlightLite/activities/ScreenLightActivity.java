/*
 * Turns the screen into a light source by painting the layout with a chosen color and setting this
 * window's brightness. Both values are stored in FlashPrefs and loaded again in onCreate. A
 * palette button shows or hides the color picker and the brightness slider. Picking a color stores
 * it, and moving the slider stores and applies the new level. The chosen color and whether the
 * palette is open are also kept in the saved state bundle. onRestoreInstanceState uses that bundle
 * to rebuild the palette's look after recreation.
 */
package com.quarelix.flashlightLite.activities;

import androidx.appcompat.app.AppCompatActivity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.torch.FlashPrefs;

import com.quarelix.flashlightLite.R;

public class ScreenLightActivity extends AppCompatActivity {

    public ConstraintLayout screenLightLayout;
    public ConstraintLayout colorPaletteLayout;
    public LinearLayout colorPickerLayout;
    public LinearLayout brightnessLevelLayout;
    public ImageView colorPaletteButton;
    public SeekBar brightnessLevelSeekBar;

    public boolean colorPaletteVisible;
    /**
     * ARGB color int painted behind the screen; it also sets the palette button's tint.
     */
    public int backgroundColor;

    /**
     * Takes a percentage and turns it into the 0.0–1.0 window brightness; 33 becomes 0.33. This
     * only affects this window, not the system setting.
     */
    public final void setBrightnessLevel(int brightnessLevel) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.screenBrightness = (float) brightnessLevel / 100;
        getWindow().setAttributes(layoutParams);
    }

    public final void updateColorPaletteButtonTint() {
        // A black tint on a white background and a white tint on any other color keep the button
        // visible.
        if (backgroundColor == Color.WHITE)
            colorPaletteButton.setColorFilter(Color.BLACK);
        else
            colorPaletteButton.setColorFilter(Color.WHITE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_light);

        colorPaletteVisible = false;

        if (!FlashPrefs.isInitialized())
            throw new IllegalArgumentException(FlashPrefs.notInitializedMessage);
        backgroundColor = FlashPrefs.preferences.getInt("screenLightBackgroundColor", Color.WHITE);

        screenLightLayout = findViewById(R.id.screenLightActivityLayout);
        colorPaletteLayout = findViewById(R.id.colorPaletteLayout);
        colorPickerLayout = findViewById(R.id.colorPickerLayout);
        brightnessLevelLayout = findViewById(R.id.brightnessLevelLayout);
        colorPaletteButton = findViewById(R.id.colorPaletteButton);
        brightnessLevelSeekBar = findViewById(R.id.brightnessLevelSeekBar);

        screenLightLayout.setBackgroundColor(backgroundColor);
        // While the palette is closed its layout uses the same color, so it blends into the
        // screen.
        colorPaletteLayout.setBackgroundColor(backgroundColor);

        if (!FlashPrefs.isInitialized())
            throw new IllegalArgumentException(FlashPrefs.notInitializedMessage);
        // With no stored value the level is 33, a window brightness of 0.33.
        int brightnessLevel = FlashPrefs.preferences.getInt("screenLightBrightnessLevel", 33);
        setBrightnessLevel(brightnessLevel);
        // The progress is set before the listener is attached, so this initial value is not
        // written back to preferences.
        brightnessLevelSeekBar.setProgress(brightnessLevel);
        brightnessLevelSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 is raised to 1, so the stored and applied level is at least 0.01 and
                // the screen never goes fully dark.
                if (progress <= 1)
                    progress = 1;

                if (!FlashPrefs.isInitialized())
                    throw new IllegalArgumentException(FlashPrefs.notInitializedMessage);
                FlashPrefs.editor.putInt("screenLightBrightnessLevel", progress);
                FlashPrefs.editor.apply();
                setBrightnessLevel(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        updateColorPaletteButtonTint();

        // Keeps the display from sleeping while this activity is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Reads the color from the tapped view's background. Backgrounds that are not a ColorDrawable
     * leave the color and the stored preference unchanged. Only the main layout is repainted,
     * because the open palette keeps its primary-color background until it is closed.
     */
    public void onColoredViewClick(View view) {
        Drawable drawable = view.getBackground();

        if (drawable instanceof ColorDrawable) {
            backgroundColor = ((ColorDrawable) drawable).getColor();

            if (!FlashPrefs.isInitialized())
                throw new IllegalArgumentException(FlashPrefs.notInitializedMessage);
            FlashPrefs.editor.putInt("screenLightBackgroundColor", backgroundColor);
            FlashPrefs.editor.apply();
        }

        screenLightLayout.setBackgroundColor(backgroundColor);
    }

    public void onColorPaletteButtonClick(View view) {
        // Closing restores the tint and the background color that match the screen, then hides
        // both panels.
        if (colorPaletteVisible) {
            updateColorPaletteButtonTint();
            colorPaletteLayout.setBackgroundColor(backgroundColor);
            colorPickerLayout.setVisibility(View.INVISIBLE);
            brightnessLevelLayout.setVisibility(View.INVISIBLE);
            colorPaletteVisible = false;
        } else {
            // When open, the palette is shown in white on the app's primary color, whatever the
            // screen color is.
            colorPaletteButton.setColorFilter(Color.WHITE);
            colorPaletteLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
            colorPickerLayout.setVisibility(View.VISIBLE);
            brightnessLevelLayout.setVisibility(View.VISIBLE);
            colorPaletteVisible = true;
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // getInt gives 0 when the key is missing.
        backgroundColor = savedInstanceState.getInt("BACKGROUND_COLOR");
        colorPaletteVisible = savedInstanceState.getBoolean("COLOR_PALETTE_IS_VISIBLE");

        screenLightLayout.setBackgroundColor(backgroundColor);
        colorPaletteLayout.setBackgroundColor(backgroundColor);

        // Repeats the open or closed look of onColorPaletteButtonClick without flipping the flag.
        if (colorPaletteVisible) {
            colorPaletteButton.setColorFilter(Color.WHITE);
            colorPaletteLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
            colorPickerLayout.setVisibility(View.VISIBLE);
            brightnessLevelLayout.setVisibility(View.VISIBLE);
        } else
            updateColorPaletteButtonTint();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt("BACKGROUND_COLOR", backgroundColor);
        outState.putBoolean("COLOR_PALETTE_IS_VISIBLE", colorPaletteVisible);
    }
}
