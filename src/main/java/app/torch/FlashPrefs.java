/*
 * Static access to the app's default preferences file, whose name is the package name plus
 * _preferences. The constructor fills the static fields, and isInitialized checks instance. Each
 * setter throws IllegalArgumentException when instance is null.
 */
package app.torch;

import android.content.Context;
import android.content.SharedPreferences;

public class FlashPrefs {
  public static FlashPrefs instance;
  
  public static SharedPreferences.Editor editor;
  public static String notInitializedMessage;
  public static SharedPreferences preferences;
  
  public FlashPrefs(Context context) {
    // MODE_PRIVATE keeps the file readable only by this app.
    preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    editor = preferences.edit();
    notInitializedMessage = String.format("You must first call %s.initialize before calling other methods.", FlashPrefs.class.getSimpleName());
  }
  
  public static boolean isInitialized() {
    return (instance != null);
  }
  
  public static void setServiceMessageDisplayed(boolean displayed) {
    if (!isInitialized())
      throw new IllegalArgumentException(notInitializedMessage); 
    editor.putBoolean("isFlashLiteServiceMessageDisplayed", displayed);
    // apply updates the in-memory values at once and writes to disk asynchronously.
    editor.apply();
  }
  
  public static void setTurnOffOnStop(boolean turnOff) {
    if (!isInitialized())
      throw new IllegalArgumentException(notInitializedMessage); 
    editor.putBoolean("turnOffFlashlightOnStopLastValue", turnOff);
    editor.apply();
  }
}
