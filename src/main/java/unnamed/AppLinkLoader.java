/*
 * Fetches app lists over HTTP. load joins app_link_base_url with a path, runs fetch on a new
 * thread and posts the result back to the main looper. read checks the status flag, copies ac_link
 * and privacy_link into AppConfig when present, and passes the data array to parse, which builds
 * one AppItem per entry. SplashJsonTask calls fetch directly as well.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import silent.militaryflashlight.com.R;

/** Loads the lists of promoted apps from the app-link server. */
public class AppLinkLoader {

    /**
     * isExit comes back unchanged, so one callback can tell the two lists apart.
     */
    public interface LinkCallback {
        void onLinksLoaded(ArrayList<AppItem> appItems, boolean isExit);
    }

    /**
     * Fetches the server's base URL plus path off the main thread and answers on it: the apps, or
     * null when the request or the answer fails. The callback is the calling activity.
     */
    public void load(final LinkCallback callback, String path, final boolean isExit) {
        // The cast needs the callback to be a Context; anything else throws here, before a thread
        // starts.
        final String url = ((Context) callback).getString(R.string.app_link_base_url) + path;
        // Made on the calling thread so the worker can hand its result to the main thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject answer = null;
                try {
                    // Only IOException and JSONException are caught, and either leaves answer
                    // null.
                    answer = new JSONObject(fetch(url));
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
                // Copied to a final local so that the inner Runnable can capture it.
                final JSONObject json = answer;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // read runs here on the main thread, so its writes to AppConfig happen on
                        // the thread that the activities use.
                        callback.onLinksLoaded(read(json), isExit);
                    }
                });
            }
        }).start();
    }

    /** Takes the links the answer names, as loadCachedSplashJson does, and returns its apps. */
    private ArrayList<AppItem> read(JSONObject json) {
        // A missing or false status gives null, the same as a failed request.
        if (json == null || !json.optBoolean("status")) {
            return null;
        }
        // An empty or absent link leaves the earlier value in place.
        if (!TextUtils.isEmpty(json.optString("ac_link"))) {
            AppConfig.moreAppsUrl = json.optString("ac_link");
        }
        if (!TextUtils.isEmpty(json.optString("privacy_link"))) {
            AppConfig.privacyPolicyUrl = json.optString("privacy_link");
        }
        try {
            // A missing data key gives null, and an empty array gives an empty list.
            return parse(json.getJSONArray("data"));
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * An entry that isn't an object throws to the caller, and missing fields become empty strings
     * through optString.
     */
    public ArrayList<AppItem> parse(JSONArray data) throws JSONException {
        ArrayList<AppItem> apps = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject app = data.getJSONObject(i);
            apps.add(new AppItem(app.optString("app_name"), app.optString("app_icon"), app.optString("app_link")));
        }
        return apps;
    }

    /** The body of a successful GET. */
    static String fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Any status but 200 fails; the code is read again only for the message.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException(url + ": HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 only at the end of the stream, so each pass copies at most 4096
            // bytes until then.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // Decodes the body as UTF-8, whatever charset the response declares.
            return out.toString("UTF-8");
        } finally {
            // Runs on every path, including the IOException thrown above.
            connection.disconnect();
        }
    }
}
