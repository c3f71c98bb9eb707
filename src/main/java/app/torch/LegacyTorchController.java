/*
 * Torch control through the old Camera API: the camera opened in the constructor is held, and the
 * torch is lit by setting flash mode to torch with the preview running. Turning it off reverses
 * both steps.
 */
package app.torch;

import android.hardware.Camera;

public class LegacyTorchController extends TorchController {
  public final Camera camera;
  public final Camera.Parameters cameraParameters;
  
  public LegacyTorchController() {
    camera = Camera.open();
    cameraParameters = camera.getParameters();
  }
  
  @Override
  public boolean isOn()	{
    return on;
  }
  
  @Override
  public void turnOff() {
    if (on) {
      cameraParameters.setFlashMode("off");
      camera.setParameters(cameraParameters);
      camera.stopPreview();
      on = false;
    }
  }
  
  @Override
  public void turnOn() throws TorchException {
    try {
      if (!on) {
        cameraParameters.setFlashMode("torch");
        camera.setParameters(cameraParameters);
        camera.startPreview();
        on = true;
      } 
    } catch (Exception e) {
      throw new TorchException(e.getMessage(), e);
    } 
  }
}
