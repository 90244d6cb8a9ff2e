/*
 * Drives the flash through the older Camera API and keeps the opened camera and its parameters in
 * static fields shared between calls. Turning on opens the camera, sets torch flash mode and
 * starts a preview. Turning off sets flash off, stops the preview and releases that same camera,
 * so the camera stays held between the two calls.
 */
package pelneria.com.simpletorch;

import android.hardware.Camera;
import android.util.Log;

public class TorchFunctionsForKitKat {

    public static Camera.Parameters p;
    private static Camera mCam;

    public static void onStartCalling()
    {
        try
        {
            mCam = Camera.open();
            p = mCam.getParameters();
        }
        catch (Exception e)
        {
            Log.e("Below21OnStart",  String.valueOf(e));
        }
    }

    /**
     * Returns true only if every step up to startPreview succeeds; any exception, including a
     * failure in Camera.open, is logged and reported as false.
     */
    public static boolean handleActionTurnOnFlashLight()
    {
        try
        {
            mCam = Camera.open();
            p = mCam.getParameters();
            p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            mCam.setParameters(p);
            mCam.startPreview();
            return true;
        }
        catch (Exception e)
        {
            Log.e("Below21StartPreview",  String.valueOf(e));
            // Releases a camera that this call opened before it failed.
            onPauseCalling();
            return false;
        }
    }

    /**
     * Uses the camera and parameters stored by the last turn-on; any exception, such as when those
     * fields are still null, is logged and swallowed.
     */
    public static void handleActionTurnOffFlashLight()
    {
        try
        {
            p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            mCam.setParameters(p);
            mCam.stopPreview();
            mCam.release();
        }
        catch (Exception e)
        {
            Log.e("Below21StopPreview",  String.valueOf(e));
        }
    }

    /**
     * A failed release, including a null camera when open itself failed, is only logged.
     */
    public static void onPauseCalling()
    {
        try
        {
            mCam.release();
        }
        catch (Exception e)
        {
            Log.e("Below21OnPause",  String.valueOf(e));
        }
    }
}
