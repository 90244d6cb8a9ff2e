/*
 * Tests the android.hardware.Camera torch classes reached through MainActivity by overwriting
 * Build.VERSION.SDK_INT with reflection. It then reads the chosen class's private static camera
 * and parameters to check flash mode, preview and release. A back camera is registered before each
 * test, and the real SDK value is written back after each one, since SDK_INT is static and would
 * otherwise leak into later tests. Further cases cover a camera whose open() throws, the Lollipop
 * start and pause pair, and turning off with nothing opened.
 */
package pelneria.com.simpletorch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.Build;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** The android.hardware.Camera paths that MainActivity takes below API 23. */
@RunWith(RobolectricTestRunner.class)
public class OlderTorchPathsTest {

    /**
     * Read when JUnit builds the test instance, before any test changes SDK_INT.
     */
    private final int realSdk = Build.VERSION.SDK_INT;

    @Before
    public void addBackCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Camera.open() opens the first back-facing camera, so without this entry there would be
        // none to open.
        ShadowCamera.addCameraInfo(0, info);
    }

    @After
    public void restoreSdk() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", realSdk);
    }

    /**
     * sdk picks the path MainActivity is expected to take, and torchClass must be the class whose
     * static mCam and p that path fills.
     */
    private void assertTorchRoundTrip(int sdk, Class<?> torchClass) {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        MainActivity.turnOnTorch(RuntimeEnvironment.getApplication());
        Camera camera = ReflectionHelpers.getStaticField(torchClass, "mCam");
        Camera.Parameters p = ReflectionHelpers.getStaticField(torchClass, "p");
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, p.getFlashMode());
        assertTrue(shadowOf(camera).isPreviewing());

        MainActivity.turnOffTorch(RuntimeEnvironment.getApplication());
        // p is the object the turn-on stored, and Lollipop's turn-off sets OFF on that same object
        // before applying it.
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, p.getFlashMode());
        assertFalse(shadowOf(camera).isPreviewing());
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void lollipopTurnsTorchOnAndOff() {
        assertTorchRoundTrip(21, TorchFunctionsForLollipop.class);
    }

    @Test
    public void kitKatTurnsTorchOnAndOff() {
        assertTorchRoundTrip(19, TorchFunctionsForKitKat.class);
    }

    /** A camera that another app holds: opening it fails as on a device. */
    @Implements(Camera.class)
    public static class BusyCamera {
        @Implementation
        protected static Camera open() {
            // Because every open() throws, Lollipop's turn-on reaches its catch, logs, calls
            // onPauseCalling and returns false.
            throw new RuntimeException("Fail to connect to camera service");
        }
    }

    @Test
    @Config(shadows = BusyCamera.class)
    public void busyCameraIsReportedAsNotLit() {
        // Both the Lollipop level 21 path and the KitKat level 19 path must report false.
        for (int sdk : new int[] {21, 19}) {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
            assertFalse(MainActivity.turnOnTorch(RuntimeEnvironment.getApplication()));
        }
    }

    @Test
    public void lollipopStartOpensAndPauseReleases() {
        TorchFunctionsForLollipop.onStartCalling();
        Camera camera = ReflectionHelpers.getStaticField(TorchFunctionsForLollipop.class, "mCam");
        // Compared as flattened strings, the stored p must match the camera's current parameters.
        assertEquals(TorchFunctionsForLollipop.p.flatten(), camera.getParameters().flatten());
        TorchFunctionsForLollipop.onPauseCalling();
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void lollipopTurnOffWithNothingOpenedOnlyLogs() {
        // With both fields null, p.setFlashMode in Lollipop's turn-off throws a
        // NullPointerException, which is caught and logged under LollipopStopPreview. Level 22 is
        // used to keep MainActivity on that path.
        ReflectionHelpers.setStaticField(TorchFunctionsForLollipop.class, "mCam", null);
        TorchFunctionsForLollipop.p = null;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        MainActivity.turnOffTorch(RuntimeEnvironment.getApplication());
        assertFalse(ShadowLog.getLogsForTag("LollipopStopPreview").isEmpty());
    }
}
