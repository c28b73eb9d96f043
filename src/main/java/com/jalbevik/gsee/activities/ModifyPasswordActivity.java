/*
 * Password change screen. The user types the current password and a new one, and both are checked
 * by the form validator. A request then carries the logged-in user's session id and both passwords
 * run through DownloadHelper.encrypt, and is sent off the main thread. A reply closes the screen;
 * an error shows a toast and re-enables the save button. Two eye icons toggle plain-text display
 * of each field, each with its own flag.
 */
package com.jalbevik.gsee.activities;

import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalbevik.gsee.R;
import com.jalbevik.gsee.api.NewLoginApi;
import com.jalbevik.gsee.model.request.UserRegisterRequest;
import com.jalbevik.gsee.ui.LoadingDialog;
import com.jalbevik.gsee.utils.DownloadHelper;

import eu.inmite.android.lib.validations.form.FormValidator;
import eu.inmite.android.lib.validations.form.annotations.NotEmpty;
import eu.inmite.android.lib.validations.form.annotations.RegExp;

import retrofit.RetrofitError;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ModifyPasswordActivity extends BaseActivity {
    /**
     * Rules 1 and 2 check the current password: non-empty, then 6 to 20 ASCII letters or digits,
     * e.g. abc123 passes and abc12 fails.
     */
    @NotEmpty(messageId = R.string.origin_password_not_empty, order = 1)
    @RegExp(order = 2, messageId = R.string.password_format_error, value = "^[0-9a-zA-Z]{6,20}$")
    @Bind(R.id.edit_password)
    EditText mEditPassword;
    @Bind(R.id.iv_eye1)
    ImageView mIvEye1;
    /**
     * Despite its id, edit_password_again holds the value sent as the new password; rules 3 and 4
     * apply the same pattern to it.
     */
    @NotEmpty(messageId = R.string.new_password_not_empty, order = 3)
    @RegExp(order = 4, messageId = R.string.password_format_error, value = "^[0-9a-zA-Z]{6,20}$")
    @Bind(R.id.edit_password_again)
    EditText mEditPasswordAgain;
    @Bind(R.id.iv_eye2)
    ImageView mIvEye2;
    @Bind(R.id.btn_save)
    Button mBtnSave;
    /**
     * One flag per field, so the two eye icons toggle independently.
     */
    private boolean passwordVisible = false, newPasswordVisible = false;
    private NewLoginApi loginApi;
    /**
     * Set only when a save starts, hence the null checks in onError and onPause.
     */
    private LoadingDialog progressDialog;

    @OnClick(R.id.btn_save)
    public void modifyPassword() {
        String password = mEditPassword.getText().toString().trim();
        String newPassword = mEditPasswordAgain.getText().toString().trim();
        if (FormValidator.validate(ModifyPasswordActivity.this,
                new eu.inmite.android.lib.validations.form.callback.SimpleToastCallback(ModifyPasswordActivity.this))) {
            progressDialog = LoadingDialog.show(ModifyPasswordActivity.this, "修改密码...", true, true, null);
            // Disabling the button stops repeat saves while the request runs; onNext and onError
            // both enable it again.
            mBtnSave.setEnabled(false);
            UserRegisterRequest request = new UserRegisterRequest();
            // This requires getCurrentUser to return a user here, since its session id is read
            // without a check.
            request.setSessionId(getCurrentUser().getSessionId());
            request.setUserPass(DownloadHelper.encrypt(password));
            request.setNewUserPass(DownloadHelper.encrypt(newPassword));
            addSubscription(loginApi.modifyPassword(request)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onNext(String result) {
                            // Any reply counts as success, and the result string is not examined.
                            // The dialog is not dismissed here; onPause, which runs as the screen
                            // finishes, dismisses it.
                            ModifyPasswordActivity.this.finish();
                            mBtnSave.setEnabled(true);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A RetrofitError of any kind other than NETWORK shows the error's
                            // message. Any other error shows its message.
                            if (e instanceof RetrofitError) {
                                // A NETWORK failure shows a fixed connection-failure message
                                // instead of the error text.
                                if (((RetrofitError) e).getKind() == RetrofitError.Kind.NETWORK) {
                                    Toast.makeText(ModifyPasswordActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(ModifyPasswordActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(ModifyPasswordActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            mBtnSave.setEnabled(true);
                        }
                    }));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        // Binding must follow setContentView so the bound views exist.
        ButterKnife.bind(this);
        setupToolbar();
        setToolbarTitle("修改密码");
        loginApi = new NewLoginApi();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the dialog is closed; the field keeps its reference.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @OnClick(R.id.iv_eye2)
    public void showNewPass() {
        // The icon and transformation are picked from the old flag, which flips afterwards: plain
        // text when it was hidden, masked when it was shown.
        if (!this.newPasswordVisible) {
            mIvEye2.setImageResource(R.drawable.icon_open_eye);
            mEditPasswordAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mIvEye2.setImageResource(R.drawable.icon_close_eye);
            mEditPasswordAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        newPasswordVisible = !newPasswordVisible;
        mEditPasswordAgain.postInvalidate();
        //切换后将EditText光标置于末尾
        CharSequence charSequence = mEditPasswordAgain.getText();
        // Selection.setSelection needs a Spannable, so the cast is guarded.
        if (charSequence instanceof Spannable) {
            Spannable spanText = (Spannable) charSequence;
            Selection.setSelection(spanText, charSequence.length());
        }
    }

    @OnClick(R.id.iv_eye1)
    public void showPass() {
        // Same toggle as showNewPass, but for the current-password field, its icon and its own
        // flag.
        if (!this.passwordVisible) {
            mIvEye1.setImageResource(R.drawable.icon_open_eye);
            mEditPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            mIvEye1.setImageResource(R.drawable.icon_close_eye);
            mEditPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        passwordVisible = !passwordVisible;
        mEditPassword.postInvalidate();
        //切换后将EditText光标置于末尾
        CharSequence charSequence = mEditPassword.getText();
        // The cursor is moved to the end of the text after the mode switch, guarded because only a
        // Spannable can hold a selection.
        if (charSequence instanceof Spannable) {
            Spannable spanText = (Spannable) charSequence;
            Selection.setSelection(spanText, charSequence.length());
        }
    }


}
