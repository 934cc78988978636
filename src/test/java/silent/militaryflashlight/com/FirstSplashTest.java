/*
 * Checks FirstSplashActivity against the app-link server and the stored preferences. The tests
 * cover the first-launch fetch of the splash document and the storage request, closing when
 * storage is denied, the online and offline grids, tile clicks, the route to SecondSplashActivity
 * and a failed load. Each test starts from the AppConfig that JobTestSupport resets, and the
 * online cases wait on the main looper until the loader has called back.
 */
package silent.militaryflashlight.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import silent.militaryflashlight.com.SplashExit.activities.FirstSplashActivity;
import silent.militaryflashlight.com.SplashExit.activities.SecondSplashActivity;
import unnamed.AppConfig;
import unnamed.AppLinkLoader;

@RunWith(RobolectricTestRunner.class)
public class FirstSplashTest extends JobTestSupport {
    /**
     * One app with an empty icon, so the grid binds it without loading an image; the offline test
     * checks that both links come from here.
     */
    private static final String CACHED = "{\"status\":true,\"ac_link\":\"http://localhost/more\","
            + "\"privacy_link\":\"http://localhost/privacy\",\"data\":[{\"app_name\":\"Cached App\","
            + "\"app_icon\":\"\",\"app_link\":\"market://details?id=example.cached\"}]}";

    /**
     * setup runs the whole start-up lifecycle, so the grid and its receiver are ready on return.
     */
    private FirstSplashActivity launch() {
        return Robolectric.buildActivity(FirstSplashActivity.class).setup().get();
    }

    private RecyclerView grid(Activity activity) {
        return activity.findViewById(R.id.rvApplist);
    }

    private String tileName(Activity activity, int position) {
        // Null when that position is not laid out, which makes this line throw.
        View tile = grid(activity).findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) tile.findViewById(R.id.tv_app_name)).getText().toString();
    }

    @Test
    public void launchStoresSplashJsonOnceAndAsksForStorage() {
        List<Runnable> tasks = new ArrayList<>();
        // Queues AsyncTasks instead of running them, so the test decides when the splash fetch
        // happens and counts how many were started.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        FirstSplashActivity activity = launch();
        // The first launch must leave gm set to 1.
        assertEquals("1", prefs.getString("gm", ""));
        assertEquals(1, tasks.size());
        // Runs the queued fetch on this thread; its answer names Night Vision Camera.
        tasks.get(0).run();
        assertTrue(prefs.getString("splash_json", "").contains("Night Vision Camera"));

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // 111 is also the code passed to onRequestPermissionsResult in the denial test.
        assertEquals(111, request.requestCode);
        // Compared as sets, so the order of the two permissions doesn't matter.
        assertEquals(new HashSet<>(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)), new HashSet<>(Arrays.asList(request.requestedPermissions)));

        // The second launch shares the preferences the first wrote, and the task count must stay
        // at one.
        launch();
        assertEquals("the splash JSON is fetched on the first launch only", 1, tasks.size());
    }

    @Test
    public void storageDenialClosesTheScreen() {
        FirstSplashActivity activity = launch();
        // One permission denied out of two is enough to finish the screen.
        activity.onRequestPermissionsResult(111,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("cannot run without Storage"));
    }

    @Test
    public void onlineGridShowsServerAppsWithCyclingBackgroundsAndKeepsExitList() throws Exception {
        FirstSplashActivity activity = launch();
        sendConnectivityChange();
        // Six splash apps and three exit apps come from the server's lists, and six children mean
        // every tile is laid out.
        waitFor(() -> AppConfig.splashApps.size() == 6 && AppConfig.exitApps.size() == 3
                && grid(activity).getAdapter() != null && grid(activity).getChildCount() == 6);
        assertEquals(View.VISIBLE, grid(activity).getVisibility());
        assertEquals("Army Compass", tileName(activity, 0));
        assertEquals("Tactical Stopwatch", tileName(activity, 5));
        assertEquals(6, AppConfig.bgIds.size());
        // The first five backgrounds are distinct and the sixth repeats the first, so bgIds cycles
        // every five from bgIndex 0.
        assertEquals(5, new HashSet<>(AppConfig.bgIds.subList(0, 5)).size());
        assertEquals(AppConfig.bgIds.get(0), AppConfig.bgIds.get(5));
        assertEquals("Torch Widget", AppConfig.exitApps.get(0).name);
        // Only the endings are checked, since the host and port come from app_link_base_url.
        assertTrue(AppConfig.moreAppsUrl.endsWith("/more_apps.html"));
        assertTrue(AppConfig.privacyPolicyUrl.endsWith("/privacy_policy.html"));
    }

    @Test
    public void offlineGridComesFromStoredJsonOrStaysEmpty() {
        // With no active network the stored splash_json is read instead of the server.
        goOffline();
        FirstSplashActivity empty = launch();
        sendConnectivityChange();
        // With nothing stored, the grid gets no adapter at all, not an empty one.
        assertNull(grid(empty).getAdapter());

        // commit writes at once, so the launch below reads it.
        prefs.edit().putString("splash_json", CACHED).commit();
        FirstSplashActivity activity = launch();
        sendConnectivityChange();
        assertEquals(1, grid(activity).getAdapter().getItemCount());
        assertEquals("Cached App", tileName(activity, 0));
        assertEquals("http://localhost/more", AppConfig.moreAppsUrl);
        assertEquals("http://localhost/privacy", AppConfig.privacyPolicyUrl);
    }

    @Test
    public void tileOpensItsLink() {
        goOffline();
        prefs.edit().putString("splash_json", CACHED).commit();
        FirstSplashActivity activity = launch();
        sendConnectivityChange();
        // A real click on the bound tile, which reaches AppListAdapter's listener.
        grid(activity).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Robolectric records the started intent instead of opening the link.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("market://details?id=example.cached", opened.getDataString());
    }

    @Test
    public void getStartOpensSecondSplashWhoseResultClosesThisOne() {
        FirstSplashActivity activity = launch();
        activity.findViewById(R.id.iv_get_start).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SecondSplashActivity.class.getName(), started.intent.getComponent().getClassName());
        // 1020 is the request code used for SecondSplashActivity.
        assertEquals(1020, started.requestCode);
        activity.onBackPressed();
        // Back alone leaves this screen open.
        assertFalse(activity.isFinishing());
        // A RESULT_OK coming back from SecondSplashActivity closes it.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedLoadGivesAnEmptyGrid() throws Exception {
        FirstSplashActivity activity = launch();
        // A path with no list behind it; the callback still arrives.
        new AppLinkLoader().load(activity, "/app_link/no_such_list/", false);
        waitFor(() -> grid(activity).getAdapter() != null);
        // The failed answer still installs an adapter, with zero items.
        assertEquals(0, grid(activity).getAdapter().getItemCount());
        assertTrue(AppConfig.splashApps.isEmpty());
    }
}
