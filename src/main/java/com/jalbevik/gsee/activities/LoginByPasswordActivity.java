/*
 * Password login screen. The user enters a phone number and password, and the form validator
 * checks them against the annotated rules. A login request is then sent off the main thread, with
 * the password passed through DownloadHelper.encrypt. A returned user opens either an exam-type
 * chooser or the main screen. Only the main-screen path posts a LoginSuccessEvent, which this
 * activity receives through the bus registered in onCreate and released in onDestroy.
 */
package com.jalbevik.gsee.activities;

import android.content.Intent;
import android.os.Bundle;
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
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginByPasswordActivity extends BaseActivity {
    /**
     * Checked in order 1 then 2: non-empty, then 11 digits starting with 1 and a second digit of
     * 3, 4, 5, 7 or 8; e.g. 13812345678 passes, 12812345678 fails on its second digit.
     */
    @NotEmpty(order = 1, messageId = R.string.phone_can_not_empty)
    @RegExp(order = 2, messageId = R.string.phone_format_error, value = "^[1][34578][0-9]{9}$")
    @Bind(R.id.edit_phone_number)
    EditText mEditPhoneNumber;
    /**
     * Rules 3 and 4: 6 to 20 ASCII letters or digits, so abc123 passes while abc12 (five
     * characters) or abc_123 fails.
     */
    @NotEmpty(order = 3, messageId = R.string.password_can_not_empty)
    @RegExp(order = 4, messageId = R.string.password_format_error, value = "^[0-9a-zA-Z]{6,20}$")
    @Bind(R.id.edit_password)
    EditText mEditPassword;
    @Bind(R.id.iv_eye)
    ImageView mIvEye;
    @Bind(R.id.btn_login)
    Button mBtnLogin;
    @Bind(R.id.tv_login_by_code)
    TextView mTvLoginByCode;
    /**
     * True while the password shows as plain text; showPass reads it and then flips it.
     */
    private boolean passwordVisible = false;
    private NewLoginApi loginApi;
    /**
     * Set only when a login starts, so onPause and onError check it for null in case no login has
     * run yet.
     */
    private LoadingDialog progressDialog;

    @OnClick(R.id.tv_login_by_code)
    public void changeLoginType() {
        // Finishing here makes the code-login screen replace this one rather than stack on top of
        // it.
        startActivity(new Intent(this, LoginByCodeActivity.class));
        finish();
    }

    @OnClick(R.id.btn_login)
    public void login() {
        String phone = mEditPhoneNumber.getText().toString().trim();
        String password = mEditPassword.getText().toString().trim();
        // A request is sent only when every annotated rule passes; otherwise the callback reports
        // the failed rule, and the dialog and button are left untouched.
        if (FormValidator.validate(LoginByPasswordActivity.this,
                new eu.inmite.android.lib.validations.form.callback.SimpleToastCallback(LoginByPasswordActivity.this))) {
            progressDialog = LoadingDialog.show(LoginByPasswordActivity.this, "登录中...", true, true, null);
            // Blocking clicks stops a second request while one is in flight; onNext and onError
            // both make the button clickable again.
            mBtnLogin.setClickable(false);
            UserRegisterRequest request = new UserRegisterRequest();
            request.setPhone(phone);
            // Both values are trimmed, and only the password goes through DownloadHelper.encrypt
            // before sending.
            request.setUserPass(DownloadHelper.encrypt(password));
            // The subscription is handed to addSubscription; work runs on a new thread and
            // callbacks return on the main thread so they can touch views.
            addSubscription(loginApi.loginByPassword(request)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<User>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onNext(User user) {
                            // An empty or "0" exam type opens the chooser, with the current exam
                            // type and option "login" as extras; no LoginSuccessEvent is posted,
                            // so this screen stays open.
                            if (TextUtils.isEmpty(user.getExamType()) || "0".equals(user.getExamType())) {
                                Intent intent = new Intent(LoginByPasswordActivity.this, ChangeExamTypeActivity.class);
                                intent.putExtra("examType", user.getExamType());
                                intent.putExtra("option", "login");
                                startActivity(intent);
                            } else {
                                // Only this branch passes a LoginSuccessEvent to bus, and
                                // loginSuccess reacts to that event by closing this screen.
                                Intent intent = new Intent(LoginByPasswordActivity.this, MainActivity.class);
                                startActivity(intent);
                                bus.post(new LoginSuccessEvent());
                            }
                            // progressDialog was assigned before the request began, so no null
                            // check is needed on this path.
                            progressDialog.dismiss();
                            mBtnLogin.setClickable(true);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A RetrofitError of any kind other than NETWORK shows the error's
                            // message. Any other error shows its own message text.
                            if (e instanceof RetrofitError) {
                                // A NETWORK failure shows a fixed connection-failure message
                                // instead of the error text.
                                if (((RetrofitError) e).getKind() == RetrofitError.Kind.NETWORK) {
                                    Toast.makeText(LoginByPasswordActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(LoginByPasswordActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(LoginByPasswordActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            mBtnLogin.setClickable(true);
                        }
                    }));
        }
    }

    /**
     * Otto calls this for any LoginSuccessEvent posted while the activity is registered, whichever
     * screen posted it.
     */
    @Subscribe
    public void loginSuccess(LoginSuccessEvent event) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_by_password);
        // Binding must follow setContentView so that the views it looks up exist.
        ButterKnife.bind(this);
        loginApi = new NewLoginApi();
        setToolbarTitle("登录");
        setupToolbar();
        bus.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with bus.register(this) in onCreate.
        bus.unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The dialog is closed when the screen leaves the foreground, but the field keeps its
        // reference and later callbacks dismiss the same dialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @OnClick(R.id.iv_eye)
    public void showPass() {
        // The icon and transformation are chosen from the old flag before it flips:
        // HideReturnsTransformationMethod shows the characters, and PasswordTransformationMethod
        // masks them.
        if (!this.passwordVisible) {
            mIvEye.setImageResource(R.drawable.icon_open_eye);
            mEditPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mIvEye.setImageResource(R.drawable.icon_close_eye);
            mEditPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        passwordVisible = !passwordVisible;
        mEditPassword.postInvalidate();
        //切换后将EditText光标置于末尾
        CharSequence charSequence = mEditPassword.getText();
        // Selection.setSelection needs a Spannable, so the cast is guarded.
        if (charSequence instanceof Spannable) {
            Spannable spanText = (Spannable) charSequence;
            Selection.setSelection(spanText, charSequence.length());
        }
    }


}
