/*
 * A share screen that builds a custom action bar and a dialog of share targets: WeChat chat or
 * moments, QQ, QZone, Weibo and the system chooser. showShareDialog2 stores the text to share, and
 * each dialog button then calls one share method and closes the dialog; every target combines that
 * stored shareText with the fixed shareUrl and, for most targets, shareTitle. For Weibo, a saved
 * OAuth token lets the posting service start at once; without one, SSO authorization runs, and its
 * result comes back through onActivityResult into onComplete, which saves the token and starts the
 * service. Weibo share responses come in through onCreate or onNewIntent and are handled in
 * onResponse.
 */
package com.jalbevik.gsee.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.squareup.otto.Subscribe;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.platformtools.Util;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.event.LevelHolder;
import com.jalbevik.gsee.model.response.User;
import com.jalbevik.gsee.services.SendSinaWeiBoService;
import com.jalbevik.gsee.ui.BadgeView;
import com.jalbevik.gsee.utils.AppUtils;
import com.jalbevik.gsee.utils.StorageUtils;
import com.jalbevik.gsee.utils.WeiboTokenStore;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import java.util.ArrayList;

import rx.Subscription;

/**
 * Acts as its own click listener for the bar and dialog views, and as the Weibo handler and auth
 * listener, so every SDK callback lands in methods of this class.
 */
public class ShareActivity extends AppCompatActivity
        implements View.OnClickListener, IWeiboHandler, IWeiboHandler.Response, WeiboAuthListener {
    /**
     * Used as the WeChat webpage URL and the QQ/QZone targetUrl, and appended to shareText with no
     * separator for the chooser and Weibo status text.
     */
    public String shareUrl = "http://www.app.example/user/client/shareApp";
    /**
     * Title for the chooser, QQ and QZone, and the WeChat title whenever transId is not 1.
     */
    public String shareTitle = "示例应用";
    public ImageView backButton;
    public TextView leftTitleView;
    public TextView rightTitleView;
    public BadgeView tipBadge;
    public TextView subTitleView;
    public TextView centerTitleView;
    public android.support.v7.app.ActionBar actionBar;
    public com.squareup.otto.Bus eventBus;
    public ImageView rightIconView;
    protected AppContext appContext = AppContext.getInstance();
    public com.jalbevik.gsee.ui.StatusBarHelper statusBarHelper;
    private IWXAPI wxApi;
    private android.support.v7.app.ActionBar.LayoutParams actionBarLayoutParams;
    /**
     * Created lazily by addSubscription and unsubscribed in onDestroy, so it stays null if nothing
     * was ever added.
     */
    private rx.subscriptions.CompositeSubscription subscriptions;
    private IWeiboShareAPI weiboShareApi;
    private AuthInfo authInfo;
    /**
     * Loaded from WeiboTokenStore in onCreate and replaced in onComplete; shareToWeibo reads the
     * store again instead of this field.
     */
    private Oauth2AccessToken accessToken;
    /**
     * Created only when shareToWeibo finds no saved token; onActivityResult forwards results only
     * while it is non-null.
     */
    private SsoHandler ssoHandler;
    private Intent serviceIntent;
    /**
     * Set only by showShareDialog2 and null before that; Java string concatenation would then put
     * the text "null" into the shared message.
     */
    private String shareText;
    /**
     * Null until the first showShareDialog2, which is why every cancel on it is guarded.
     */
    private AlertDialog shareDialog;

    /**
     * Replaces the default title and home views with a custom layout and keeps references to its
     * views; onCreate calls it before anything else touches the bar. Every show/hide helper below
     * dereferences these views, so none may run before it.
     */
    private void initActionBar() {
        actionBar = getSupportActionBar();
        actionBar.setElevation(0.0F);
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#13b7f6")));
        View layout = View.inflate(this, R.layout.layout_custome_actionbar, null);
        backButton = (ImageView) layout.findViewById(R.id.iv_back);
        leftTitleView = (TextView) layout.findViewById(R.id.leftTitle);
        rightTitleView = (TextView) layout.findViewById(R.id.rightTitle);
        tipBadge = (BadgeView) layout.findViewById(R.id.tipView);
        rightIconView = (ImageView) layout.findViewById(R.id.rightIcon);
        centerTitleView = (TextView) layout.findViewById(R.id.centerTitle);
        subTitleView = (TextView) layout.findViewById(R.id.subTitleTextView);
        // MATCH_PARENT both ways with CENTER gravity lets the custom layout fill the whole bar.
        actionBarLayoutParams = new android.support.v7.app.ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(layout, actionBarLayoutParams);
        backButton.setOnClickListener(this);
        // The right title and the badge start hidden; showRightTitle and showTipBadge reveal them
        // later.
        rightTitleView.setVisibility(View.GONE);
        tipBadge.setVisibility(View.GONE);
        centerTitleView.setOnClickListener(this);
        rightIconView.setOnClickListener(this);
        rightTitleView.setOnClickListener(this);
    }


    /**
     * Sends one image from a fixed file under the SD card root plus the text shareText + shareUrl
     * through the system chooser. The list holds one Uri, but ACTION_SEND_MULTIPLE needs
     * EXTRA_STREAM to be an ArrayList.
     */
    public void shareWithChooser() {
        String file = StorageUtils.getFilePath(this, StorageUtils.StorageLocation.SD_CARD_ROOT, "ShareApp/share.png");
        ArrayList<Uri> imgUris = new ArrayList<>();
        imgUris.add(Uri.fromFile(new java.io.File(file)));
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND_MULTIPLE);
        share.setType("image/*");
        share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imgUris);
        share.putExtra(Intent.EXTRA_TEXT, shareText + shareUrl);
        share.putExtra(Intent.EXTRA_TITLE, shareTitle);
        // NEW_TASK makes the chosen app start in its own task.
        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(share, "请选择其他分享渠道"));
    }

    public User getCurrentUser() {
        return AppContext.getInstance().getAccount();
    }

    public void setCurrentUser(User user) {
        AppContext.getInstance().setUser(user);
    }

    public void setLeftTitle(String title) {
        leftTitleView.setText(title);
    }


    /**
     * Also shows the back button and puts iconResource on it, so the icon takes the place of the
     * back arrow.
     */
    public void showTitleWithIcon(String title, int iconResource) {
        centerTitleView.setVisibility(View.VISIBLE);
        centerTitleView.setText(title);
        showBackButton();
        backButton.setImageResource(iconResource);
    }


    /**
     * Collects subscriptions so onDestroy can end all of them at once.
     */
    public void addSubscription(Subscription s) {
        if (subscriptions == null)
            subscriptions = new rx.subscriptions.CompositeSubscription();
        subscriptions.add(s);
    }


    /**
     * transId is sent as the WeChat scene; onClick passes WXSceneSession for the chat button and
     * WXSceneTimeline for the moments button. A new API instance is created and registered on
     * every call.
     */
    public void shareToWeChat(int transId) {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        if (wxApi.isWXAppInstalled()) {
            WXWebpageObject webpageObject = new WXWebpageObject();
            webpageObject.webpageUrl = shareUrl;
            WXMediaMessage mediaMessage = new WXMediaMessage(webpageObject);
            // When transId is 1, shareText becomes the title; otherwise shareTitle does. The
            // description is shareText in both cases.
            if (transId == 1) {
                mediaMessage.title = shareText;
            } else {
                mediaMessage.title = shareTitle;
            }
            mediaMessage.description = shareText;


            // The app icon resource is decoded and turned into bytes for the message thumbnail.
            mediaMessage.thumbData = Util.bmpToByteArray(BitmapFactory.decodeResource(getResources(), R.mipmap.app), true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // A timestamp suffix gives each request its own transaction string, e.g. "img"
            // followed by the current milliseconds.
            req.transaction = "img" + System.currentTimeMillis();
            req.message = mediaMessage;
            req.scene = transId;
            wxApi.sendReq(req);
        } else {
            // If WeChat is not installed, nothing is sent and only a toast appears.
            AppUtils.showToastText("没有安装微信客户端");
        }
    }

    public void showTipBadge(String kbStr) {
        tipBadge.setVisibility(View.VISIBLE);
        tipBadge.setText(kbStr);
    }

    public void back() {
        finish();
    }


    /**
     * Stores the text before showing the dialog, because every share method reads the field later.
     * The dialog is shown first and its six buttons are then wired to onClick.
     */
    public void showShareDialog2(String shareText) {
        this.shareText = shareText;
        View shareView = LayoutInflater.from(this).inflate(R.layout.layout_share_dialog_view, null, false);
        shareDialog = new AlertDialog.Builder(this).setView(shareView).setCancelable(true).show();
        shareView.findViewById(R.id.weixin).setOnClickListener(this);
        shareView.findViewById(R.id.friends).setOnClickListener(this);
        shareView.findViewById(R.id.qq).setOnClickListener(this);
        shareView.findViewById(R.id.qzon).setOnClickListener(this);
        shareView.findViewById(R.id.weibo).setOnClickListener(this);
        shareView.findViewById(R.id.shoucang).setOnClickListener(this);
    }


    public void onRightIconClick() {
    }

    /**
     * Value 5 ties these two methods to the permission request made with code 5; granting needs no
     * further action.
     */
    @PermissionGrant(5)
    public void onPhoneStatePermissionGranted() {
    }

    @PermissionDenied(5)
    public void onPhoneStatePermissionDenied() {
        Toast.makeText(this, "去手机设置里读取手机状态权限!", Toast.LENGTH_SHORT).show();
    }

    /**
     * The Weibo SSO flow returns through this activity result; forwarding it lets the SDK call
     * onComplete or the other auth callbacks.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SSO 授权回调
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override public void onCancel() {


    }

    /**
     * The back icon and the centre title both finish the activity. Each share button starts its
     * share and then cancels the dialog at once, without waiting for the share to finish.
     */
    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.centerTitle:
                back();
                break;
            case R.id.rightIcon:
                onRightIconClick();
                break;
            case R.id.rightTitle:
                onRightTitleClick();
                break;
            case R.id.weixin:
                shareToWeChat(SendMessageToWX.Req.WXSceneSession);
                dismissShareDialog();
                break;
            case R.id.friends:
                shareToWeChat(SendMessageToWX.Req.WXSceneTimeline);
                dismissShareDialog();

                break;
            case R.id.qq:
                shareToQQ();
                dismissShareDialog();
                break;
            case R.id.qzon:
                shareToQZone();
                dismissShareDialog();
                break;
            case R.id.weibo:
                shareToWeibo();
                dismissShareDialog();
                break;
            case R.id.shoucang:
                shareWithChooser();
                dismissShareDialog();
                break;
        }
    }

    /**
     * Called by the SDK after SSO authorization. Only a valid session is saved and used to start
     * SendSinaWeiBoService, with the same extras shareToWeibo sends; an invalid token is dropped
     * without any message.
     */
    @Override public void onComplete(Bundle values) {
        // 从 Bundle 中解析 Token
        accessToken = Oauth2AccessToken.parseAccessToken(values);
        if (accessToken.isSessionValid()) {
            // 保存 Token
            WeiboTokenStore.save(this, accessToken);
            serviceIntent = new Intent(this, SendSinaWeiBoService.class);
            serviceIntent.putExtra("status", shareText + shareUrl);
            serviceIntent.putExtra("token", accessToken.getToken());
            serviceIntent.putExtra("is_show_toast", true);
            startService(serviceIntent);


        }

    }

    @Override public void onWeiboException(WeiboException e) {

    }

    /**
     * The bar must be built before any title helper runs. The Weibo share API is registered here,
     * and AuthInfo carries the app key, redirect URL and requested scopes for later SSO. A pending
     * Weibo response is read from the launch intent only when the activity is being recreated.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        statusBarHelper = new com.jalbevik.gsee.ui.StatusBarHelper(this);
        initActionBar();
        eventBus = AppContext.getInstance().getEventBus();

        // 创建微博 SDK 接口实例
        weiboShareApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        weiboShareApi.registerApp();
        authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://www.app.example", "email," + "direct_messages_read," +
                "direct_messages_write," + "friendships_groups_read," + "friendships_groups_write," +
                "statuses_to_me_read," + "follow_app_official_microblog," + "invitation_write");
        // 读取上次已保存的 access_token
        accessToken = WeiboTokenStore.load(this);
        if (savedInstanceState != null) {
            // 从微博 SDK 接收得到返回的数据
            weiboShareApi.handleWeiboResponse(getIntent(), this);
        }
    }

    /**
     * Ends every subscription added through addSubscription; nothing happens if none was added.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        if (subscriptions != null)
            subscriptions.unsubscribe();
    }

    /**
     * When the Weibo client returns to the existing activity, the response comes in as a new
     * intent and goes to onResponse.
     */
    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        weiboShareApi.handleWeiboResponse(intent, this);
    }

    /**
     * Pauses both analytics sessions; onResume resumes them, so the two methods must stay paired.
     */
    @Override protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
        com.baidu.mobstat.StatService.onPause(this);
    }

    /**
     * Only error code 0 shows a success toast; every other code is ignored.
     */
    @Override public void onResponse(BaseResponse baseResponse) {
        switch (baseResponse.errCode) {
            case 0:
                AppUtils.showToastText("分享成功");
                break;
        }
    }

    @Override protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
        com.baidu.mobstat.StatService.onResume(this);
    }


    public void showBackButton() {
        backButton.setVisibility(View.VISIBLE);
    }


    public void hideBackButton() {
        backButton.setVisibility(View.GONE);
    }


    public void showRightTitle() {
        rightTitleView.setVisibility(View.VISIBLE);
    }


    public void hideTipBadge() {
        tipBadge.setVisibility(View.GONE);
    }

    /**
     * Event-bus handler that closes the share dialog only when the LevelHolder value is 1; other
     * values do nothing.
     */
    @Subscribe
    public void shareComplete(LevelHolder levelHolder) {
        if (levelHolder.getValue() == 1) {
            if (shareDialog != null)
                shareDialog.cancel();
        }
    }


    /**
     * Hides the back button together with the centre title, which undoes showTitleWithIcon.
     */
    public void hideCenterTitle() {
        centerTitleView.setVisibility(View.GONE);
        hideBackButton();
    }


    public void showRightIcon() {
        rightIconView.setVisibility(View.VISIBLE);
    }


    public void onRightTitleClick() {
    }


    /**
     * Builds a QQ share Bundle from the local share image path, shareUrl, shareTitle and
     * shareText, then calls the SDK from a new thread. Success shows a toast and cancels the
     * dialog again; errors and cancellation are ignored.
     */
    public void shareToQQ() {
        if (AppUtils.isQqInstalled(this)) {
            final String path = StorageUtils.getFilePath(this, StorageUtils.StorageLocation.SD_CARD_ROOT, "ShareApp/share.png");
            final Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
            final Bundle params = new Bundle();
            // req_type 1 is the request type passed to both QQ and QZone shares.
            params.putInt("req_type", 1);
            params.putString("targetUrl", shareUrl);
            params.putString("title", shareTitle);
            params.putString("summary", shareText);
            params.putString("imageLocalUrl", path);
            new Thread(new Runnable() {
                @Override public void run() {
                    mTencent.shareToQQ(ShareActivity.this, params, new com.tencent.tauth.IUiListener() {
                        @Override public void onComplete(Object o) {
                            AppUtils.showToastText("分享成功");
                            if (shareDialog != null)
                                shareDialog.cancel();
                        }

                        @Override public void onError(UiError uiError) {

                        }

                        @Override public void onCancel() {

                        }
                    });
                }
            }).start();

        } else {
            AppUtils.showToastText("没有安装QQ客户端");
        }
    }


    public void dismissShareDialog() {
        if (shareDialog != null)
            shareDialog.cancel();
    }


    /**
     * Same flow as shareToQQ, except the image path goes into a one-element list under "imageUrl"
     * and the call is shareToQzone.
     */
    public void shareToQZone() {
        if (AppUtils.isQqInstalled(this)) {
            final String path = StorageUtils.getFilePath(this,
                    StorageUtils.StorageLocation.SD_CARD_ROOT, "ShareApp/share.png");
            final ArrayList<String> imageList = new ArrayList<>();
            imageList.add(path);
            final Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
            final Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("title", shareTitle);
            params.putString("summary", shareText);
            params.putString("targetUrl", shareUrl);
            params.putStringArrayList("imageUrl", imageList);
            new Thread(new Runnable() {
                @Override public void run() {
                    mTencent.shareToQzone(ShareActivity.this, params, new com.tencent.tauth.IUiListener() {
                        @Override public void onComplete(Object o) {
                            AppUtils.showToastText("分享成功");
                            if (shareDialog != null)
                                shareDialog.cancel();
                        }

                        @Override public void onError(UiError uiError) {

                        }

                        @Override public void onCancel() {

                        }
                    });
                }
            }).start();

        } else {
            AppUtils.showToastText("没有安装QQ客户端");
        }
    }


    /**
     * Any non-empty stored token is used directly to start the posting service. Otherwise SSO runs
     * with this activity as listener, and posting continues in onComplete once the activity result
     * is forwarded.
     */
    public void shareToWeibo() {
        Oauth2AccessToken token = WeiboTokenStore.load(getApplicationContext());
        if (!TextUtils.isEmpty(token.getToken())) {
            serviceIntent = new Intent(this, SendSinaWeiBoService.class);
            serviceIntent.putExtra("status", shareText + shareUrl);
            serviceIntent.putExtra("token", token.getToken());
            serviceIntent.putExtra("is_show_toast", true);

            startService(serviceIntent);
        } else {
            ssoHandler = new SsoHandler(this, authInfo);
            ssoHandler.authorize(this);
        }

    }


    /**
     * The bar is built in onCreate; this gives it the back arrow of a sub-screen.
     */
    public void initToolbar() {
        showBackButton();
    }


    /**
     * Page title, on the left of the bar; the centre title keeps what showTitleWithIcon put there.
     */
    public void setTitle(String title) {
        setLeftTitle(title);
    }


    /**
     * Same effect as setToolbar; both only delegate to showTitleWithIcon.
     */
    public void setTitleWithIcon(String title, int iconResource) {
        showTitleWithIcon(title, iconResource);
    }


    public void setToolbar(String title, int iconResource) {
        showTitleWithIcon(title, iconResource);
    }


    /**
     * Both take away the centre title and its icon, leaving the left title alone.
     */
    public void clearTitleIcon() {
        hideCenterTitle();
    }


    public void showDefaultTitle() {
        hideCenterTitle();
    }


    /**
     * Thin wrappers over the badge helpers; the count string is shown as given.
     */
    public void showMessageBadge(String count) {
        showTipBadge(count);
    }


    public void hideMessageBadge() {
        hideTipBadge();
    }


    /**
     * Wrapper kept for callers; the given text becomes shareText for every target.
     */
    public void showShare(String shareText) {
        showShareDialog2(shareText);
    }


}
