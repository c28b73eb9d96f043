/*
 * Logs a user in with a phone number and an SMS verification code. Send code validates the phone
 * field and requests a code through NewLoginApi; on success it starts a 60 second countdown that
 * keeps the send label and phone field disabled. Login validates again, checks that the code is
 * not empty and sends both in a UserRegisterRequest. The returned User's sessionId and examType
 * are passed to ResetPasswordActivity. The activity finishes on a LoginSuccessEvent from the bus
 * or when switching to password login.
 */
package com.jalbevik.gsee.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.api.NewLoginApi;
import com.jalbevik.gsee.event.LoginSuccessEvent;
import com.jalbevik.gsee.model.request.UserRegisterRequest;
import com.jalbevik.gsee.model.response.User;
import com.jalbevik.gsee.ui.LoadingDialog;
import com.jalbevik.gsee.utils.DownloadHelper;

import eu.inmite.android.lib.validations.form.FormValidator;
import eu.inmite.android.lib.validations.form.annotations.NotEmpty;
import eu.inmite.android.lib.validations.form.annotations.RegExp;

import retrofit.RetrofitError;

import rx.Subscriber;
import rx.schedulers.Schedulers;

public class LoginByCodeActivity extends BaseActivity {


    /**
     * FormValidator checks these in order: first non-empty, then 11 digits starting with 1 whose
     * second digit is 3, 4, 5, 7 or 8. For example 13812345678 passes, while 12812345678 fails the
     * second rule and shows phone_format_error.
     */
    @NotEmpty(messageId = R.string.phone_can_not_empty, order = 1)
    @RegExp(value = "^[1][34578][0-9]{9}$", messageId = R.string.phone_format_error, order = 2)
    @Bind(R.id.edit_phone_number)
    EditText mEditPhoneNumber;
    /**
     * Only the phone field carries validation annotations; the code is checked by hand in login.
     */
    @Bind(R.id.edit_code)
    EditText mEditCode;
    @Bind(R.id.tv_send_code)
    TextView mTvSendCode;
    @Bind(R.id.btn_login)
    Button mBtnLogin;
    @Bind(R.id.tv_login_by_password)
    TextView mTvLoginByPassword;
    private NewLoginApi loginApi;

    private LoadingDialog loadingDialog;
    private String phone;
    /**
     * Created with the activity on the main thread, so the countdown runs on the main thread and
     * may touch views.
     */
    private Handler handler = new Handler();

    private int textColorGray;
    private int themeColor;

    /**
     * Seconds left before another code may be requested; reset to 60 when the countdown ends.
     */
    private int countdown = 60;
    /**
     * Each run takes one second off, shows the number on a gray label and reposts itself a second
     * later. The run that finds 0 restores the theme-colored label, makes it clickable and
     * re-enables the phone field. Started at 60, the label reads 59 after one second and 0 after
     * 60, and the reset happens at 61 seconds.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            if (countdown > 0) {
                countdown--;
                mTvSendCode.setText("重新发送(" + countdown + ")");
                mTvSendCode.setTextColor(textColorGray);
                handler.postDelayed(this, 1000);
                mEditPhoneNumber.setEnabled(false);

            } else {
                countdown = 60;
                mTvSendCode.setText("获取验证码");
                mTvSendCode.setTextColor(themeColor);
                mTvSendCode.setClickable(true);
                mEditPhoneNumber.setEnabled(true);
            }
        }
    };

    private void sendVerificationCode(String phone) {
        loadingDialog = LoadingDialog.show(LoginByCodeActivity.this, "获取验证码...", true, true, null);
        // Runs on the IO scheduler and reports on the main thread.
        addSubscription(new NewLoginApi().requestVerificationCode(phone)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(String s) {
                        DownloadHelper.showToast("验证码发送成功,请注意查收哦");
                        // Removing any pending run first keeps a single countdown chain, so the
                        // timer never ticks twice per second.
                        handler.removeCallbacks(countdownRunnable);
                        handler.postDelayed(countdownRunnable, 1000);
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        // The send label stays unclickable until the countdown's final run makes
                        // it clickable again.
                        mTvSendCode.setClickable(false);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A RetrofitError of a non-network kind shows the error's message. Other
                        // exceptions show their own message.
                        if (e instanceof RetrofitError) {
                            RetrofitError error = (RetrofitError) e;
                            if (error.getKind() == RetrofitError.Kind.NETWORK) {
                                Toast.makeText(LoginByCodeActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(LoginByCodeActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            //if a normal error
                            Toast.makeText(LoginByCodeActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        // On failure the send label's clickability is left unchanged, so the user
                        // can request a code again.
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }
                }));

    }

    @OnClick({R.id.tv_send_code})
    public void sendCode() {
        // phone is stored in the field before validation, and the SimpleToastCallback shows a
        // toast when a rule fails.
        phone = mEditPhoneNumber.getText().toString().trim();
        if (FormValidator.validate(this, new eu.inmite.android.lib.validations.form.callback.SimpleToastCallback(this))) {
            sendVerificationCode(phone);
        }
    }

    @OnClick({R.id.btn_login})
    public void login() {
        String verificationCode = mEditCode.getText().toString().trim();
        phone = mEditPhoneNumber.getText().toString().trim();
        if (FormValidator.validate(this, new eu.inmite.android.lib.validations.form.callback.SimpleToastCallback(this))) {
            // An empty or whitespace-only code is refused after trimming, without contacting the
            // server.
            if (TextUtils.isEmpty(verificationCode)) {
                DownloadHelper.showToast("验证码不能为空");
            } else {
                loadingDialog = LoadingDialog.show(LoginByCodeActivity.this, "验证码登录...", true, true, null);
                // The login button stays unclickable while the request is in flight and is
                // re-enabled in onNext or onError.
                mBtnLogin.setClickable(false);
                UserRegisterRequest request = new UserRegisterRequest();
                request.setPhone(phone);
                request.setCode(verificationCode);
                addSubscription(loginApi.loginByCode(request)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<User>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onNext(User user) {
                                // Success opens ResetPasswordActivity with the session id and exam
                                // type; the loading dialog is dismissed not here but in onPause,
                                // once the new activity covers this one.
                                Intent intent = new Intent(LoginByCodeActivity.this, ResetPasswordActivity.class);
                                intent.putExtra("sessionId", user.getSessionId());
                                intent.putExtra("examType", user.getExamType());
                                startActivity(intent);
                                mBtnLogin.setClickable(true);
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (e instanceof RetrofitError) {
                                    RetrofitError error = (RetrofitError) e;
                                    if (error.getKind() == RetrofitError.Kind.NETWORK) {
                                        Toast.makeText(LoginByCodeActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(LoginByCodeActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    //if a normal error
                                    Toast.makeText(LoginByCodeActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();

                                }
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                }
                                mBtnLogin.setClickable(true);
                            }
                        }));
            }
        }
    }

    @OnClick({R.id.tv_login_by_password})
    public void changeLoginType() {
        // Finishing after starting password login keeps this screen off the back stack.
        startActivity(new Intent(this, LoginByPasswordActivity.class));
        finish();
    }


    //登录成功直接退出
    @Subscribe
    public void loginSuccess(LoginSuccessEvent loginSuccessEvent) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_by_code);
        ButterKnife.bind(this);

        // Both colors are read before any click can start the countdown that uses them.
        textColorGray = getResources().getColor(R.color.color_shenhui);
        themeColor = getResources().getColor(R.color.new_theme_color);

        loginApi = new NewLoginApi();
        setActionBarTitle("登录");
        initActionBar();
        // Paired with bus.unregister in onDestroy. Keep the two calls matched.
        bus.register(LoginByCodeActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bus.unregister(LoginByCodeActivity.this);
        // Stops a running countdown so it no longer reposts itself and updates views after
        // destroy.
        handler.removeCallbacks(countdownRunnable);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses a dialog from either request that is still showing when another activity
        // covers this one.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
