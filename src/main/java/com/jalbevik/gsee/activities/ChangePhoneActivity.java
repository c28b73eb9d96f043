/*
 * Lets the user change their phone number. The field is pre-filled from the account, and a request
 * is sent only when UIUtil.isMobileNO accepts the trimmed input. Sex, college, nickname and grade
 * are copied unchanged from the current account, so the update resends the whole profile. The
 * API's start callback shows a progress HUD, which success dismisses before closing the screen and
 * failure dismisses alone.
 */
package com.jalbevik.gsee.activities;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalbevik.gsee.ui.ProgressHUD;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.api.EditUserInfoApi;
import com.jalbevik.gsee.interfaces.ModifyUserListener;
import com.jalbevik.gsee.model.request.EditUserInfoRequest;
import com.jalbevik.gsee.utils.StatisticsUtil;
import com.jalbevik.gsee.utils.UIUtil;

public class ChangePhoneActivity extends BaseActivity implements ModifyUserListener{

    @Bind(R.id.btn_commit)
    Button commit;

    @Bind(R.id.et_phone_number)
    EditText phoneEditText;


    private EditUserInfoRequest info;
    private EditUserInfoApi mApi;
    private ProgressHUD mProgressHUD;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_number);
        ButterKnife.bind(this);

        info = new EditUserInfoRequest();
        mApi = new EditUserInfoApi(this);
        mApi.setModifyUserListener(this);
        phoneEditText.setText(account.getPhone());
    }
    @OnClick(R.id.btn_commit)
    public void commit(){
        String phoneNumber = phoneEditText.getText().toString().trim();
        // Input that fails the format check only shows a toast and sends nothing.
        if(phoneNumber!=null&& UIUtil.isMobileNO(phoneNumber)){
            StatisticsUtil.editUserInfo(this);
            // The session id comes from AppContext's account, while the other fields come from the
            // inherited account.
            info.setSessionId(AppContext.getInstance().getAccount().getSessionId());
            info.setSex(account.getSex());
            info.setCollegeId(account.getCollegeId());
            info.setNickName(account.getNickName());
            info.setPhone(phoneNumber);
            info.setGrade(account.getGrade());
            mApi.modyfiUserInfo(info);
        }else{
            Toast.makeText(this,"手机号为空或者格式不正确",Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void ModifyUserStart() {
        mProgressHUD = ProgressHUD.show(this, "修改手机号", true, false, null);
    }

    @Override
    public void ModifyUserSuccess() {
        // This relies on ModifyUserStart having run first, because that is where mProgressHUD is
        // created.
        mProgressHUD.dismiss();
        finish();
    }

    @Override
    public void ModifyUserFail() {
        // On failure the screen stays open with the typed number, so the user can retry.
        mProgressHUD.dismiss();
    }
}
