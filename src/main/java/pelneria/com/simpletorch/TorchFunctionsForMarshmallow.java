package pelneria.com.simpletorch;

import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.util.Log;

/**
 * Torch control from API 23 through the CameraManager's torch mode on the first camera. No camera
 * is opened and no preview runs.
 */
public class TorchFunctionsForMarshmallow {

    public static boolean handleActionTurnOnFlashLight(Context con)
    {
        try
        {
            CameraManager manager = (CameraManager) con.getSystemService(Context.CAMERA_SERVICE);
            manager.setTorchMode(manager.getCameraIdList()[0], true);
            return true;
        }
        catch (Exception e)
        {
            Log.e("MarshmallowTorchOn",  String.valueOf(e));
            return false;
        }
    }

    public static void handleActionTurnOffFlashLight(Context con)
    {
        try
        {
            CameraManager manager = (CameraManager) con.getSystemService(Context.CAMERA_SERVICE);
            manager.setTorchMode(manager.getCameraIdList()[0], false);
        }
        catch (Exception e)
        {
            Log.e("MarshmallowTorchOff",  String.valueOf(e));
        }
    }
}
