/*
 * Shows a live class room in a WebView. onCreate reads roomId and roomTitle from the intent and
 * sets up the action bar. It then asks NewCourseApi for the room URL and configures the WebView
 * while the status layout shows loading. The URL arrives on the main thread and is loaded into the
 * WebView, or the status layout switches to its error view. A full wake lock keeps the screen on
 * between onResume and onPause, and in landscape the action bar is hidden and Back first returns
 * to portrait.
 */
package com.jalbevik.gsee.activities;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalbevik.gsee.R;
import com.jalbevik.gsee.api.NewCourseApi;
import com.jalbevik.gsee.ui.NewStatusLayout;

import java.util.HashMap;
import java.util.Map;

import retrofit.RetrofitError;

import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 多贝课堂界面
 */
public class DuoBeiClassActivity extends BaseActivity implements NewStatusLayout.RetryLoadDataListener {

    @Bind(R.id.webview)
    WebView mWebView;
    @Bind(R.id.status_layout)
    NewStatusLayout mStatusLayout;
    //屏幕灯光控制
    private PowerManager powerManager;
    /**
     * Created in onCreate; each acquire in onResume is matched by the release in onPause.
     */
    private PowerManager.WakeLock wakeLock;
    //课程api
    private NewCourseApi courseApi;
    private int roomId;
    private String roomTitle;


    /**
     * Requests the room URL for the current session and roomId on a new thread and hands the
     * result to the main thread. There, onNext loads the URL and shows the WebView, while onError
     * shows the error view and adds a toast only for network failures.
     */
    private void loadRoomUrl() {
        Map<String, String> params = new HashMap<>();
        params.put("sessionId", getUserInfo().getSessionId());
        params.put("roomId", roomId + "");
        addSubscription(courseApi.getRoomUrl(params).subscribeOn(Schedulers.newThread()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
                new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(String url) {
                        mWebView.loadUrl(url);
                        mStatusLayout.showContent(mWebView);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mStatusLayout.showError(mWebView);
                        if (e instanceof RetrofitError && ((RetrofitError) e).getKind() == RetrofitError.Kind.NETWORK) {
                            Toast.makeText(DuoBeiClassActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }));
    }

    /**
     * Overridden without calling super, so a call here only re-requests the room URL; onCreate
     * calls super.initActionBar() directly to get the base action bar set up.
     */
    @Override
    public void initActionBar() {
        loadRoomUrl();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        com.talmevel.utils.LogUtil.e("方向" + newConfig.orientation);
        // Any other orientation value changes nothing.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            getSupportActionBar().show();
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getSupportActionBar().hide();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duobei_class);

        ButterKnife.bind(this);
        //初始化屏幕光常亮控制
        powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        wakeLock = this.powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
        super.initActionBar();
        // roomId falls back to 0 when the intent carries no roomId extra.
        roomId = getIntent().getIntExtra("roomId",0);
        roomTitle = getIntent().getStringExtra("roomTitle");
        setActionBarTitle(roomTitle);
        courseApi = new NewCourseApi();

        // The request runs on a new thread and its result is posted to the main thread, so the
        // WebView setup and showLoading below finish before onNext or onError can switch the
        // status layout.
        loadRoomUrl();
        mWebView.setWebViewClient(new RoomWebViewClient());
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mStatusLayout.showLoading(mWebView);
        mStatusLayout.setRetryLoadDataListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mWebView.removeAllViews();
        mWebView.destroy();
        mWebView = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back while landscape is requested switches to portrait and consumes the key; in
                // any other case Back falls through to the default handling.
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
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
        mWebView.reload();
        wakeLock.release(); // 释放电源锁
    }

    @Override
    protected void onResume() {
        super.onResume();
        wakeLock.acquire(); //俘获电源锁，保持屏幕常亮
    }


    class RoomWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every URL the page navigates to is loaded into this same WebView and true is
            // returned, so links stay inside the activity.
            mWebView.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            com.talmevel.utils.LogUtil.e("onPageFinished" + url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            com.talmevel.utils.LogUtil.e("onPageStarted" + url);
        }
    }
}
