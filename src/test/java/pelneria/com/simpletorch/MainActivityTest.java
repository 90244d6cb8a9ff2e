/*
 * Drives MainActivity through Robolectric's activity lifecycle and checks that the camera's torch
 * mode, the visibility of the on and off views and the keep-screen-on window flag all agree. Each
 * test except the last registers camera "0" on the shadow CameraManager before setup, so the torch
 * calls have an id to switch. assertShowing compares the shadow's torch mode for that id with
 * which of the two views is visible. The last test adds no camera and expects the activity to keep
 * showing off.
 */
package pelneria.com.simpletorch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.view.View;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLog;

/** Launches MainActivity as Android would, on a device whose one camera is Robolectric's. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private CameraManager cameraManager() {
        return (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
    }

    private ActivityController<MainActivity> launchWithCamera() {
        // Id "0" becomes the first entry of getCameraIdList(), which is the id the Marshmallow
        // torch code switches.
        shadowOf(cameraManager()).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    private void assertShowing(MainActivity activity, boolean on) {
        assertEquals(on, shadowOf(cameraManager()).getTorchMode("0"));
        assertEquals(on ? View.VISIBLE : View.GONE, activity.findViewById(R.id.on).getVisibility());
        assertEquals(on ? View.GONE : View.VISIBLE, activity.findViewById(R.id.off).getVisibility());
    }

    @Test
    public void launchLightsTorchShowsOnAndKeepsScreenOn() {
        MainActivity activity = launchWithCamera().get();
        assertShowing(activity, true);
        // FLAG_KEEP_SCREEN_ON is one bit of flags, so a nonzero masked value means the flag is
        // set.
        int flags = activity.getWindow().getAttributes().flags;
        assertNotEquals(0, flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void tapsOnTheScreenToggleTorchAndViews() {
        MainActivity activity = launchWithCamera().get();
        activity.findViewById(R.id.onoff).performClick();
        assertShowing(activity, false);
        activity.findViewById(R.id.onoff).performClick();
        assertShowing(activity, true);
    }

    @Test
    public void clickFromAnotherViewChangesNothing() {
        MainActivity activity = launchWithCamera().get();
        // Calls the listener directly with the on view as its source instead of onoff, and expects
        // the torch and views to stay as launched.
        activity.listener.onClick(activity.findViewById(R.id.on));
        assertShowing(activity, true);
    }

    @Test
    public void pauseTurnsTorchOffAndResumeLeavesItOff() {
        ActivityController<MainActivity> controller = launchWithCamera();
        controller.pause();
        assertShowing(controller.get(), false);
        // Resume is expected not to relight the torch that pause switched off.
        controller.resume();
        assertShowing(controller.get(), false);
    }

    @Test
    public void launchAndTapWithoutCameraKeepShowingOff() {
        // No camera is added here, so getCameraIdList() has no index 0 and the Marshmallow turn-on
        // throws, which it catches and logs under MarshmallowTorchOn.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The checks run before each tap, so they cover the launch state and the state after the
        // first tap.
        for (int taps = 0; taps < 2; taps++) {
            assertFalse(activity.torchIsOn);
            assertEquals(View.GONE, activity.findViewById(R.id.on).getVisibility());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.off).getVisibility());
            activity.findViewById(R.id.onoff).performClick();
        }
        assertFalse(ShadowLog.getLogsForTag("MarshmallowTorchOn").isEmpty());
    }
}
