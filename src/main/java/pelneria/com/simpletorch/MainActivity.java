/*
 * Shows one on/off toggle that drives the device's camera torch and keeps the screen awake while
 * the activity is visible. onCreate inflates the layout, looks up the views, wires the click
 * listener and then tries to light the torch at once. Clicks and onPause go through the static
 * turnOnTorch and turnOffTorch helpers. torchIsOn is the one flag that the listener and onPause
 * read to choose between on and off, and the on and off views are always set opposite to each
 * other.
 */
package pelneria.com.simpletorch;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

/**
 * Single-screen torch. The torch is turned on every time the activity is created, if the camera
 * allows it, and turned off whenever the activity pauses.
 */
public class MainActivity extends Activity{

    public Context mContext;
    public View onOff;
    public View onButtonView;
    public View offButtonView;
    /**
     * Starts false and becomes true only when turnOnTorch reports success, so after a failed start
     * the next click tries to turn the torch on again.
     */
    Boolean torchIsOn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sms_main_screen);
        mContext = this;
        // Must run before alwaysTurnOnStartup, which sets visibility on the views that
        // initializeUI looks up.
        initializeUI();
        alwaysTurnOnStartup();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void alwaysTurnOnStartup() {
        torchIsOn = turnOnTorch(mContext);
        // If the start fails, the off indicator shows and the on indicator is hidden; the user
        // sees no other error.
        offButtonView.setVisibility(torchIsOn ? View.GONE : View.VISIBLE);
        onButtonView.setVisibility(torchIsOn ? View.VISIBLE : View.GONE);
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.onoff: {
                    // Turning off reports no result, so the flag is cleared without a check;
                    // turning on changes the flag and the views only when the helper returns true,
                    // so a failed attempt leaves the screen unchanged.
                    if (torchIsOn)
                    {
                        MainActivity.turnOffTorch(mContext);
                        torchIsOn = false;
                        offButtonView.setVisibility(View.VISIBLE);
                        onButtonView.setVisibility(View.GONE);
                    }
                    else if (MainActivity.turnOnTorch(mContext))
                    {
                        torchIsOn = true;
                        offButtonView.setVisibility(View.GONE);
                        onButtonView.setVisibility(View.VISIBLE);
                    }
                    break;
                }
            }
        }
    };

    private void initializeUI() {
        onOff = findViewById(R.id.onoff);
        onOff.setOnClickListener(listener);
        onButtonView = findViewById(R.id.on);
        offButtonView = findViewById(R.id.off);
    }

    /**
     * SDK_INT is fixed per device, so turning on and off always go through the same class and
     * share its static camera state. Turning on returns whether the torch was lit.
     */
    public static boolean turnOnTorch(Context con)
    {
        // The checks run from the newest level to the oldest, so SDK_INT 22, for example, fails
        // the M test, passes LOLLIPOP and uses TorchFunctionsForLollipop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            return TorchFunctionsForMarshmallow.handleActionTurnOnFlashLight(con);
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            return TorchFunctionsForLollipop.handleActionTurnOnFlashLight();
        }
        else
        {
            return TorchFunctionsForKitKat.handleActionTurnOnFlashLight();
        }
    }

    public static void turnOffTorch(Context con)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            TorchFunctionsForMarshmallow.handleActionTurnOffFlashLight(con);
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            TorchFunctionsForLollipop.handleActionTurnOffFlashLight();
        }
        else
        {
            TorchFunctionsForKitKat.handleActionTurnOffFlashLight();
        }
    }

    @Override
    public void onPause()
    {
        // Acts only when the flag says the torch is on, so pausing after a failed start makes no
        // call to the camera helpers.
        if (torchIsOn) {
            MainActivity.turnOffTorch(mContext);
            torchIsOn = false;
            offButtonView.setVisibility(View.VISIBLE);
            onButtonView.setVisibility(View.GONE);
        }
        super.onPause();
    }
}
