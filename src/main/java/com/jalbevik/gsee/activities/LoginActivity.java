/*
 * Sign-in screen using a phone number and an SMS code. sendCode validates the phone field through
 * its annotations, then requestCode asks the server for a code off the main thread and, on
 * success, starts a one-second countdown that locks the phone field. Login passes the phone and
 * code to LoginApi. Progress and errors for these requests arrive as Otto bus events, which are
 * received only between onResume and onPause. A CursorLoader on the User table detects completion:
 * once a row with a phone appears, the user is stored globally and MainActivity replaces this
 * screen.
 */
package com.jalbevik.gsee.activities;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.content.ContentProvider;
import com.squareup.otto.Subscribe;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.api.ApiCallback;
import com.jalbevik.gsee.api.LoginApi;
import com.jalbevik.gsee.api.NewLoginApi;
import com.jalbevik.gsee.event.BlankEvent;
import com.jalbevik.gsee.model.request.GetCodeRequest;
import com.jalbevik.gsee.model.response.User;
import com.jalbevik.gsee.ui.LoadingDialog2;
import com.jalbevik.gsee.utils.AppUtils;
import com.jalbevik.gsee.utils.EventTracker;

import eu.inmite.android.lib.validations.form.annotations.NotEmpty;
import eu.inmite.android.lib.validations.form.annotations.RegExp;

import retrofit.RetrofitError;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class LoginActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * FormValidator applies these rules in order: first not empty, then a regex for 11 digits
     * whose first digit is 1 and second is 3, 4, 5, 7 or 8. For example, 13812345678 passes and
     * 12812345678 fails the second rule.
     */
    @Bind(R.id.phone_edit)
    @NotEmpty(messageId = R.string.phone_can_not_empty, order = 1)
    @RegExp(messageId = R.string.phone_format_error, order = 2, value = "^[1][34578][0-9]{9}$")
    EditText phoneEdit;

    @Bind(R.id.phone_cancel)
    ImageView phoneCancel;

    @Bind(R.id.code_edit)
    EditText codeEdit;

    @Bind(R.id.send_code)
    TextView sendCode;

    private GetCodeRequest codeRequest;

    /**
     * Number captured when a code was requested and reused by Login, which is why
     * onSaveInstanceState saves it across recreation.
     */
    private String phone;

    private LoginApi loginApi;

    private User user;

    private Handler handler;

    private String examType;

    /**
     * Seconds left before a new code may be requested; reset to 60 on each successful request and
     * when the countdown ends.
     */
    private int countdown = 60;

    private com.squareup.otto.Bus bus = AppContext.getInstance().getBus();

    private LoadingDialog2 progressDialog;

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Only the first row is read; an empty table, or a row whose phone is empty, leaves the
        // user on this screen. Because a CursorLoader reloads when its URI reports a change, this
        // can run again after a user row is saved, not only at start.
        if (cursor != null && cursor.moveToFirst()) {
            User user = new User();
            user.loadFromCursor(cursor);
            if (!TextUtils.isEmpty(user.getPhone())) {
                AppContext.getInstance().setUser(user);
                EventTracker.trackRegisterSuccess(this);
                AppContext.getInstance().getBus().post(new BlankEvent());
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new CursorLoader(this, ContentProvider.createUri(User.class, null), null, null, null, null);
    }

    @Subscribe
    public void onLoadDataSuccess(ApiCallback.SuccessState successState) {
    }

    @Subscribe
    public void onLoadDataError(ApiCallback.ResultState resultState) {
        // The result's data names which request failed. Both cases close the spinner and make the
        // send label clickable again; a failed code request also relabels it as resend.
        if ("GetCode".equals(resultState.data)) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            sendCode.setClickable(true);
            sendCode.setText("重新发送");
        } else if ("VerifyCode".equals(resultState.data)) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            sendCode.setClickable(true);
        }
    }

    @Subscribe
    public void onLoadDataStart(ApiCallback.DataWrapper dataWrapper) {
        if (dataWrapper != null && "VerifyCode".equals(dataWrapper.value)) {
            progressDialog = LoadingDialog2.show(this, "正在同步您的学习数据...", true, true, null);
        }
    }

    @OnClick(R.id.send_code)
    public void sendCode() {
        EventTracker.trackIdentCode(this);
        // Stored even when validation then fails, so Login uses whatever number was in the field
        // when send was last tapped.
        phone = phoneEdit.getText().toString().trim();
        if (eu.inmite.android.lib.validations.form.FormValidator.validate(LoginActivity.this,
                new eu.inmite.android.lib.validations.form.callback.SimpleToastCallback(LoginActivity.this))) {
            requestCode(phone);
        }
    }

    private void requestCode(String phone) {
        codeRequest = new GetCodeRequest();
        codeRequest.setPhone(phone);
        progressDialog = LoadingDialog2.show(this, "获取验证码...", true, true, null);
        // The request runs on the IO scheduler and its callbacks are delivered on the main thread,
        // so they can touch views directly.
        new NewLoginApi().getCode2(codeRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(String s) {
                        AppUtils.showToastText("验证码发送成功,请注意查收哦");
                        // Cancels any pending tick before restarting from 60, so a second
                        // successful request cannot run two countdowns at once.
                        handler.removeCallbacks(countdownTask);
                        countdown = 60;
                        handler.postDelayed(countdownTask, 1000);
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        sendCode.setClickable(false);
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network-kind Retrofit errors show a fixed message, other Retrofit kinds
                        // show the error's message, and any other error shows its own message.
                        if (e instanceof RetrofitError) {
                            RetrofitError retrofitException = (RetrofitError) e;
                            if (retrofitException.getKind() == RetrofitError.Kind.NETWORK) {
                                Toast.makeText(LoginActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(LoginActivity.this, retrofitException.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(LoginActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        // The send label stays clickable on error because it is only disabled
                        // after a success.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    @OnClick(R.id.phone_cancel)
    public void deletePhoneNumber() {
        phoneEdit.setText("");
    }

    /**
     * Runs once per second on the main-thread handler. Starting from 60, it shows 59, 58 … down to
     * 0 while locking the phone field and hiding its clear icon. On the next tick, about 61
     * seconds after the start, it restores the label, clickability and the phone controls.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (countdown > 0) {
                countdown--;
                sendCode.setText(countdown + "秒重新发送");
                handler.postDelayed(this, 1000);
                phoneEdit.setEnabled(false);
                phoneCancel.setVisibility(View.GONE);

            } else {
                countdown = 60;
                sendCode.setText("获取验证码");
                sendCode.setClickable(true);
                phoneEdit.setEnabled(true);
                phoneCancel.setVisibility(View.VISIBLE);
            }
        }
    };

    @OnClick(R.id.login_btn)
    public void Login() {
        String code = codeEdit.getText().toString().trim();
        // An empty code is rejected locally. The phone is not re-validated here; it comes from the
        // last sendCode call or from the saved state.
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
        } else {
            submitLogin(phone, code);
        }
    }

    private void submitLogin(String phone, String code) {
        codeRequest = new GetCodeRequest();
        codeRequest.setPhone(phone);
        // The session id from the stored account is attached only when the account exists and its
        // id is non-empty.
        if (user != null && !TextUtils.isEmpty(user.getSessionId())) {
            codeRequest.setSessionId(user.getSessionId());
        }
        codeRequest.setCode(code);

        // Delegates verification to LoginApi with the exam type read from the launching intent;
        // nothing is returned here.
        loginApi.verifyCodeAndSave(codeRequest, examType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getSupportActionBar().hide();
        // Views must be bound after setContentView, because binding looks them up in the inflated
        // layout.
        ButterKnife.bind(this);
        examType = getIntent().getStringExtra("examType");
        if (savedInstanceState != null) {
            phone = savedInstanceState.getString("phone");
        }
        user = AppContext.getInstance().getAccount();
        // Starts the User-table loader; onLoadFinished may navigate away at once if a user with a
        // phone is already stored.
        getSupportLoaderManager().initLoader(0, null, this);
        loginApi = new LoginApi(this);
        handler = new Handler();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("phone", phone);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending tick stops the countdown from touching views after destruction, and
        // dismissing the dialog avoids leaking its window.
        handler.removeCallbacks(countdownTask);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        bus.unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        bus.register(this);
    }
}
