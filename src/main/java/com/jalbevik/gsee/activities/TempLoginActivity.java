/*
 * Picks the start screen from a stored account, or else offers login by phone, QQ or Weibo. The
 * first load looks for a saved user with a token type. A user not flagged as old is sent straight
 * to the home screen. Otherwise the login layout is built. Each login path hands its credentials
 * to LoginApi. Progress, success and error arrive back as events on the app-wide bus, which this
 * screen subscribes to while it exists.
 */
package com.jalbevik.gsee.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.content.ContentProvider;
import com.google.gson.Gson;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.api.LoginApi;
import com.jalbevik.gsee.api.MyCallBack;
import com.jalbevik.gsee.model.request.LoginRequest;
import com.jalbevik.gsee.model.response.QQResult;
import com.jalbevik.gsee.model.response.User;
import com.jalbevik.gsee.ui.ProgressHUD;
import com.jalbevik.gsee.utils.PreferenceUtils;
import com.jalbevik.gsee.utils.Utils;

import eu.inmite.android.lib.validations.form.FormValidator;
import eu.inmite.android.lib.validations.form.annotations.NotEmpty;
import eu.inmite.android.lib.validations.form.annotations.RegExp;
import eu.inmite.android.lib.validations.form.callback.SimpleToastCallback;

public class TempLoginActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor>, IUiListener, WeiboAuthListener {
    private LoginRequest loginRequest;
    private LoginApi loginApi;
    private String phone;
    private String passWord;

    private Oauth2AccessToken mAccessToken;

    private SsoHandler mSsoHandler;

    /**
     * Validation runs in order: phone first, then password. The pattern requires exactly 11
     * digits, starting with 1 and then one of 3, 4, 5, 7 or 8. For example "13812345678" passes
     * and "12812345678" fails on the second digit.
     */
    @NotEmpty(messageId = R.string.phone_can_not_empty, order = 1)
    @RegExp(messageId = R.string.phone_format_error, value = "^[1][34578][0-9]{9}$")
    @Bind(R.id.phone_edit)
    @Nullable
    EditText mPhoneEdit;// 电话号码

    @NotEmpty(messageId = R.string.password_can_not_empty, order = 2)
    @Bind(R.id.password_edit)
    @Nullable
    EditText mPasswordEdit;// 密码输入框

    @Bind(R.id.register_btn)
    @Nullable
    ImageView mRegisterBtn;// 登陆按钮

    @OnClick(R.id.register)
    @Nullable
    public void register() {
    }

    @OnClick(R.id.findPasswordTextView)
    @Nullable
    public void findPassword() {
    }

    /**
     * FormValidator checks the annotated fields and shows a toast for a failure; the request is
     * only built and sent when every rule passes.
     */
    private void login() {
        if (FormValidator.validate(this, new SimpleToastCallback(this))) {
            phone = mPhoneEdit.getText().toString().trim();
            passWord = mPasswordEdit.getText().toString().trim();
            loginRequest = new LoginRequest();
            loginRequest.setUserPass(passWord);
            loginRequest.setPhone(phone);

            // Disabling the button blocks duplicate submissions until the progress dialog is
            // cancelled or an error event arrives.
            mRegisterBtn.setClickable(false);
            loginApi.loginByPhone(loginRequest);
        }

    }

    /**
     * Both the layout binding and loginApi exist only after this runs, so the click handlers and
     * bus handlers depend on onLoadFinished having chosen the login view.
     */
    private void initLoginView() {

        setContentView(R.layout.activity_temp_login);
        ButterKnife.bind(this);

        loginApi = new LoginApi(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // No layout is set here; the screen stays empty until the stored-user query finishes and
        // onLoadFinished decides what to show.
        getSupportLoaderManager().initLoader(0, null, this);

        setTitle("登录");

        // Registration must be matched by the unregister in onDestroy, or the bus would keep
        // delivering events to a destroyed activity.
        mBus = AppContext.getInstance().getBus();
        mBus.register(this);
    }

    private Bus mBus;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        mBus.unregister(this);
    }

    @OnClick(R.id.btn_sina_login)
    @Nullable
    public void sinaLogin() {
        // Builds the Weibo authorisation with the app key, redirect address and the
        // comma-separated permission scopes requested from the user.
        WeiboAuth mWeiboAuth = new WeiboAuth(this, "YOUR_WEIBO_APP_KEY",
                "http://www.app.example", "email,direct_messages_write,direct_messages_read," +
                "friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog");
        mSsoHandler = new SsoHandler(TempLoginActivity.this, mWeiboAuth);
        // The result reaches onComplete(Bundle) or onWeiboException. For the SSO flow it only
        // arrives if onActivityResult forwards the result.
        mSsoHandler.authorize(this);
    }


    @OnClick(R.id.btn_qq_login)
    @Nullable
    public void qqLogin() {
        final Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());
        // An existing valid QQ session is logged out first, so every tap starts a fresh login with
        // the "all" scope.
        if (mTencent.isSessionValid()) {
            mTencent.logout(this);
        }
        mTencent.login(this, "all", this);
    }

    @OnClick(R.id.register_btn)
    @Nullable
    public void loginByPhone() {
        login();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // SSO 授权回调
        if (mSsoHandler != null) {
            // Forwards the activity result so the Weibo SSO handler can finish authorisation and
            // call this activity's WeiboAuthListener methods.
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        // Selects users whose token type column is not null, meaning an account stored by an
        // earlier login.
        return new CursorLoader(this, ContentProvider.createUri(User.class, null), null, "tokentype not null ", null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        if (cursor != null && cursor.moveToFirst()) {
            User appAccout = new User();
            appAccout.loadFromCursor(cursor);
            AppContext.getInstance().setAccount(appAccout);
            // Only a stored user whose old-user flag is not "1" skips the login screen. That user
            // gets level "3" saved before going to HomeActivity. A user flagged "1" must log in
            // again.
            if (!"1".equals(appAccout.getIsOldUser())) {
                PreferenceUtils.build(this).level("3");
                Intent intent = new Intent(this, HomeActivity.class);
                startActivity(intent);
                finish();
            } else {
                initLoginView();
            }
        } else {
            initLoginView();
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onComplete(Object o) {
        // QQ's login response is converted to text and parsed with Gson into QQResult before
        // asking LoginApi for the QQ user info.
        String content = o.toString();
        Gson mGson = new Gson();
        QQResult qqResult = mGson.fromJson(content, QQResult.class);
        loginApi.getQQUserInfo(qqResult);
    }

    @Override
    public void onError(UiError uiError) {

    }



    @Override
    public void onComplete(Bundle values) {
        // Parses the Weibo authorisation bundle. Only a valid session's token and uid are passed
        // on to fetch the Weibo user info.
        mAccessToken = Oauth2AccessToken.parseAccessToken(values);
        if (mAccessToken.isSessionValid()) {
            loginApi.getSinaUserInfo2(mAccessToken.getToken(), mAccessToken.getUid());
        } else {
            values.getString("code");
        }
    }

    @Override
    public void onWeiboException(WeiboException e) {

    }


    private ProgressHUD mProgressBar;

    @Subscribe
    public void onLoadDataStart(MyCallBack.OnStartEvent onStartEvent) {

        // Shows a cancellable dialog; cancelling it re-enables the login button.
        mProgressBar = ProgressHUD.show(this, "正在登录...", true, true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mRegisterBtn.setClickable(true);

            }
        });
        mProgressBar.setCanceledOnTouchOutside(false);
    }

    @Subscribe
    public void onLoadDataError(MyCallBack.OnErrorEvent onErrorEvent) {
        // Acts only if a start event already created the dialog. It closes the dialog and restores
        // the button, and only a network error gets a toast.
        if (mProgressBar != null) {
            mProgressBar.dismiss();
            mRegisterBtn.setClickable(true);
            switch (onErrorEvent.error) {
                case NETWORKERROR:
                    Utils.showShortToast("网络连接失败");
                    break;
                default:
                    break;
            }
        }

    }

    @Subscribe
    public void onLoadDataSuccess(MyCallBack.OnSuccessEvent onSuccessEvent) {
        // Success only closes the dialog and updates the button state.
        if (mProgressBar != null) {
            mProgressBar.dismiss();
            mRegisterBtn.setEnabled(true);
        }
    }
}
