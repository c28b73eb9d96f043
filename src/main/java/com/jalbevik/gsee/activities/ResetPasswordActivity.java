/*
 * Lets a user set a new password for the session id passed in the launching Intent. Both password
 * fields are validated by annotation rules and compared, then a reset request with the session id
 * and encrypted password is sent. On success the locally stored User rows get the new encrypted
 * password, and the user goes either to exam-type selection or to the main screen depending on the
 * examType extra. The activity listens on the Otto bus and closes on LoginSuccessEvent, which it
 * posts itself in the main-screen branch.
 */
package com.jalbevik.gsee.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.query.Update;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.jalbevik.gsee.AppContext;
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

public class ResetPasswordActivity extends BaseActivity {

    /**
     * The pattern accepts 6 to 20 ASCII letters or digits: "abc123" passes, while "abc12" (five
     * characters) and "abc_123" (underscore) fail.
     */
    @NotEmpty(messageId = R.string.password_can_not_empty, order = 1)
    @RegExp(messageId = R.string.password_format_error, order = 2, value = "^[0-9a-zA-Z]{6,20}$")
    @Bind(R.id.edit_password) EditText mEditPassword;

    /**
     * Orders 3 and 4 make the validator finish both checks on the first field before reporting on
     * this one.
     */
    @NotEmpty(messageId = R.string.password_can_not_empty, order = 3)
    @RegExp(messageId = R.string.password_format_error, order = 4, value = "^[0-9a-zA-Z]{6,20}$")
    @Bind(R.id.edit_password_again) EditText mEditPasswordAgain;

    @Bind(R.id.btn_save) Button mBtnSave;

    private Bus eventBus;
    private NewLoginApi loginApi;
    private LoadingDialog loadingDialog;
    private String sessionId;
    private String examType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        ButterKnife.bind(this);

        loginApi = new NewLoginApi();
        setActionBarTitle("设置密码");
        initActionBar();
        // Both extras are null when the launching Intent omits them; a null examType takes the
        // exam-type selection branch after a successful save.
        sessionId = getIntent().getStringExtra("sessionId");
        examType = getIntent().getStringExtra("examType");

        eventBus = AppContext.getInstance().getBus();
        eventBus.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        eventBus.unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Subscribe
    public void loginSuccess(LoginSuccessEvent event) {
        finish();
    }

    @OnClick(R.id.btn_save)
    public void savePassword() {
        final String password = mEditPassword.getText().toString().trim();
        String passwordAgain = mEditPasswordAgain.getText().toString().trim();

        if (FormValidator.validate(this,new eu.inmite.android.lib.validations.form.callback.SimpleToastCallback(this))) {

            // The comparison uses the trimmed texts, so the two fields match even if they differ
            // only in surrounding spaces.
            if (password.equals(passwordAgain)) {
                mBtnSave.setClickable(false);
                loadingDialog = LoadingDialog.show(this, "设置密码...", true, true, null);
                UserRegisterRequest userRegisterRequest = new UserRegisterRequest();
                userRegisterRequest.setSessionId(sessionId);
                userRegisterRequest.setUserPass(DownloadHelper.encryptPassword(password));
                addSubscription(loginApi.resetPassword(userRegisterRequest).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(String s) {
                        // With no where clause, the update writes the new encrypted password into
                        // every stored User row.
                        new Update(User.class).set("userPass=?", DownloadHelper.encryptPassword(password)).execute(true);
                        // A missing, empty or "0" exam type sends the user to choose one with
                        // option "login"; any other value goes straight to MainActivity.
                        if(TextUtils.isEmpty(examType)||"0".equals(examType)){
                            Intent intent = new Intent(ResetPasswordActivity.this, ChangeExamTypeActivity.class);
                            intent.putExtra("examType", examType);
                            intent.putExtra("option", "login");
                            ResetPasswordActivity.this.startActivity(intent);
                        }else{
                            Intent intent = new Intent(ResetPasswordActivity.this, MainActivity.class);
                            ResetPasswordActivity.this.startActivity(intent);
                            // This activity is subscribed to LoginSuccessEvent, so posting it also
                            // finishes this screen through loginSuccess.
                            eventBus.post(new LoginSuccessEvent());
                        }

                        // The loading dialog is not dismissed here; onPause dismisses it once the
                        // started activity covers this one.
                        mBtnSave.setClickable(true);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (throwable instanceof RetrofitError) {
                            if (((RetrofitError) throwable).getKind() == RetrofitError.Kind.NETWORK) {
                                Toast.makeText(ResetPasswordActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                            } else {
                                // Non-network Retrofit failures show a fixed failure message
                                // instead of the raw error text.
                                Toast.makeText(ResetPasswordActivity.this, "设置密码失败", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(ResetPasswordActivity.this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }

                        mBtnSave.setClickable(true);
                    }
                }));
            } else {
                DownloadHelper.showToast("两次密码不一致");
            }
        }

    }
}
