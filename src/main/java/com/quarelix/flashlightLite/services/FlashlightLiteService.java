/*
 * Keeps shake detection running as a foreground service. onCreate first posts a low-importance
 * notification, creating its channel on API 26 and later, and then registers a ShakeReceiver for
 * screen-on, screen-off and unlock broadcasts. onDestroy unregisters that same receiver. The
 * receiver sits in a public field so the tests can reach it, and the service cannot be bound.
 */
package com.quarelix.flashlightLite.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import app.shake.ShakeReceiver;

import com.quarelix.flashlightLite.R;

/**
 * Runs in the foreground and, while it runs, lets ShakeReceiver listen for shakes between the
 * screen turning on and the device being unlocked.
 */
public class FlashlightLiteService extends Service {

    public static final String CHANNEL_ID = "FlashlightLiteService";

    public ShakeReceiver shakeReceiver;

    @Override
    public void onCreate() {
        super.onCreate();

        // Notification channels exist only from API 26 (O), so older versions skip creating one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Shake detection", NotificationManager.IMPORTANCE_LOW);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        // The notification is built on CHANNEL_ID, so on API 26 and later the channel has to be
        // created before this call.
        startForeground(1, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_shake_device)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("Shake the device at the lock screen to turn the flashlight on or off.")
                .build());

        shakeReceiver = new ShakeReceiver();
        // These three actions mark the listening window: screen on starts it, and screen off or
        // user present ends it, as ShakeTest checks.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(shakeReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver that onCreate registered.
        unregisterReceiver(shakeReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service can only be started.
        return null;
    }
}
