/*
 * Drives phone-number registration: the user validates a phone number, requests an SMS
 * verification code, then submits code and password in a registration request whose result starts
 * the exam-type screen. Network calls run on the IO scheduler, deliver on the main thread and are
 * tracked through addSubscription. A Handler-driven countdown locks the send-code link and phone
 * field for about a minute after a code is sent. The activity listens on the app-wide Otto bus and
 * closes on RegisterSuccessEvent; it registers in onCreate and unregisters in onDestroy, where it
 * also stops the countdown.
 */
package com.jalbevik.gsee.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.api.NewLoginApi;
import com.jalbevik.gsee.event.RegisterSuccessEvent;
import com.jalbevik.gsee.model.request.UserRegisterRequest;
import com.jalbevik.gsee.model.response.User;
import com.jalbevik.gsee.ui.LoadingDialog;
import com.jalbevik.gsee.utils.DownloadHelper;

import eu.inmite.android.lib.validations.form.FormValidator;
import eu.inmite.android.lib.validations.form.annotations.NotEmpty;
import eu.inmite.android.lib.validations.form.annotations.RegExp;

import retrofit.RetrofitError;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterActivity extends BaseActivity {

    private Bus eventBus;
    private LoadingDialog loadingDialog;
    private NewLoginApi loginApi;

    /**
     * FormValidator reads these annotations in order: empty is rejected first, then the pattern
     * requires 11 digits starting with 1 and a second digit from 3, 4, 5, 7 or 8. For example,
     * "13812345678" passes and "12812345678" fails on its second digit.
     */
    @NotEmpty(messageId = R.string.phone_can_not_empty, order = 1)
    @RegExp(messageId = R.string.phone_format_error, order = 2, value = "^[1][34578][0-9]{9}$")

    @Bind(R.id.edit_phone_number) EditText mEditPhoneNumber;
    @Bind(R.id.edit_code) EditText mEditCode;
    @Bind(R.id.tv_send_code) TextView mTvSendCode;
    @Bind(R.id.edit_password) EditText mEditPassword;
    @Bind(R.id.iv_eye) ImageView mIvEye;
    @Bind(R.id.btn_register) Button mBtnRegister;

    private int themeColor;
    private int grayColor;
    /**
     * The Handler is created while the activity is constructed on the main thread, so
     * countdownRunnable runs there and may touch views.
     */
    private Handler handler = new Handler();
    /**
     * Seconds left before another code may be requested; countdownRunnable decrements it and puts
     * it back to 60 when it reaches zero.
     */
    private int countdownSeconds = 60;
    private String phoneNumber;
    /**
     * Tracks whether the password is shown as plain text; showPass flips it after swapping the
     * icon and transformation.
     */
    private boolean passwordVisible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Views must be bound before any handler touches them; all later methods assume the @Bind
        // fields are non-null.
        ButterKnife.bind(this);

        grayColor = getResources().getColor(R.color.color_shenhui);
        themeColor = getResources().getColor(R.color.new_theme_color);
        loginApi = new NewLoginApi();
        setActionBarTitle("新同学注册");
        initActionBar();
        eventBus = AppContext.getInstance().getBus();
        eventBus.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        eventBus.unregister(this);
        // Removing pending ticks stops countdownRunnable from running after unbind has nulled
        // mTvSendCode and mEditPhoneNumber.
        handler.removeCallbacks(countdownRunnable);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissing on pause keeps the dialog from outliving the visible activity, for example
        // when a successful register starts another screen.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Each tick reschedules itself one second later. Starting from 60, the first tick shows 59 and
     * the 60th shows 0. The next tick sees 0, restores the label, colour, clickability and phone
     * field, and stops rescheduling, so the lock lasts about 61 seconds.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            if (countdownSeconds > 0) {
                countdownSeconds--;
                mTvSendCode.setText("重新发送(" + countdownSeconds + ")");
                mTvSendCode.setTextColor(grayColor);
                handler.postDelayed(this, 1000);
                mEditPhoneNumber.setEnabled(false);
            } else {
                countdownSeconds = 60;
                mTvSendCode.setText("获取验证码");
                mTvSendCode.setTextColor(themeColor);
                mTvSendCode.setClickable(true);
                mEditPhoneNumber.setEnabled(true);
            }
        }
    };


    /**
     * 发送验证码
     */
    private void requestVerifyCode(String phone) {
        loadingDialog = LoadingDialog.show(this, "获取验证码...", true, true, null);
        // The code request runs on the IO scheduler and its callbacks run on the main thread, so
        // they can update views and the dialog directly.
        addSubscription(new NewLoginApi().getVerifyCode(phone).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(String s) {
                DownloadHelper.showToast("验证码发送成功,请注意查收哦");
                // Clearing any pending tick first keeps a single countdown chain running even if a
                // code is sent again.
                handler.removeCallbacks(countdownRunnable);
                handler.postDelayed(countdownRunnable, 1000);
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // The send-code link stays unclickable until countdownRunnable reaches zero and
                // re-enables it.
                mTvSendCode.setClickable(false);
                loadingDialog.dismiss();
            }

            @Override
            public void onError(Throwable throwable) {
                // Network failures of this error type show a network message; other kinds of
                // this error show the error's message.
                if (throwable instanceof RetrofitError) {
                    if (((RetrofitError) throwable).getKind() == RetrofitError.Kind.NETWORK) {
                        Toast.makeText(RegisterActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(RegisterActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(RegisterActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                }

                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }
        }));
    }


    @OnClick(R.id.tv_send_code)
    public void sendCode() {
        // The trimmed number is kept in phoneNumber so it is sent exactly as it was validated.
        phoneNumber = mEditPhoneNumber.getText().toString().trim();

        // validate checks the annotated fields of this activity; on failure SimpleToastCallback
        // shows that rule's message as a toast and no request is made.
        if (FormValidator.validate(this,new eu.inmite.android.lib.validations.form.callback.SimpleToastCallback(this))){
            requestVerifyCode(phoneNumber);
        }
    }

    @OnClick(R.id.iv_eye)
    public void showPass() {
        // Plain-text display uses HideReturnsTransformationMethod and masked display uses
        // PasswordTransformationMethod; the icon mirrors the state being switched to.
        if (!passwordVisible) {
            mIvEye.setImageResource(R.drawable.icon_open_eye);
            mEditPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mIvEye.setImageResource(R.drawable.icon_close_eye);
            mEditPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        passwordVisible = !passwordVisible;
        mEditPassword.postInvalidate();
        CharSequence text = mEditPassword.getText();
        // After the text is re-displayed, the cursor is moved to the end so typing continues after
        // the last character.
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }

    /**
     * 注册新用户
     */

    @OnClick(R.id.btn_register)
    public void register() {

        // The code and password are trimmed, so surrounding spaces are not part of the submitted
        // password.
        String verifyCode = mEditCode.getText().toString().trim();
        String password = mEditPassword.getText().toString().trim();

        phoneNumber = mEditPhoneNumber.getText().toString().trim();
        // Only the annotated phone field goes through FormValidator. Code and password are then
        // checked by hand in this order: code not empty, password not empty, password accepted by
        // isValidPassword. Each failure shows a toast and sends nothing.
        if (FormValidator.validate(this,new eu.inmite.android.lib.validations.form.callback.SimpleToastCallback(this))) {

            if (TextUtils.isEmpty(verifyCode)) {
                DownloadHelper.showToast("验证码不能为空");
            } else if (TextUtils.isEmpty(password)) {
                DownloadHelper.showToast("密码不能为空");
            } else if (!DownloadHelper.isValidPassword(password)) {
                DownloadHelper.showToast("密码需为6-20位英文及数字");
            } else {
                // Disabling the button blocks duplicate submissions while the request is pending;
                // both onNext and onError make it clickable again.
                mBtnRegister.setClickable(false);
                loadingDialog = LoadingDialog.show(this, "注册中...", true, true, null);
                UserRegisterRequest userRegisterRequest = new UserRegisterRequest();
                userRegisterRequest.setPhone(phoneNumber);
                userRegisterRequest.setCode(verifyCode);
                userRegisterRequest.setOsType("1");
                // Only the output of encryptPassword is placed in the request, never the typed
                // password.
                userRegisterRequest.setUserPass(DownloadHelper.encryptPassword(password));
                userRegisterRequest.setChannelName(DownloadHelper.getMetaData("UMENG_CHANNEL", this));

                addSubscription(loginApi.register(userRegisterRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<User>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(User user) {
                        // Success starts ChangeExamTypeActivity with the returned exam type and
                        // option "register" but does not finish this activity; closing is left to
                        // registerSuccess.
                        Intent intent = new Intent(RegisterActivity.this, ChangeExamTypeActivity.class);
                        intent.putExtra("examType", user.getExamType());
                        intent.putExtra("option", "register");
                        RegisterActivity.this.startActivity(intent);
                        loadingDialog.dismiss();
                        mBtnRegister.setClickable(true);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (throwable instanceof RetrofitError) {
                            if (((RetrofitError) throwable).getKind() == RetrofitError.Kind.NETWORK) {
                                Toast.makeText(RegisterActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(RegisterActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(RegisterActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        mBtnRegister.setClickable(true);
                    }
                }));
            }
        }

    }

    /**
     * Otto calls this when a RegisterSuccessEvent is posted on the shared bus while the activity
     * is registered, closing the registration screen.
     */
    @Subscribe
    public void registerSuccess(RegisterSuccessEvent event) {
        finish();
    }
}
