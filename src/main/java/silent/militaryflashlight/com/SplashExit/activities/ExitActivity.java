/*
 * Lays out AppConfig.exitApps as a grid of AppListAdapter tiles, and onClick decides the result
 * the caller gets back.
 */
package silent.militaryflashlight.com.SplashExit.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import silent.militaryflashlight.com.R;

import unnamed.AppConfig;
import unnamed.AppListAdapter;

/**
 * Shows the exit apps and asks whether to exit: yes reports RESULT_OK, no just closes this screen.
 */
public class ExitActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        RecyclerView exitAppsView = (RecyclerView) findViewById(R.id.rv_exit_apps);
        // Three columns, scrolling vertically, not reversed.
        exitAppsView.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        // The adapter keeps the list object that exitApps holds now, so a list assigned to that
        // field later is not shown.
        exitAppsView.setAdapter(new AppListAdapter(this, AppConfig.exitApps));
    }

    public void onClick(View v) {
        if (v.getId() == R.id.btn_yes) {
            setResult(RESULT_OK);
        }
        // Any other view finishes without setting a result, so the caller sees RESULT_CANCELED.
        finish();
    }
}
