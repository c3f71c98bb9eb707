package app.flashlight.lite.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Bundle;

import app.torch.FlashPrefs;
import app.torch.TorchManager;

/**
 * Turns the torch off when the app's UI goes to the background, unless the app runs in the
 * background. The other callbacks do nothing.
 */
public class AppLifecycleCallbacks implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {
  @Override
  public void onTrimMemory(int level) {
    if (level != TRIM_MEMORY_UI_HIDDEN)
      return;
    if (!FlashPrefs.isInitialized())
      throw new IllegalArgumentException(FlashPrefs.notInitializedMessage);
    if (FlashPrefs.preferences.getBoolean("runFlashlightLiteService", false))
      return;
    // Failures are swallowed, as in TorchToggleDetector.
    try {
      TorchManager.turnOff();
    } catch (Exception e) {}
  }
  
  @Override
  public void onConfigurationChanged(Configuration newConfig) {}
  
  @Override
  public void onLowMemory() {}
  
  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
  
  @Override
  public void onActivityStarted(Activity activity) {}
  
  @Override
  public void onActivityResumed(Activity activity) {}
  
  @Override
  public void onActivityPaused(Activity activity) {}
  
  @Override
  public void onActivityStopped(Activity activity) {}
  
  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
  
  @Override
  public void onActivityDestroyed(Activity activity) {}
}
