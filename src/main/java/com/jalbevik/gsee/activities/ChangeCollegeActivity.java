/*
 * Edits the logged-in user's college name. onCreate fills the input with the current value from
 * the cached account, and the commit button sends an update request that also carries the user's
 * other profile fields. Progress comes back through the EditUserInfoView callbacks registered with
 * setEditListener. onEditStart opens a loading dialog, onEditFinished or onEditSuccess closes it,
 * and success also closes the screen.
 */
package com.jalbevik.gsee.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.api.EditUserInfoApi;
import com.jalbevik.gsee.views.EditUserInfoView;
import com.jalbevik.gsee.model.request.EditUserInfoRequest;
import com.jalbevik.gsee.model.response.User;
import com.jalbevik.gsee.ui.LoadingDialog2;
import com.jalbevik.gsee.utils.EventTracker;

public class ChangeCollegeActivity extends ShareActivity implements EditUserInfoView {

    private User currentUser;//当前用户
    private EditUserInfoApi editUserInfoApi;
    private EditUserInfoRequest editUserInfoRequest;
    private LoadingDialog2 progressDialog;
    @Bind(R.id.et_college)
    EditText mEtCollege;
    @Bind(R.id.btn_commit)
    Button mBtnCommit;

    /**
     * 提交修改后的学校
     */
    private void submitCollege(String collegeName) {
        // With no current user nothing is sent. Nickname, grade, phone and sex are copied from the
        // cached account, so those fields travel with their current values alongside the new
        // college.
        if (currentUser != null) {
            editUserInfoRequest = new EditUserInfoRequest();
            editUserInfoRequest.setCollegeName(collegeName);
            editUserInfoRequest.setSessionId(currentUser.getSessionId());
            editUserInfoRequest.setNickName(currentUser.getNickName());
            editUserInfoRequest.setGrade(currentUser.getGrade());
            editUserInfoRequest.setPhone(currentUser.getPhone());
            editUserInfoRequest.setSex(currentUser.getSex());
            editUserInfoApi.updateUserInfo(editUserInfoRequest);
        }
    }


    @Override
    public void onEditSuccess() {
        try {
            // Any dismiss error is swallowed and the reference is cleared either way, so a later
            // callback finds null and skips the dismiss.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception ignored) {

        } finally {
            progressDialog = null;
        }
        Toast.makeText(this, "修改学校成功", Toast.LENGTH_SHORT).show();
        finish();

    }

    @Override
    public void onEditFinished() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
        } finally {
            progressDialog = null;
        }
    }

    @Override
    public void onEditStart() {
        // The reference is kept so that onEditFinished or onEditSuccess can close this dialog.
        progressDialog = LoadingDialog2.show(this, "修改学校", true, false, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_college);
        ButterKnife.bind(this);
        showBackButton();
        setLeftTitle("填写学校");
        editUserInfoApi = new EditUserInfoApi(this);
        editUserInfoApi.setEditListener(this);
        currentUser = AppContext.getInstance().getAccount();
        if (!TextUtils.isEmpty(currentUser.getCollegeName())) {
            mEtCollege.setText(currentUser.getCollegeName());
            // Puts the cursor after the preloaded text.
            mEtCollege.setSelection(currentUser.getCollegeName().length());
        }
        mBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The untrimmed text is checked, so only a zero-length entry is rejected here.
                String collegeName = mEtCollege.getText().toString();
                EventTracker.trackEditProfileNickname(ChangeCollegeActivity.this);
                if (!TextUtils.isEmpty(collegeName)) {
                    submitCollege(collegeName);
                } else {
                    Toast.makeText(ChangeCollegeActivity.this, "学校不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
