package com.quarelix.flashlightLite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.camera2.CameraManager;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraManager;

import app.torch.FlashPrefs;
import app.torch.TorchManager;

/** Each test starts with the application that Robolectric created from the manifest. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected final Application app = RuntimeEnvironment.getApplication();

    /** Gives the app a camera with a torch; TorchManager uses the application's CameraManager. */
    protected ShadowCameraManager addCamera() {
        ShadowCameraManager camera = shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE));
        camera.addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        return camera;
    }

    /** The singletons outlive a test in the sandbox: the next test's application makes new ones. */
    @After
    public void clearSingletons() {
        TorchManager.instance = null;
        FlashPrefs.instance = null;
    }
}
