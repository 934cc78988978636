package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

/**
 * The app's shared state: the promoted app lists, the tile backgrounds and the links that the
 * app-link server names.
 */
public class AppConfig {
    private static AppConfig instance;

    /** One tile background per shown app, filled by FirstSplashActivity.showAppList. */
    public static ArrayList<Integer> bgIds = new ArrayList<>();
    /** The next of the five tile backgrounds, kept across loads. */
    public static int bgIndex = 0;
    public static ArrayList<AppItem> splashApps = new ArrayList<>();
    public static ArrayList<AppItem> exitApps = new ArrayList<>();
    public static String moreAppsUrl;
    public static String privacyPolicyUrl;

    public static AppConfig getInstance(Context context) {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Reads the app's preferences, the ones named after its package. */
    public static String getStoredString(Context context, String key) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString(key, "");
    }

    public static Typeface getTypeface(Context context) {
        return Typeface.DEFAULT_BOLD;
    }
}
