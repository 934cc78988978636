package silent.militaryflashlight.com.SplashExit.Receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import silent.militaryflashlight.com.SplashExit.activities.FirstSplashActivity;
import silent.militaryflashlight.com.SplashExit.activities.SecondSplashActivity;

/**
 * Registered by the splash screens for connectivity changes: each change lets the screen fill
 * what depends on the network.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    private final Activity activity;

    public NetworkChangeReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity instanceof FirstSplashActivity) {
            ((FirstSplashActivity) activity).checkAndNavigate();
        } else if (activity instanceof SecondSplashActivity) {
            ((SecondSplashActivity) activity).showNativeAdIfOnline();
        }
    }
}
