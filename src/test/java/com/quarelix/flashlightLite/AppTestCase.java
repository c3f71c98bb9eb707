package com.quarelix.flashlightLite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraManager;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraManager;

import app.torch.FlashPrefs;
import app.torch.TorchManager;

import com.quarelix.flashlightLite.activities.MainActivity;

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

    /** Clicks the main menu's item at index, as a user would, and returns the activity it starts. */
    protected Intent clickMenuItem(MainActivity activity, int index) {
        MenuBuilder menu = (MenuBuilder) ((Toolbar) activity.findViewById(R.id.mainMenuToolbar)).getMenu();
        menu.performItemAction(menu.getItem(index), 0);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The singletons outlive a test in the sandbox: the next test's application makes new ones. */
    @After
    public void clearSingletons() {
        TorchManager.instance = null;
        FlashPrefs.instance = null;
    }
}
