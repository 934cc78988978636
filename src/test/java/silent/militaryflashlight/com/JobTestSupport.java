package silent.militaryflashlight.com;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.io.IOException;
import java.net.BindException;
import java.net.URI;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import applink.AppLinkServer;
import unnamed.AppConfig;

/** What the job tests share: the stub app-link server, a fresh AppConfig and the network. */
public abstract class JobTestSupport {
    protected Application app;
    protected SharedPreferences prefs;

    @Before
    public void resetApp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences(app.getPackageName(), 0);
        startServer(app);
        AppConfig.splashApps = new ArrayList<>();
        AppConfig.exitApps = new ArrayList<>();
        AppConfig.bgIds.clear();
        AppConfig.bgIndex = 0;
        AppConfig.moreAppsUrl = null;
        AppConfig.privacyPolicyUrl = null;
    }

    /** Starts the stub server at the app's setting, unless one already answers there. */
    public static void startServer(Context context) throws IOException {
        try {
            AppLinkServer.start(URI.create(context.getString(R.string.app_link_base_url)).getPort(), Path.of("stubs/applink"));
        } catch (BindException alreadyRunning) {
            // started by an earlier test class or by hand
        }
    }

    protected void goOffline() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** What Android sends on a connectivity change; the registered NetworkChangeReceiver gets it. */
    protected void sendConnectivityChange() {
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, and the clock with it, until the condition holds, for up to ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
