/*
 * A single text field is submitted in one of two modes chosen by the intent's boolean extra:
 * recommend mode sends a referrer id with session and device ids through EditUserInfoApi, and
 * invite mode sends an invite code through LoginApi. Results come back in two ways: RequestView
 * callbacks from userInfoApi, and EventMessage posts on the app-wide Otto bus, which onCreate
 * registers for and onDestroy drops. Both paths dismiss the shared loadingDialog field, which
 * initActionBar or a START event assigns.
 */
package com.jalbevik.gsee.activities;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sina.weibo.sdk.utils.MD5;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.api.EditUserInfoApi;
import com.jalbevik.gsee.api.LoginApi;
import com.jalbevik.gsee.views.RequestView;
import com.jalbevik.gsee.event.EventMessage;
import com.jalbevik.gsee.model.request.RecommendPersonRequest;
import com.jalbevik.gsee.model.request.SendInviteRequest;
import com.jalbevik.gsee.ui.LoadingDialog2;

public class RecommendPersonActivity extends com.jalbevik.gsee.activities.ShareActivity implements RequestView {

    @Bind(R.id.et_recommend_person_number)
    EditText recommendPerson;
    @Bind(R.id.btn_commit)
    Button commit;

    private EditUserInfoApi userInfoApi;
    private LoadingDialog2 loadingDialog;
    private RecommendPersonRequest recommendRequest;
    private LoginApi inviteApi;

    private Bus bus;

    /**
     * Set once in onCreate; false, which is also the result when the extra is absent, selects
     * invite-code mode.
     */
    private boolean recommendMode = false;

    /**
     * Reached through RequestView, since onCreate registers this activity as the recommend
     * listener of userInfoApi.
     */
    @Override
    public void onSubmitSuccess() {
        loadingDialog.dismiss();
        Toast.makeText(this, "提交成功", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSubmitFailure() {
        loadingDialog.dismiss();
    }

    @OnClick(R.id.btn_commit)
    public void commit() {

        // Trimmed so that input made only of whitespace counts as empty and is rejected by the
        // isEmpty checks below.
        String number = recommendPerson.getText().toString().trim();

        if (recommendMode){
            TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
            // TextUtils.isEmpty treats a null device id as empty, so null also triggers the
            // nickname fallback below.
            String deviceId = tm.getDeviceId();

            // A new request is built on every click and kept in the field, replacing any earlier
            // one.
            recommendRequest = new RecommendPersonRequest();
            if (!TextUtils.isEmpty(number)) {
                recommendRequest.setSalesManId(number);
                // With no user info, the session id stays unset and the request is still sent.
                if (AppContext.getInstance().getUserInfo() != null) {
                    recommendRequest.setSessionId(AppContext.getInstance().getUserInfo().getSessionId());
                }

                // Without a device id, fall back to a hash of the user's nickname
                if (TextUtils.isEmpty(deviceId) && AppContext.getInstance().getUserInfo() != null){
                    deviceId = MD5.hexdigest(AppContext.getInstance().getUserInfo().getNickName());
                }

                // If user info is also null, an empty or null device id is passed on unchanged.
                recommendRequest.setUserDeviceId(deviceId);

                userInfoApi.addRecommendPerson2(recommendRequest);
            } else {
                Toast.makeText(this, "推荐人ID不能为空", Toast.LENGTH_SHORT).show();
            }
        }else{
            // Invite mode needs no device id; only the code and, when user info exists, the
            // session id are set.
            SendInviteRequest inviteRequest = new SendInviteRequest();
            if(!TextUtils.isEmpty(number)){
                inviteRequest.setInviteCode(number);
                if (AppContext.getInstance().getUserInfo() != null) {
                    inviteRequest.setSessionId(AppContext.getInstance().getUserInfo().getSessionId());
                }
                inviteApi.sendInviteCode(inviteRequest);
            }else{
                Toast.makeText(this, "邀请码不能为空", Toast.LENGTH_SHORT).show();
            }
        }


    }

    @Override
    public void initActionBar() {
        // Stores the dialog in the field so the submit callbacks and bus events can dismiss it.
        loadingDialog = LoadingDialog2.show(this, "提交联系人信息", true, false, null);
    }

    @Subscribe
    public void loadDataFinish(EventMessage message) {
        switch (message.status) {
            case START:
                // Overwrites the field, so later dismiss calls act on this new dialog rather than
                // on an earlier one.
                loadingDialog = LoadingDialog2.show(this, "正在提交...", true, true, null);
                break;
            case SUCCESS:
                loadingDialog.dismiss();
                finish();
                break;
            case FAILURE:
                loadingDialog.dismiss();
                break;
            case NETWORKERROR:
                loadingDialog.dismiss();
                Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_recommend_person);
        ButterKnife.bind(this);

        // Registering lets loadDataFinish receive events; without the matching unregister in
        // onDestroy the bus would keep delivering to a finished activity.
        bus = AppContext.getInstance().getBus();
        bus.register(this);

        // Callers must use this exact key, "recommand", or the screen opens in invite-code mode.
        recommendMode = getIntent().getBooleanExtra("recommand", false);

        showBackButton();
        if (recommendMode) {
            setLeftTitle("推荐人信息");
            recommendPerson.setHint("请填写邀请人");
        }else{
            setLeftTitle("填写邀请码");
            recommendPerson.setHint("请填写邀请码");
        }

        // Both API objects are created here, before commit can run, because commit calls them
        // without null checks.
        userInfoApi = new EditUserInfoApi(this);
        userInfoApi.setRecommendListener(this);

        inviteApi = new LoginApi(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bus.unregister(this);
    }
}
