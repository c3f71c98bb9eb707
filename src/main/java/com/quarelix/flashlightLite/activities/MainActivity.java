/*
 * Drives the main screen, where a power button switches the torch through TorchManager and shows
 * its state with two drawable resource ids. Those ids are kept in fields, written to the saved
 * state bundle and read back when the activity is recreated. onResume then applies them again from
 * TorchManager.isOn(). Every preference read or write goes through the static FlashPrefs, which
 * must already be initialized, or the IllegalArgumentException checks throw. On each start a
 * dialog offers to run the background service, and its two buttons hand the choice to separate
 * click listeners.
 */
package com.quarelix.flashlightLite.activities;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.ui.dialogs.MainActivityClickListener;
import app.ui.dialogs.ServiceMessageClickListener;
import app.torch.FlashPrefs;
import app.torch.TorchException;
import app.torch.TorchManager;

import com.quarelix.flashlightLite.R;
import com.quarelix.flashlightLite.services.FlashlightLiteService;

public class MainActivity extends AppCompatActivity {

    public ImageButton powerButton;
    /**
     * Drawable resource ids last set by turnFlashlightOn or turnFlashlightOff; they stay 0 until
     * one of them succeeds.
     */
    public int powerButtonImageResource;
    public int powerButtonBackground;

    /**
     * Static so the dialog listeners can call it with the activity as the Context; sets the
     * "runFlashlightLiteService" flag, the same key the settings switch uses, before starting the
     * service.
     */
    public static void startFlashlightLiteService(MainActivity activity) {
        if (!FlashPrefs.isInitialized())
            throw new IllegalArgumentException(FlashPrefs.notInitializedMessage);
        FlashPrefs.editor.putBoolean("runFlashlightLiteService", true);
        FlashPrefs.editor.apply();

        Intent serviceIntent = new Intent(activity, FlashlightLiteService.class);

        // From Android 8.0 (API 26) on, starting a service from the background needs
        // startForegroundService, and the service must then promote itself to the foreground;
        // older versions use startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            activity.startForegroundService(serviceIntent);
        else
            activity.startService(serviceIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        powerButton = findViewById(R.id.powerButton);

        Toolbar toolbar = findViewById(R.id.mainMenuToolbar);
        setSupportActionBar(toolbar);
        // Removes the app title so the toolbar shows only the inflated menu items.
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(null);

        if (!FlashPrefs.isInitialized())
            throw new IllegalArgumentException(FlashPrefs.notInitializedMessage);
        if (FlashPrefs.preferences.getBoolean("turnOnFlashlightOnStart", false)) {
            // savedInstanceState is null only on a fresh launch, so the torch is not switched on
            // again after rotation or another recreation.
            if (savedInstanceState == null)
                turnFlashlightOn();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        if (!FlashPrefs.isInitialized())
            throw new IllegalArgumentException(FlashPrefs.notInitializedMessage);
        // The prompt appears on every onStart while this flag is false or absent; this class never
        // sets it.
        if (!FlashPrefs.preferences.getBoolean("isFlashLiteServiceMessageDisplayed", false)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setTitle("Turn the flashlight on or off by shaking the device?");
            builder.setMessage("The flashlight can be turned on or off by shaking your device, when the device is not asleep and the lock screen is active. To enable it you must allow Flashlight Lite to run in the background.\n\nTo save battery power Flashlight Lite will detect shaking only when the device is not asleep and the lock screen is active. Just press the power button to awake your device and Flashlight Lite will turn on the flashlight when you shake it. You don't have to unlock your device. \n\nYou can always change this later from Settings -> Shake Detection -> Run in background");
            builder.setIcon(R.drawable.ic_shake_device);
            MainActivityClickListener startFlashLiteServiceClickListener = new MainActivityClickListener(MainActivity.this);
            // Not cancelable, so the dialog only closes through Allow or Deny.
            builder.setCancelable(false);
            builder.setPositiveButton("Allow", startFlashLiteServiceClickListener);
            ServiceMessageClickListener serviceMessageClickListener = new ServiceMessageClickListener(MainActivity.this);
            builder.setNegativeButton("Deny", serviceMessageClickListener);
            builder.create().show();
        }
    }

    public final void showAlert(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        // The empty listener is enough: pressing the button already dismisses the alert.
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        };
        builder.setPositiveButton(builder.getContext().getText(R.string.alertMessagePositiveButton), dialogClickListener);
        builder.create().show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    public void onPowerButtonClick(View view) {

        // Decides from TorchManager's state, not from the button's drawables.
        if (TorchManager.isOn()) {
            turnFlashlightOff();
        } else {
            turnFlashlightOn();
        }
    }

    /**
     * Runs after onStart and before onResume, so onResume can still replace these drawables with
     * ones matching the torch.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        powerButtonImageResource = savedInstanceState.getInt("POWER_BUTTON_IMAGE_RESOURCE");
        powerButtonBackground = savedInstanceState.getInt("POWER_BUTTON_BACKGROUND");
        powerButton.setImageResource(powerButtonImageResource);
        powerButton.setBackground(ContextCompat.getDrawable(this, powerButtonBackground));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Calling turnFlashlightOn/Off again brings the button in line with TorchManager's current
        // state each time the activity comes to the front.
        if (TorchManager.isOn())
            turnFlashlightOn();
        else
            turnFlashlightOff();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("POWER_BUTTON_IMAGE_RESOURCE", powerButtonImageResource);
        outState.putInt("POWER_BUTTON_BACKGROUND", powerButtonBackground);
    }

    public void onScreenLightButtonClick(MenuItem item) {
        startActivity(new Intent(this, ScreenLightActivity.class));
    }

    public void onSettingsButtonClick(MenuItem item) {
        startActivity(new Intent(this, SettingsActivity.class));
    }

    /**
     * The drawable fields change only after TorchManager.turnOff() returns; any exception skips
     * them and shows its message in an alert.
     */
    public final void turnFlashlightOff() {
        try {
            TorchManager.turnOff();

            powerButtonImageResource = R.drawable.ic_power_button_off;
            powerButtonBackground = R.drawable.power_button_off_background_shape;
            powerButton.setImageResource(powerButtonImageResource);
            powerButton.setBackground(ContextCompat.getDrawable(this, powerButtonBackground));
        } catch (Exception e) {
            showAlert(getString(R.string.alertMessageErrorTitle), e.getMessage());
        }
    }

    /**
     * TorchException is caught first and shown as the not-supported string resource; any other
     * exception shows its own message. On either failure the button keeps its previous look.
     */
    public final void turnFlashlightOn() {
        try {
            TorchManager.turnOn();

            powerButtonImageResource = R.drawable.ic_power_button_on;
            powerButtonBackground = R.drawable.power_button_on_background_shape;
            powerButton.setImageResource(powerButtonImageResource);
            powerButton.setBackground(ContextCompat.getDrawable(this, powerButtonBackground));
        } catch (TorchException e) {
            showAlert(getString(R.string.alertMessageErrorTitle),
                    getString(R.string.alertMessageFlashlightNotSupportedMessage));
        } catch (Exception e) {
            showAlert(getString(R.string.alertMessageErrorTitle), e.getMessage());
        }
    }
}
