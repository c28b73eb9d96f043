/*
 * Hosts a web page on which the user picks a course and target score for the exam type passed as
 * the "examType" intent extra: "1" and "2" load a score page, and "3" loads a category list. The
 * page calls back into Java through WebAppInterface. getUserPlan stores the chosen plan and sends
 * a plan request through PlanApi. When a GetDataEvent is delivered on the Otto bus, the activity
 * tells the page through userPlanCallBack, posts CreatePlanEvent and records a per-type plan flag.
 * A User cursor loader fills AppContext's account, or starts a guest login when no user row
 * exists. Bus and network-event registration follow onResume/onPause, so events arrive only while
 * the activity is in the foreground.
 */
package com.jalbevik.gsee.activities;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.content.ContentProvider;
import com.activeandroid.query.Delete;
import com.github.pwittchen.networkevents.library.ConnectivityStatus;
import com.github.pwittchen.networkevents.library.NetworkEvents;
import com.github.pwittchen.networkevents.library.event.ConnectivityChanged;
import com.google.gson.Gson;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.api.LoginApi;
import com.jalbevik.gsee.api.PlanApi;
import com.jalbevik.gsee.constants.Constants;
import com.jalbevik.gsee.event.CreatePlanEvent;
import com.jalbevik.gsee.event.GetDataEvent;
import com.jalbevik.gsee.model.request.GuestLoginRequest;
import com.jalbevik.gsee.model.request.UserPlanRequest;
import com.jalbevik.gsee.model.response.GetPlanInfo;
import com.jalbevik.gsee.model.response.PlanInfo;
import com.jalbevik.gsee.model.response.User;
import com.jalbevik.gsee.ui.StatusLayout;
import com.jalbevik.gsee.utils.PreferenceUtils;
import com.jalbevik.gsee.utils.Utils;

import java.io.File;
import java.io.UnsupportedEncodingException;

import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;

import timber.log.Timber;

public class SelectCourseActivity extends FragmentActivity implements LoaderManager.LoaderCallbacks<Cursor>{
    @Bind(R.id.webview)
    WebView mWebview;
    @Bind(R.id.network_layout)
    RelativeLayout networkLayout;
    @Bind(R.id.rootLayout)
    StatusLayout mRootLayout;
    @Bind(R.id.contentLayout)
    LinearLayout mContentLayout;
    private String examType;
    private LoginApi mLoginApi;
    private Bus bus;
    private NetworkEvents networkEvents;
    private PlanApi mPlanApi;
    private MyWebViewClient mWebViewClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        getSupportLoaderManager().initLoader(1, null, this);
        // Both are created here so onResume can register them. NetworkEvents posts
        // ConnectivityChanged onto this same bus, where onConnectivityChanged receives it.
        bus = AppContext.getInstance().getBus();
        networkEvents = new NetworkEvents(getApplicationContext(), bus);
    }
    public void initView(){

        setContentView(R.layout.activity_select_course);
        ButterKnife.bind(this);

        mRootLayout.showContentView(mContentLayout);

        mPlanApi = new PlanApi(this);

        examType = getIntent().getStringExtra("examType");

        // Comparing from the literal side means a missing extra (null) does not throw. In that
        // case neither branch runs and no page is loaded.
        if("1".equals(examType) || "2".equals(examType)) {
            mWebview.loadUrl(Constants.url("http://www.courses.example/mobileClient/chooseScorePage?examType=" + examType));

        }else if("3".equals(examType)){
            mWebview.loadUrl(Constants.url("http://www.courses.example/mobileClient/getCategoryList?examType=" + examType));
        }
        unzipWordPackage();

        mWebview.getSettings().setJavaScriptEnabled(true);
        // The page reaches getUserPlan, startStudy and backToSelectExam under the JavaScript name
        // NATIVE_FACADE. Only methods marked @JavascriptInterface are exposed.
        mWebview.addJavascriptInterface(new WebAppInterface(this), "NATIVE_FACADE");
        mWebview.getSettings().setAllowFileAccess(true);
        mWebview.getSettings().setAllowContentAccess(true);
        mWebview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        mWebViewClient = new MyWebViewClient();
        mWebview.setWebViewClient(mWebViewClient);
        mWebview.setWebChromeClient(new MyWebChromeClient());
        // The offline banner starts hidden. onConnectivityChanged shows or hides it afterwards.
        networkLayout.setVisibility(View.GONE);
        getSupportLoaderManager().initLoader(0, null, this);
    }
    @Override
    protected void onResume(){
        super.onResume();
        // While the activity is paused, it receives neither GetDataEvent nor connectivity events.
        bus.register(this);
        networkEvents.register();
    }

    @Override
    protected void onPause(){
        super.onPause();
        bus.unregister(this);
        networkEvents.unregister();
    }
    @OnClick(R.id.network_layout)
    public void showNetWorkError(){
        Intent intent = new Intent(SelectCourseActivity.this,NetWorkErrorActivity.class);
        startActivity(intent);
    }
    private class WebAppInterface {
        Context mContext;

        /** Instantiate the interface and set the context */
        WebAppInterface(Context c) {
            mContext = c;
        }

        /** Save the plan chosen on the web page and request the user's plan */
        @JavascriptInterface
        public void getUserPlan(String json) throws UnsupportedEncodingException {
            Timber.d(json);
            GetPlanInfo mGetPlanInfo = new Gson().fromJson(json, GetPlanInfo.class);
            if(mGetPlanInfo != null){
                // Existing PlanInfo rows whose type matches the parsed exam type are removed
                // before the new plan is saved.
                new Delete().from(PlanInfo.class).where("type=?",mGetPlanInfo.getExamType()).execute();
                mGetPlanInfo.save();
                // The int exam type is stored as a string. For example, 2 becomes "2", which
                // SelectScoreActivity later parses back with Integer.parseInt.
                PreferenceUtils.build(SelectCourseActivity.this).level(mGetPlanInfo.getExamType()+"");

                UserPlanRequest request = new UserPlanRequest();

                request.setExamType(mGetPlanInfo.getExamType());
                request.setUserChosenScore(mGetPlanInfo.getUserChosenScore());
                // This relies on AppContext already holding an account, set by onLoadFinished from
                // the stored User or by the guest-login path.
                request.setSessionId(AppContext.getInstance().getAccount().getSessionId());

                String post = new Gson().toJson(request);
                // The request body is declared as application/json. The explicit UTF-8 encoding is
                // why this method declares UnsupportedEncodingException.
                TypedInput typedInput = new TypedByteArray("application/json", post.getBytes("UTF-8"));
                mPlanApi.getUserPlanString(typedInput);
            }
        }
        @JavascriptInterface
        public void startStudy(){
            Intent intent = new Intent(SelectCourseActivity.this,ExperienceActivity.class);
            startActivity(intent);
            // Finishing here means Back from ExperienceActivity does not return to this page.
            finish();
        }
        /**
         * Close this page
         */
        @JavascriptInterface
        public void backToSelectExam() {
            finish();
        }
    }

    /**
     * 返回键先回退网页历史
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the web page's history. Only when the page cannot go back does the
        // default handling run, which closes the activity.
        boolean handled=true;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebview.canGoBack()) {
            mWebview.goBack();
            return handled;

        }else
            handled=super.onKeyDown(keyCode, event);
        return handled;
    }



    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        // Only loader id 1 is backed by a CursorLoader, which queries the whole User table.
        if(id == 1){
            return new CursorLoader(this, ContentProvider.createUri(User.class,null),
                    null,
                    null, null, null);
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // moveToFirst is false on an empty cursor, so "no stored user" leads to guest login.
        // Otherwise only the first row is loaded.
        if (data != null && data.moveToFirst()) {
            if (loader.getId() == 1) {
                final User user = new User();
                user.loadFromCursor(data);
                AppContext.getInstance().setAccount(user);
            }

        } else {
            if(loader.getId() ==1){
                GuestLoginRequest guestLoginRequest = new GuestLoginRequest();
                mLoginApi = new LoginApi(SelectCourseActivity.this);
                mLoginApi.guestLogin(guestLoginRequest);
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }
    @Subscribe
    public void getDataSuccess(GetDataEvent event){
        PreferenceUtils.build(this).isReset(false);
        mWebview.loadUrl("javascript:userPlanCallBack()");
        AppContext.getInstance().getBus().post(new CreatePlanEvent());
        
        if("1".equals(examType)){
            PreferenceUtils.build(this).hasCet4Plan(true);
        }else if("2".equals(examType)){
            PreferenceUtils.build(this).hasCet6Plan(true);
        }else if("3".equals(examType)){
            PreferenceUtils.build(this).hasMitPlan(true);
        }
    }
    /**
     * Deletes the stored vocabulary zip for the current exam type when the matching plan-deadline
     * preference reads 0. An unknown exam type deletes nothing.
     */
    private void unzipWordPackage(){
        if("1".equals(examType) && PreferenceUtils.build(this).cet4PlanDeadline()==0){
            File file = new File(Utils.getAppRootDirPath() + "cet4Voc.zip");
            if(file.exists()){
                file.delete();
            }
        } else if ("2".equals(examType) && PreferenceUtils.build(this).cet6PlanDeadline()==0){
            File file = new File(Utils.getAppRootDirPath() + "cet6Voc.zip");
            if(file.exists()){
                file.delete();
            }
        }else if("3".equals(examType) && PreferenceUtils.build(this).cet6PlanDeadline()==0){
            File file = new File(Utils.getAppRootDirPath() + "graduateVoc.zip");
            if(file.exists()){
                file.delete();
            }
        }
    }
    private class MyWebViewClient extends WebViewClient{
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            if (!(url == null)) {
                if (url.contains("taste")){

                }
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // 设置标题
            SelectCourseActivity.this.setTitle(view.getTitle());
        }
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }
    private class MyWebChromeClient extends WebChromeClient{

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }
    }

    @Subscribe
    public void onConnectivityChanged(ConnectivityChanged event) {
        if(event.getConnectivityStatus() == ConnectivityStatus.OFFLINE){
            // The null check guards against the event arriving when the bound view is absent. Any
            // status other than OFFLINE hides the banner.
            if(networkLayout != null){
                networkLayout.setVisibility(View.VISIBLE);

            }
        }else {
            if(networkLayout != null){
                networkLayout.setVisibility(View.GONE);
            }
        }
    }

}
