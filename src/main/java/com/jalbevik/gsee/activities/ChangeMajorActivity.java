/*
 * Edits the current user's major. onCreate pre-fills the field and wires the commit button. A
 * non-empty trimmed entry is sent through LoginApi.changeMajor. The screen is registered on the
 * bus from onCreate to onDestroy, so onChangeMajor receives every EventMessage posted in that
 * time. It shows a loading dialog on START, closes the dialog and screen on SUCCESS, and closes
 * only the dialog on FAILURE.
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

import com.squareup.otto.Subscribe;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.api.LoginApi;
import com.jalbevik.gsee.event.EventMessage;
import com.jalbevik.gsee.model.request.ChangeUserMajorRequest;
import com.jalbevik.gsee.model.response.User;
import com.jalbevik.gsee.ui.LoadingDialog2;
import com.jalbevik.gsee.utils.EventTracker;

/**
 * 修改专业. LoginApi.changeMajor reports its state as an EventMessage on the bus and stores the new
 * major in the User table.
 */
public class ChangeMajorActivity extends ShareActivity {

    /**
     * Null when nobody is logged in, in which case submitMajor sends nothing.
     */
    private User currentUser;//当前用户
    private LoginApi loginApi;
    private LoadingDialog2 progressDialog;
    @Bind(R.id.et_major)
    EditText mEtMajor;
    @Bind(R.id.btn_commit)
    Button mBtnCommit;

    /**
     * 提交修改后的专业
     */
    private void submitMajor(String major) {
        // With no user, a tap does nothing and shows no message.
        if (currentUser != null) {
            ChangeUserMajorRequest request = new ChangeUserMajorRequest();
            request.setSessionId(currentUser.getSessionId());
            request.setMajor(major);
            loginApi.changeMajor(request);
        }
    }

    @Subscribe
    public void onChangeMajor(EventMessage eventMessage) {
        switch (eventMessage.status) {
            case START:
                progressDialog = LoadingDialog2.show(this, "修改专业", true, false, null);
                break;
            case SUCCESS:
                dismissProgress();
                Toast.makeText(this, "修改专业成功", Toast.LENGTH_SHORT).show();
                // The screen closes only on success, so after a failure the entry stays and the
                // user can submit again.
                finish();
                break;
            case FAILURE:
                dismissProgress();
                break;
        }
    }

    /**
     * Does nothing when no dialog is showing. The field is cleared either way, so a later START
     * makes a new dialog.
     */
    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_major);
        ButterKnife.bind(this);
        showBackButton();
        setLeftTitle("填写专业");
        loginApi = new LoginApi(this);
        currentUser = AppContext.getInstance().getAccount();
        if (currentUser != null && !TextUtils.isEmpty(currentUser.getMajor())) {
            mEtMajor.setText(currentUser.getMajor());
            // Puts the cursor at the end of the text, e.g. after a two-character major the cursor
            // sits at 2.
            mEtMajor.setSelection(currentUser.getMajor().length());
        }
        mBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String major = mEtMajor.getText().toString().trim();
                // Tracked on every tap, including taps with an empty entry.
                EventTracker.trackEditProfile(ChangeMajorActivity.this);
                if (!TextUtils.isEmpty(major)) {
                    submitMajor(major);
                } else {
                    Toast.makeText(ChangeMajorActivity.this, "专业不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Registered after the views and LoginApi exist, so an event arriving now finds them
        // ready.
        eventBus.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so events posted after destruction no longer
        // reach this screen.
        eventBus.unregister(this);
    }
}
