/*
 * Settings screen. onCreate inflates and binds the layout, shows the app's version name, and takes
 * the app-wide event bus and a main-thread Handler that later methods depend on. Each row's click
 * handler starts another screen, checks for updates, opens the store listing, or shows the cache
 * dialog. That dialog is closed by countdownTask, which reposts itself through the handler;
 * onDestroy cancels it and dismisses the dialog.
 */
package com.jalbevik.gsee.activities;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Bus;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.ui.LoadingDialog2;
import com.jalbevik.gsee.utils.UpdateManager;

public class SettingActivity extends ShareActivity {

    private Bus bus;
    @Bind(R.id.version_tv)TextView version;
    private Handler handler;
    private LoadingDialog2 progressDialog;
    private int countdown = 3;
    // Keeps the dialog open for a few seconds, then closes it and resets the countdown
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Starting from 3, with the first run 1 s after clearCache, the runs at about 1, 2 and
            // 3 s count down to 0, and the run at about 4 s dismisses the dialog.
            if (countdown > 0) {
                countdown--;
                handler.postDelayed(this, 1000);
            } else {
                countdown = 3;
                progressDialog.dismiss();
            }
        }
    };

    /**
     * Reads versionName from the package manager for this app's own package. If the lookup throws,
     * the fallback text set first is returned instead.
     */
    public String initActionBar() {
        String version = "版本号未知";
        PackageManager manager;
        PackageInfo info = null;
        manager = this.getPackageManager();
        try {
            info = manager.getPackageInfo(this.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        setLeftTitle("设置");
        showBackButton();
        version.setText("V" + initActionBar());
        bus = AppContext.getInstance().getBus();
        // Created here on the main thread, so countdownTask runs there and may touch the dialog.
        handler = new Handler();
    }

    @OnClick(R.id.about_rl) public void about() {
        startActivity(new Intent(this, AppActivity.class));
    }

    @OnClick(R.id.friends) public void friends() {
        startActivity(new Intent(this, MyRecommandFriendsActivity.class));
    }

    @OnClick(R.id.recommend_person_container) public void enterRecommendPerson() {
        Intent intent = new Intent(this, RecommendPersonActivity.class);
        // Same target as addInviteCode; only this extra, set to true, tells the two entries apart.
        intent.putExtra("recommand", true);
        startActivity(intent);
    }

    @OnClick(R.id.addInviteCodeLayout) public void addInviteCode() {
        startActivity(new Intent(this, RecommendPersonActivity.class));
    }

    @OnClick(R.id.version_rl) public void updateVersion() {
        UpdateManager.checkUpdate(this, true);
    }

    @OnClick(R.id.clear_rl) public void clearCache(){
        progressDialog = LoadingDialog2.show(this,"正在清除缓存",false,false,null);
        handler.postDelayed(countdownTask,1000);
    }

    @OnClick(R.id.rl_score) public void score() {
        try {
            // Opening the market URI needs an app that handles it; when none is installed,
            // startActivity throws and the catch below only logs it.
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // 要求开启到新的任务栈
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override protected void onResume() {
        super.onResume();
        // Paired with bus.unregister in onPause, so this activity is on the bus only while in the
        // foreground.
        bus.register(this);
    }

    @Override protected void onPause() {
        super.onPause();
        bus.unregister(this);
    }

    @Override protected void onDestroy() {
        // Cancelling the pending tick first keeps countdownTask from dismissing the dialog after
        // the activity is gone.
        handler.removeCallbacks(countdownTask);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

}
