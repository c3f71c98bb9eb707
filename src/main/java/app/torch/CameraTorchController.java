/*
 * Switches the torch of the first camera that the camera2 CameraManager lists. The on flag is the
 * only record of state, and turnOn and turnOff do nothing when it already matches. It changes only
 * after setTorchMode returns, so a failed call leaves it as it was.
 */
package app.torch;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;

public class CameraTorchController extends TorchController {
  public final CameraManager cameraManager;
  
  public CameraTorchController(Context context) {
    cameraManager = (CameraManager)context.getSystemService("camera");
  }
  
  @Override
  public boolean isOn()	{
    return on;
  }
  
  @Override
  public void turnOff() throws TorchException {
    try {
      if (on) {
        String cameraId = cameraManager.getCameraIdList()[0];
        cameraManager.setTorchMode(cameraId, false);
        on = false;
      } 
    } catch (CameraAccessException e) {
      throw new TorchException(e.getMessage(), e);
    } catch (IllegalArgumentException e) {
      throw new TorchException(e.getMessage(), e);
    } catch (Exception e) {
      throw new TorchException(e.getMessage(), e);
    } 
  }
  
  @Override
  public void turnOn() throws TorchException {
    try {
      if (!on) {
        String cameraId = cameraManager.getCameraIdList()[0];
        cameraManager.setTorchMode(cameraId, true);
        on = true;
      } 
    } catch (CameraAccessException e) {
      throw new TorchException(e.getMessage(), e);
    } catch (IllegalArgumentException e) {
      throw new TorchException(e.getMessage(), e);
    } catch (Exception e) {
      throw new TorchException(e.getMessage(), e);
    } 
  }
}
