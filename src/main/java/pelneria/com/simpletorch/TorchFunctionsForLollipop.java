/*
 * Follows the same open, torch mode, preview and release sequence as the older helper, with its
 * own static camera and parameters. It also attaches an off-screen preview texture before starting
 * the preview. Callers must pair each turn-on with a turn-off so that the stored camera is
 * released.
 */
package pelneria.com.simpletorch;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;

import java.io.IOException;

public class TorchFunctionsForLollipop {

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
            Log.e("LollipopOnStart",String.valueOf(e));
        }
    }

    /**
     * Returns true only once startPreview succeeds; any other exception, such as a failure in
     * Camera.open, releases the camera and returns false.
     */
    public static boolean handleActionTurnOnFlashLight() {

        try
        {
            mCam = Camera.open();
            p = mCam.getParameters();
            p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            mCam.setParameters(p);

            try
            {
                // Gives the preview an output target that is never displayed; if attaching it
                // throws IOException, the error is logged and startPreview is still attempted.
                mCam.setPreviewTexture(new SurfaceTexture(0));
            }
            catch (IOException e)
            {
                Log.e("LollipopOnStartText",String.valueOf(e));
            }

            mCam.startPreview();
            return true;
        }
        catch (Exception e)
        {
            Log.e("LollipopStartPreview",String.valueOf(e));
            // Releases a camera that this call opened before it failed.
            onPauseCalling();
            return false;
        }

    }

    /**
     * Relies on mCam and p from the last turn-on; exceptions are logged and not rethrown, so
     * callers cannot tell whether the torch went off.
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
            Log.e("LollipopStopPreview",String.valueOf(e));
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
            Log.e("LollipopOnPause",String.valueOf(e));
        }
    }
}
