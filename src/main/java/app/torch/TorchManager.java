/*
 * Static front for one TorchController chosen by platform level: the old Camera API below Android
 * M, camera2 from M on. Each call first checks instance and throws IllegalArgumentException if it
 * is unset; otherwise it delegates to the controller.
 */
package app.torch;

import android.content.Context;
import android.os.Build;

public class TorchManager {
  public static TorchController controller;
  
  public static String notInitializedMessage;
  public static TorchManager instance;
  
  public TorchManager(Context context) {
    notInitializedMessage = String.format("You must first call %s.initialize before calling other methods.", TorchManager.class.getSimpleName());
    // setTorchMode, which CameraTorchController uses, exists only from API 23 (M).
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      controller = new LegacyTorchController();
	} else {
      controller = new CameraTorchController(context);
	}
  }
  
  public static boolean isInitialized() {
    return (instance != null);
  }
  
  public static boolean isOn() {
    if (isInitialized())
      return controller.isOn(); 
    throw new IllegalArgumentException(notInitializedMessage);
  }

  	public static void turnOn() throws TorchException {
    	if (isInitialized()) {
      		controller.turnOn();
      		return;
    	} 
    	throw new IllegalArgumentException(notInitializedMessage);
  	}

  	public static void turnOff() throws TorchException {
    	if (isInitialized()) {
      		controller.turnOff();
      		return;
    	} 
    	throw new IllegalArgumentException(notInitializedMessage);
  	}
}
