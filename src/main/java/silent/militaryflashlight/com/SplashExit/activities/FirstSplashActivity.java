/*
 * Shows a full-screen splash with a grid of promoted apps and a start button that opens
 * SecondSplashActivity. On creation it seeds a "gm" preference and starts a one-time
 * SplashJsonTask when online, then requests storage permissions. checkAndNavigate loads splash and
 * exit link lists through AppLinkLoader when online, or parses cached JSON when offline. Both
 * paths feed showAppList, which shares background ids and the app lists with other code through
 * static AppConfig fields. A network-change receiver is registered in onResume and unregistered in
 * onPause, so the two calls must stay paired.
 */
package silent.militaryflashlight.com.SplashExit.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import silent.militaryflashlight.com.R;
import silent.militaryflashlight.com.SplashExit.Receiver.NetworkChangeReceiver;

import unnamed.AppConfig;
import unnamed.AppItem;
import unnamed.AppLinkLoader;
import unnamed.AppListAdapter;
import unnamed.SplashJsonTask;

public class FirstSplashActivity extends AppCompatActivity implements View.OnClickListener,
        AppLinkLoader.LinkCallback {

    static SharedPreferences sharedPrefs;
    static SharedPreferences.Editor prefsEditor;
    private NetworkChangeReceiver networkReceiver;
    private ImageView getStartButton;
    private int splashState;
    private RecyclerView appListView;
    private AppListAdapter appListAdapter;
    private AppLinkLoader appLinkLoader;
    String gmValue;

    /**
     * Runs the JSON fetch at most once per stored flag: an absent "gm" is first seeded with "0"
     * (when splashState is 0), and the task is only started while the flag is "0", after which "1"
     * is committed. Offline, the flag stays "0", so the fetch is tried again on a later launch.
     */
    private void loadSplashData(String appName) {
        sharedPrefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        gmValue = sharedPrefs.getString("gm", "");
        if (this.splashState == 0 && gmValue.equals("")) {
            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putString("gm", "0");
            editor.commit();

            // Re-reads the flag so the network branch below sees the value just committed.
            gmValue = sharedPrefs.getString("gm", "");
        }
        if (AppConfig.isNetworkAvailable(this)) {
            try {
                if (gmValue.equals("0")) {
                    new SplashJsonTask(getApplicationContext()).execute(appName);
                    prefsEditor = sharedPrefs.edit();
                    prefsEditor.putString("gm", "1");
                    prefsEditor.commit();
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Reveals the grid and rebuilds the shared AppConfig.bgIds list before the adapter is created,
     * so it holds one background per app while bgIndex stays within 0–4.
     */
    private void showAppList(ArrayList<AppItem> apps) {
        appListView.setVisibility(View.VISIBLE);
        AppConfig.bgIds.clear();
        // Cycle through the five tile backgrounds, continuing from the last used one
        for (int i = 0; i < apps.size(); i++) {
            // Example: bgIndex 3 with four apps gives bg_4, bg_5, bg_1 and bg_2, and leaves
            // bgIndex at 2 for the next call.
            if (AppConfig.bgIndex == 0) {
                AppConfig.bgIds.add(R.mipmap.applist1_bg_1);
                AppConfig.bgIndex = 1;
            } else if (AppConfig.bgIndex == 1) {
                AppConfig.bgIds.add(R.mipmap.applist1_bg_2);
                AppConfig.bgIndex = 2;
            } else if (AppConfig.bgIndex == 2) {
                AppConfig.bgIds.add(R.mipmap.applist1_bg_3);
                AppConfig.bgIndex = 3;
            } else if (AppConfig.bgIndex == 3) {
                AppConfig.bgIds.add(R.mipmap.applist1_bg_4);
                AppConfig.bgIndex = 4;
            } else if (AppConfig.bgIndex == 4) {
                AppConfig.bgIds.add(R.mipmap.applist1_bg_5);
                AppConfig.bgIndex = 0;
            }
        }
        appListAdapter = new AppListAdapter(this, apps);
        appListView.setAdapter(appListAdapter);
    }

    /**
     * Adds the permission to the list whenever it is missing on API 23+. Returns false only when
     * it is missing and no rationale should be shown; a granted permission or an older API returns
     * true.
     */
    private boolean addMissingPermission(List<String> permissions, String permission) {
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {  // 权限不允许
            permissions.add(permission);
            if (!shouldShowRequestPermissionRationale(permission))
                return false;
        }
        return true;
    }

    private void requestStoragePermissions() {
        String PERMISSION_READ_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
        String PERMISSION_WRITE_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

        // Runtime permission requests exist only from API 23.
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> pList = new ArrayList<String>();
            List<String> dList = new ArrayList<String>();

            if (!addMissingPermission(pList, PERMISSION_READ_STORAGE)) {
                dList.add("Read Storage");
            }

            if (!addMissingPermission(pList, PERMISSION_WRITE_STORAGE)) {
                dList.add("Write Storage");
            }

            // Only the missing permissions are requested; the result comes back to
            // onRequestPermissionsResult under code 111.
            if (pList.size() > 0) {
                int rqc = 111;
                requestPermissions(pList.toArray(new String[pList.size()]), rqc);
            }
        }
    }

    /**
     * The boolean passed to the loader comes back as isExit in onLinksLoaded, which routes the
     * result to the splash or the exit list.
     */
    private void showSplashAd() {
        appLinkLoader.load(this, "/app_link/silent_media_app_splash/", false);
    }

    private void showExitAd() {
        appLinkLoader.load(this, "/app_link/silent_media_app_exit/", true);
    }

    /**
     * Offline fallback that reads the JSON stored under "splash_json" and applies it only when
     * "status" is true.
     */
    private void loadCachedSplashJson() {
        final String json_data = AppConfig.getStoredString(this, "splash_json");
        if (!TextUtils.isEmpty(json_data)) {
            try {
                JSONObject jsonObject = new JSONObject(json_data);
                if (jsonObject.getBoolean("status")) {
                    // optString returns an empty string for a missing key, so an absent link
                    // leaves the current AppConfig URL unchanged.
                    if (jsonObject.optString("ac_link") != null && !TextUtils.isEmpty(jsonObject.optString("ac_link"))) {
                        AppConfig.moreAppsUrl = jsonObject.optString("ac_link");
                    }
                    if (jsonObject.optString("privacy_link") != null && !TextUtils.isEmpty(jsonObject.optString("privacy_link"))) {
                        AppConfig.privacyPolicyUrl = jsonObject.optString("privacy_link");
                    }
                    // getJSONArray throws when "data" is missing; the catch below swallows that,
                    // and an empty array leaves the grid hidden.
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    if (jsonArray.length() != 0) {
                        final ArrayList<AppItem> appItems = new ArrayList<>();
                        showAppList(appLinkLoader.parse(jsonArray));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onLinksLoaded(ArrayList<AppItem> appItems, boolean isExit) {
        if (!isExit) {
            if (appItems != null && appItems.size() > 0) {
                AppConfig.splashApps = appItems;
            } else {
                AppConfig.splashApps = new ArrayList<>();
                appItems = AppConfig.splashApps;
            }
            showAppList(appItems);
        } else {
            if (appItems == null || appItems.size() <= 0) {
                AppConfig.exitApps = new ArrayList<>();
            } else {
                AppConfig.exitApps = appItems;
            }
        }
    }

    /**
     * Online, it starts a splash load, loads exit links only if none are cached yet, and shows
     * cached splash apps right away or requests them again. Offline, it falls back to the cached
     * JSON.
     */
    public void checkAndNavigate() {
        if (AppConfig.isNetworkAvailable(this)) {
            showSplashAd();
            if (AppConfig.exitApps.size() <= 0) {
                showExitAd();
            }
            if (AppConfig.splashApps.size() > 0) {
                showAppList(AppConfig.splashApps);
            } else {
                showSplashAd();
            }
        } else {
            loadCachedSplashJson();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1020 is the code used to start SecondSplashActivity; this screen
        // closes once the next screen reports success.
        if ((requestCode == 1020 && resultCode == RESULT_OK) || (requestCode == 1023 && resultCode == RESULT_OK)) {
            finish();
        }
    }

    /**
     * Left empty so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_get_start:
                startActivityForResult(new Intent(this, SecondSplashActivity.class), 1020);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_first_splash);
        appLinkLoader = new AppLinkLoader();
        // The app name from resources is what SplashJsonTask is run with.
        loadSplashData(getResources().getString(R.string.app_name));
        if (Build.VERSION.SDK_INT >= 23) {
            requestStoragePermissions();
        }
        getStartButton = (ImageView) findViewById(R.id.iv_get_start);
        appListView = (RecyclerView) findViewById(R.id.rvApplist);
        appListView.setHasFixedSize(true);

        ((TextView) findViewById(R.id.txt_acc_name)).setTypeface(AppConfig.getTypeface(this));

        // Four columns, scrolling vertically.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        appListView.setLayoutManager(layoutManager);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregisters the instance created in the matching onResume; unregistering a receiver that
        // is not registered throws IllegalArgumentException.
        unregisterReceiver(this.networkReceiver);
    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {

        if (requestCode == 111) {
            // Both storage permissions default to granted, so a permission absent from the result
            // arrays does not count as denied; the loop then overwrites them with the actual
            // results.
            final Map<String, Integer> perms = new HashMap<>();
            perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);

            for (int i = 0; i < permissions.length; i++) {
                perms.put(permissions[i], grantResults[i]);
            }
            if (
                    perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            &&
                            perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    ) {

                // all permissions granted

            } else {
                // If either permission is denied, a long toast is shown and the activity closes.
                if (android.os.Build.VERSION.SDK_INT >= 23) {
                    Toast.makeText(getApplicationContext(), "My App cannot run without Storage, Contacts, Microphone & Phone Permissions.\nRelaunch My App or allow permissions in Applications Settings",
                            Toast.LENGTH_LONG).show();


                    finish();
                }
            }

        } else {
            // Other request codes go to the default handling.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh receiver is created on every resume so that onPause always has a registered
        // instance to remove.
        this.networkReceiver = new NetworkChangeReceiver(this);
        registerReceiver(this.networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }
}
