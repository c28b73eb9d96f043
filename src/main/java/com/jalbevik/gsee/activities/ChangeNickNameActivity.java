/*
 * Lets the signed-in user change their nickname. onCreate binds the views, creates an
 * EditUserInfoApi with this screen as its edit listener, and pre-fills the box with the cached
 * account's nickname. A commit tap trims the text, records a tracking event, and then either sends
 * an update request or shows a toast saying the name cannot be empty. Through the EditUserInfoView
 * callbacks, onEditStart shows a loading dialog, and onEditSuccess closes it, confirms with a
 * toast and finishes the screen.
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

/**
 * 修改昵称. The update request resends the current user's other fields unchanged.
 */
public class ChangeNickNameActivity extends ShareActivity implements EditUserInfoView {

    /**
     * Read once in onCreate from AppContext. If it is null, the screen still opens, but a commit
     * tap sends nothing.
     */
    private User currentUser;//当前用户
    private EditUserInfoApi editUserInfoApi;
    private LoadingDialog2 progressDialog;
    @Bind(R.id.et_nickname)
    EditText mEtNickname;
    @Bind(R.id.btn_commit)
    Button mBtnCommit;

    /**
     * 提交修改后的昵称
     */
    private void submitNickName(String nickName) {
        // With no cached account, nothing is sent and no message is shown, so the tap appears to
        // do nothing.
        if (currentUser != null) {
            EditUserInfoRequest editUserInfoRequest = new EditUserInfoRequest();
            editUserInfoRequest.setNickName(nickName);
            editUserInfoRequest.setSessionId(currentUser.getSessionId());
            editUserInfoRequest.setCollegeId(currentUser.getCollegeId());
            editUserInfoRequest.setGrade(currentUser.getGrade());
            editUserInfoRequest.setPhone(currentUser.getPhone());
            editUserInfoRequest.setSex(currentUser.getSex());
            editUserInfoApi.updateUserInfo(editUserInfoRequest);
        }
    }

    @Override
    public void onEditStart() {
        progressDialog = LoadingDialog2.show(this, "修改昵称", true, false, null);
    }

    @Override
    public void onEditSuccess() {
        onEditFinished();
        Toast.makeText(this, "修改昵称成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onEditFinished() {
        // The check lets this run when no dialog was shown or it was already dismissed.
        // onEditSuccess relies on this by calling it first.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_nickname);
        ButterKnife.bind(this);
        showBackButton();
        setLeftTitle("修改昵称");
        editUserInfoApi = new EditUserInfoApi(this);
        editUserInfoApi.setEditListener(this);
        currentUser = AppContext.getInstance().getAccount();
        // The cursor is placed after the last character of the pre-filled name. For example, a
        // five-character name gives selection index 5, so typing appends.
        if (currentUser != null && !TextUtils.isEmpty(currentUser.getNickName())) {
            mEtNickname.setText(currentUser.getNickName());
            mEtNickname.setSelection(currentUser.getNickName().length());
        }
        mBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes input of only spaces count as empty, so it is rejected.
                String nickName = mEtNickname.getText().toString().trim();
                // The tracking event fires on every tap, before validation, so rejected empty
                // input is counted too.
                EventTracker.trackEditProfileNickname(ChangeNickNameActivity.this);
                if (!TextUtils.isEmpty(nickName)) {
                    submitNickName(nickName);
                } else {
                    Toast.makeText(ChangeNickNameActivity.this, "昵称不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
