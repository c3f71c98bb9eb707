/*
 * Sets up the process-wide TorchManager and FlashPrefs singletons before any activity runs, stores
 * a default for the start-up torch preference, and registers one lifecycle callbacks object.
 */
package com.quarelix.flashlightLite.application;

import android.app.Application;
import android.content.Context;

import app.flashlight.lite.lifecycle.AppLifecycleCallbacks;
import app.torch.FlashPrefs;
import app.torch.TorchManager;

public class FlashlightLiteApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Context applicationContext = getApplicationContext();
        // The null checks create each singleton once per process. TorchManager receives the
        // Application itself, and FlashPrefs receives the application context.
        if (TorchManager.instance == null)
            TorchManager.instance = new TorchManager(this);
        if (FlashPrefs.instance == null)
            FlashPrefs.instance = new FlashPrefs(applicationContext);

        if (!FlashPrefs.isInitialized())
            throw new IllegalArgumentException(FlashPrefs.notInitializedMessage);
        // The default is written only when the key is absent, so a later user choice is kept. With
        // it, the torch turns on at first launch.
        if (!FlashPrefs.preferences.contains("turnOnFlashlightOnStart")) {
            if (!FlashPrefs.isInitialized())
                throw new IllegalArgumentException(FlashPrefs.notInitializedMessage);
            FlashPrefs.editor.putBoolean("turnOnFlashlightOnStart", true);
            FlashPrefs.editor.apply();
        }

        // The same object receives both activity lifecycle and component callbacks.
        AppLifecycleCallbacks appLifecycleCallbacks = new AppLifecycleCallbacks();
        registerActivityLifecycleCallbacks(appLifecycleCallbacks);
        registerComponentCallbacks(appLifecycleCallbacks);
    }
}
