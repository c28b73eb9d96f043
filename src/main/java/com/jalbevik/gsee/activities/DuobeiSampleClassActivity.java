/*
 * Plays a trial class video from the url intent extra in a CustomeVideoView. onCreate sets the
 * title, hides the class tip for a non-zero classFlag and prepares the video. Rotation resizes the
 * video between a 220dp portrait strip and full screen and toggles the action bar, and Back in
 * landscape requests portrait first. A full wake lock is held from onResume to onPause, and the
 * shared PlayerManager is released in onDestroy.
 */
package com.jalbevik.gsee.activities;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalbevik.gsee.R;
import com.jalbevik.gsee.player.PlayerManager;
import com.jalbevik.gsee.ui.CustomeVideoView;
import com.jalbevik.gsee.utils.DownloadHelper;

/**
 * 多贝试听课界面
 */
public class DuobeiSampleClassActivity extends BaseActivity {

    @Bind(R.id.videoView)
    CustomeVideoView mVideoView;
    @Bind(R.id.tv_room_title)
    TextView mTvRoomTitle;
    @Bind(R.id.tv_class_tip)
    TextView classTip;
    //播放器管理
    private PlayerManager playerManager;
    //标识横屏时BACK后是否应该转竖屏
    private boolean fullScreenOnBack = true;
    //屏幕灯光控制
    private PowerManager powerManager;
    /**
     * Each acquire in onResume is matched by the release in onPause.
     */
    private PowerManager.WakeLock wakeLock;

    //视频地址
    private String videoUrl;

    //课程标题
    private String roomTitle;
    private int classFlag;


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The video view is given the new orientation before the layout change; onKeyDown reads
        // the orientation back from the view.
        mVideoView.setOrientation(newConfig.orientation);
        com.talmevel.utils.LogUtil.e("方向" + newConfig.orientation);
        // In portrait the video gets a fixed 220dp height. In landscape it fills the parent.
        // Other values keep the current layout.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            getSupportActionBar().show();
            // The 220dp height is converted to pixels with DownloadHelper.dpToPx before it goes
            // into the layout params.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) DownloadHelper.dpToPx(220.0F, this));
            mVideoView.setLayoutParams(params);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getSupportActionBar().hide();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            mVideoView.setLayoutParams(params);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duobei_sample);
        ButterKnife.bind(this);

        //初始化屏幕光常亮控制
        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        wakeLock = this.powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");

        initActionBar();
        videoUrl = getIntent().getStringExtra("url");
        roomTitle = getIntent().getStringExtra("roomTitle");
        classFlag = getIntent().getIntExtra("classFlag", 0);
        // A null or empty roomTitle extra falls back to the title 试听课.
        if (TextUtils.isEmpty(roomTitle))
            setActionBarTitle("试听课");
        else
            setActionBarTitle(roomTitle);
        // classFlag defaults to 0 when the extra is missing, which keeps the class tip visible;
        // any other value hides it.
        if (classFlag != 0)
            classTip.setVisibility(View.GONE);
        mVideoView.setVideo(videoUrl, true);
        mVideoView.setTitleVisibility(View.GONE);
        mVideoView.prepareSurface();
        // Fetched after playback has been set up and released in onDestroy.
        playerManager = PlayerManager.getInstance();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        playerManager.release();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back consumes the key and requests portrait only when fullScreenOnBack is set
                // and the video view reports landscape; otherwise default Back handling runs.
                if (fullScreenOnBack && mVideoView.getmOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onPause() {
        super.onPause();
        wakeLock.release(); // 释放电源锁
    }

    @Override
    protected void onResume() {
        super.onResume();
        wakeLock.acquire(); //俘获电源锁，保持屏幕常亮
    }

}
