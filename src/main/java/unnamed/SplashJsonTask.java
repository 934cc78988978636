package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;
import java.net.URLEncoder;

import silent.militaryflashlight.com.R;

/**
 * Fetches the splash document for the app name given and keeps its text as "splash_json" in the
 * app's preferences, for the grid without network.
 */
public class SplashJsonTask extends AsyncTask<String, Void, Void> {
    private final Context context;

    public SplashJsonTask(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(String... appName) {
        try {
            String json = AppLinkLoader.fetch(context.getString(R.string.app_link_base_url)
                    + "/app_link/silent_media_app_splash/?app_name=" + URLEncoder.encode(appName[0], "UTF-8"));
            context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit().putString("splash_json", json).commit();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
