/*
 * Base screen for the app. It builds a custom action bar and sends clicks on the bar and on the
 * share dialog to one onClick. The share dialog offers WeChat, QQ, QZone, Weibo or the system
 * chooser. showShareDialog stores the text to share, and each share method reads that stored text.
 * While the screen is resumed, a per-activity network bus and NetworkEvents are registered along
 * with the two analytics agents. RxJava subscriptions that subclasses add are released in
 * onDestroy, and account access goes through AppContext.
 */
package com.jalbevik.gsee.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.baidu.mobstat.StatService;
import com.facebook.stetho.common.LogUtil;
import com.github.pwittchen.networkevents.library.NetworkEvents;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.platformtools.Util;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.event.ShareCompleteEvent;
import com.jalbevik.gsee.model.response.User;
import com.jalbevik.gsee.services.SendSinaWeiBoService;
import com.jalbevik.gsee.ui.BadgeView;
import com.jalbevik.gsee.utils.FileUtil;
import com.jalbevik.gsee.utils.Utils;

import java.util.ArrayList;

import rx.Subscription;

/**
 * Implements OnClickListener so the bar buttons and the dialog buttons share one onClick.
 * Implements WeiboAuthListener so the Weibo authorization started in shareToSinaWeibo reports back
 * to onComplete, onWeiboException and onCancel here.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener, WeiboAuthListener {

    /**
     * Per-activity Otto bus that NetworkEvents posts to. It is created again in each onCreate and
     * holds this activity only between onResume and onPause.
     */
    private Bus networkBus;
    /**
     * Watches connectivity for this activity and posts its events to networkBus. It is registered
     * and unregistered together with that bus.
     */
    private NetworkEvents networkEvents;
    /**
     * The app-wide bus, which subclasses register on themselves (in onCreate, undone in
     * onDestroy). It is not the per-activity bus above, so the two registrations never meet.
     */
    protected Bus bus = AppContext.getInstance().getBus();
    /**
     * AppContext：应用程序的上下文
     */
    protected AppContext application = AppContext.getInstance();

    /**
     * The account as it was when this activity was built; screens that reload the user assign it
     * again from AppContext.
     */
    protected User account = AppContext.getInstance().getAccount();

    /**
     * Action Bar，标题栏
     */
    public ActionBar mActionBar;

    /**
     * Action Bar 左上角图标
     */
    public ImageView mBack;

    @Bind(R.id.leftTitle)
    public TextView mLeftTitle;
    @Bind(R.id.rightTitle)
    public TextView mRightTitle;
    @Bind(R.id.onlineCountLayout)
    FrameLayout mOnlineCountLayout;
    @Bind(R.id.tipView)
    public BadgeView tipView;
    ImageView backTest;
    @Bind(R.id.change_type)
    public TextView changeCourse;
    public ImageView rightIcon;
    /**
     * Other names for views of the same bar: rightImageView is rightIcon, rightTextView is
     * mRightTitle, newWordTextView is the bar's tv_newword text button, avatarImageView the bar's
     * avatar.
     */
    public ImageView rightImageView;
    public TextView rightTextView;
    public TextView newWordTextView;
    public ImageView avatarImageView;

    /**
     * 表示Action Bar的布局样式，以决定布局居中方式。
     * LayoutParams.WRAP_CONTENT：根据具体视图调整大小；
     * LayoutParams.MATCH_PARENT：根据父视图的大小调整大小。
     */
    private ActionBar.LayoutParams params;

    /**
     * onCreate assigns the bar views before it returns, so subclass code after super.onCreate can
     * use mBack, mRightTitle and the rest. The network bus made here must exist before onResume
     * registers on it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        buildActionBar();
        networkBus = new Bus();
        networkEvents = new NetworkEvents(getApplicationContext(), networkBus);
    }


    /**
     * Each unregister matches a register in onResume, so the two methods must stay paired; an Otto
     * bus rejects unregistering an object it does not hold.
     */
    @Override
    protected void onPause() {
        super.onPause();
        networkBus.unregister(this);
        networkEvents.unregister();
        MobclickAgent.onPause(this);
        StatService.onPause(this);
    }

    /**
     * Registers this activity on networkBus each time it resumes, then starts NetworkEvents
     * delivering to it, and resumes both analytics agents.
     */
    @Override
    protected void onResume() {
        super.onResume();
        networkBus.register(this);
        networkEvents.register();
        MobclickAgent.onResume(this);
        StatService.onResume(this);
    }

    /**
     * 注册ActionBar，修改Action Bar背景颜色等
     */
    private void buildActionBar() {
        // Requires a theme that provides a support action bar, since the next lines use the
        // returned bar directly.
        mActionBar = getSupportActionBar();
        // Zero elevation removes the bar's shadow under the colored background.
        mActionBar.setElevation(0);
        mActionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00D9EA")));
        // The bar layout is inflated without a parent; its size and gravity come from params in
        // setCustomView.
        View view = View.inflate(this, R.layout.layout_custome_actionbar, null);
        mBack = (ImageView) view.findViewById(R.id.iv_back);
        // These fields are also @Bind targets. A later ButterKnife.bind reassigns them and
        // requires their ids to be found in its source.
        mLeftTitle = (TextView) view.findViewById(R.id.leftTitle);
        mRightTitle = (TextView) view.findViewById(R.id.rightTitle);
        mOnlineCountLayout = (FrameLayout) view.findViewById(R.id.onlineCountLayout);
        tipView = (BadgeView) view.findViewById(R.id.tipView);
        //testBack
        backTest = (ImageView) view.findViewById(R.id.iv_back1);
        rightIcon = (ImageView) view.findViewById(R.id.rightIcon);
        changeCourse = (TextView) view.findViewById(R.id.change_type);
        newWordTextView = (TextView) view.findViewById(R.id.tv_newword);
        avatarImageView = (ImageView) view.findViewById(R.id.iv_avatar);
        // The alias fields point at the same view objects, so a change through either name affects
        // the one bar view.
        rightImageView = rightIcon;
        rightTextView = mRightTitle;

        // Fills the whole bar and centers the custom view, so the default title area does not
        // squeeze it.
        params = new ActionBar.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            Gravity.CENTER);
        // The default title and home icon are hidden so that only the custom view is drawn.
        mActionBar.setDisplayShowTitleEnabled(false);
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowCustomEnabled(true);
        mActionBar.setCustomView(view, params);
        mBack.setOnClickListener(this);
        mOnlineCountLayout.setOnClickListener(this);
        // The right title and the badge start hidden; the show methods below reveal them.
        mRightTitle.setVisibility(View.GONE);
        tipView.setVisibility(View.GONE);
        // These bar views all report to this activity's onClick, which dispatches on the view id.
        backTest.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
        mRightTitle.setOnClickListener(this);
    }

    /**
     * Action Bar 标题内容
     *
     */
    protected void setTitle(String content) {
        mLeftTitle.setText(content);
    }

    /**
     * Action Bar 返回键
     *
     */
    public void showBack() {
        mBack.setVisibility(View.VISIBLE);
    }

    /**
     * Action Bar 返回键
     *
     */
    public void hideBack() {
        mBack.setVisibility(View.GONE);
    }

    public void showTestBack() {
        backTest.setVisibility(View.VISIBLE);
    }

    /**
     * Action Bar 右键
     *
     */
    public void showRightTitle() {
        mRightTitle.setVisibility(View.VISIBLE);
    }

    public void hideRightTitle() {
        mRightTitle.setVisibility(View.GONE);
    }

    public void hideTipView() {
        tipView.setVisibility(View.GONE);
    }

    public void showTipView() {
        tipView.setVisibility(View.VISIBLE);
    }

    public void showRightIcon() {
        rightIcon.setVisibility(View.VISIBLE);
    }

    public void hideRightIcon() {
        rightIcon.setVisibility(View.GONE);
    }

    /**
     * Selects what a click on rightIcon does in onClick: open settings or call collectPractice.
     */
    public enum Type {SETTING, COLLECTION}

    /**
     * Null until setType is called. A screen that shows rightIcon must set it first, because
     * onClick switches on it.
     */
    private Type mType;

    public void setType(Type type) {
        this.mType = type;
    }

    /**
     * Action Bar 及分享对话框的点击事件
     * @param v
     */
    @Override
    public void onClick(View v) {
        // One Intent serves the two cases that start an activity; the other cases ignore it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_back:
                // 当点击返回键时，关闭该页面，返回
                finish();
                break;
            case R.id.onlineCountLayout:
                intent.setClass(this, LiveClassListActivity.class);
                startActivity(intent);
                break;
            case R.id.rightTitle:
               // Only that exact label calls editWordPlan; any other right-title text does nothing
               // on click.
               String title = mRightTitle.getText().toString();
               if(title.equals("修改计划")){
                   editWordPlan();
               }
                break;
            case R.id.rightIcon:
                switch (mType) {
                    case SETTING:
                        intent.setClass(this, SettingActivity.class);
                        startActivity(intent);
                        break;
                    case COLLECTION:
                        collectPractice();
                        break;
                }
                break;
            // Each share button runs its share path and then cancels the dialog. For WeChat, the 0
            // or 1 passed here becomes the request scene.
            case R.id.weixin:
                shareToWeiXin(0);
                hideDialog();
                break;
            case R.id.friends:
                shareToWeiXin(1);
                hideDialog();
                break;
            case R.id.qq:
                shareToQQ();
                hideDialog();
                break;
            case R.id.qzon:
                shareToQzone();
                hideDialog();
                break;
            case R.id.weibo:
                shareToSinaWeibo();
                hideDialog();
                break;
            case R.id.shoucang:
                shareToMore();
                hideDialog();
                break;
        }
    }
    /**
     * Empty hooks for subclasses, reached from the right-title and rightIcon branches of onClick.
     */
    public  void editWordPlan(){}
    public  void collectPractice(){}

    /**
     * The dialog most recently shown by showShareDialog; it is null until then, so every cancel
     * checks for null.
     */
    private AlertDialog shareDialog;

    /**
     * Link sent by the WeChat, QQ and QZone shares; a screen may point it at its own page.
     */
    public String shareUrl = "http://www.share.example/user/client/shareApp";

    public void shareToQQ() {
        final Tencent mTencent;
        // The image is read from share.png under the SD card root; nothing here creates that file.
        String path = FileUtil.getFilePath(this, FileUtil.StorageOption.SD_CARD_ROOT, "JalbeVik/share.png");
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("targetUrl", shareUrl);
        params.putString("title", "应试宝");
        params.putString("summary", shareContent);
        params.putString("imageLocalUrl", path);
        // The Tencent share call runs on a new thread. On success its listener shows a toast and
        // cancels the dialog; errors are only logged, and cancel does nothing.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mTencent.shareToQQ(BaseActivity.this, params, new IUiListener() {
                    @Override
                    public void onComplete(Object o) {
                        Utils.showShortToast("分享成功");
                        if (shareDialog != null) {
                            shareDialog.cancel();
                        }

                    }

                    @Override
                    public void onError(UiError uiError) {
                        LogUtil.e("分享失败" + uiError.errorMessage);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        }).start();

    }
    /**
     * Does nothing when no dialog has been shown yet.
     */
    public void hideDialog() {
        if (shareDialog != null) {
            shareDialog.cancel();
        }
    }

    /**
     * Creates and registers a new WeChat API object on every call and keeps it in api. The flag
     * sets both title and scene: 0 gives the title "应试宝" and scene 0; 1 gives "应试宝-" plus the
     * share text and scene 1.
     */
    public void shareToWeiXin(int flag) {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        if (flag == 1) {
            msg.title = "应试宝-" + shareContent;
        } else {
            msg.title = "应试宝";
        }
        msg.description = shareContent;
        // The thumbnail comes from the app icon, not from the share.png file used by the other
        // channels.
        Bitmap thumb = BitmapFactory
            .decodeResource(getResources(), R.drawable.app_icon);
        msg.thumbData = Util.bmpToByteArray(thumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is "img" plus the current time in milliseconds, so separate requests
        // get different ids.
        req.transaction = "img" + System.currentTimeMillis();
        req.message = msg;
        req.scene = flag;
        api.sendReq(req);

    }

    /**
     * Same flow as shareToQQ, except that the image path goes in a one-element list under
     * imageUrl, as the QZone call takes it.
     */
    public void shareToQzone() {
        String path = FileUtil.getFilePath(this, FileUtil.StorageOption.SD_CARD_ROOT, "JalbeVik/share.png");
        ArrayList<String> imageList = new ArrayList<String>();
        imageList.add(path);
        final Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", "应试宝");//必填
        params.putString("summary", shareContent);//选填
        params.putString("targetUrl", shareUrl);//必填
        params.putStringArrayList("imageUrl", imageList);
        new Thread(new Runnable() {
            @Override
            public void run() {
                mTencent.shareToQzone(BaseActivity.this, params, new IUiListener() {
                    @Override
                    public void onComplete(Object o) {
                        Utils.showShortToast("分享成功");
                        if (shareDialog != null) {
                            shareDialog.cancel();
                        }
                    }

                    @Override
                    public void onError(UiError uiError) {
                        LogUtil.e("分享失败" + uiError.errorMessage);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        }).start();

    }

    /**
     * With a stored Sina token on the account, the post goes straight to SendSinaWeiBoService.
     * Otherwise authorization starts, and its result arrives in onComplete(Bundle), which saves
     * the token and then starts the same service.
     */
    public void shareToSinaWeibo() {
        User user = AppContext.getInstance().getAccount();
        if (user != null && !TextUtils.isEmpty(user.getSinaToken())) {
            sendSinaWeiboIntent = new Intent(this, SendSinaWeiBoService.class);
            sendSinaWeiboIntent.putExtra("status", shareContent);
            sendSinaWeiboIntent.putExtra("token", user.getSinaToken());
            sendSinaWeiboIntent.putExtra("is_show_toast", true);
            startService(sendSinaWeiboIntent);
        } else {
            WeiboAuth mWeiboAuth = new WeiboAuth(this, "YOUR_WEIBO_APP_KEY", "http://www.share.example",
                "email,direct_messages_write,direct_messages_read"
                    + ",friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                    + "follow_app_official_microblog");
            // The SsoHandler is kept in mSsoHandler, while the authorization itself is started
            // through mWeiboAuth.
            mSsoHandler = new SsoHandler(this, mWeiboAuth);
            mWeiboAuth.anthorize(this);
        }
    }

    /**
     * Sends the share image and text through the system chooser, so any installed app that accepts
     * multiple images can receive them.
     */
    public void shareToMore() {
        String path = FileUtil.getFilePath(this, FileUtil.StorageOption.SD_CARD_ROOT, "JalbeVik/share.png");
        ArrayList<Uri> uris = new ArrayList<Uri>();
        uris.add(Uri.fromFile(new java.io.File(path)));
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.putExtra(Intent.EXTRA_TEXT, shareContent);
        intent.putExtra(Intent.EXTRA_TITLE, "应试宝");
        // NEW_TASK is set on the inner intent passed into the chooser.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(intent, "请选择其他分享渠道"));
    }
    ///////////////////////////sina/////////////////////////////////////////////////////
    private SsoHandler mSsoHandler;


    private Intent sendSinaWeiboIntent;

    private Oauth2AccessToken mAccessToken;

    /**
     * Parses the token from the Weibo result. When it is valid, the token and uid are stored on
     * the in-memory account (only if one exists), so the next shareToSinaWeibo posts without
     * authorizing. The service is then started with the same extras as the direct path. An invalid
     * result only logs the returned code.
     */
    @Override
    public void onComplete(Bundle values) {
        // 从 Bundle 中解析 Token
        mAccessToken = Oauth2AccessToken.parseAccessToken(values);
        if (mAccessToken.isSessionValid()) {
            //认证成功
            User user = AppContext.getInstance().getAccount();
            if (user != null) {
                user.setSinaToken(mAccessToken.getToken());
                user.setSinaUuId(mAccessToken.getUid());
            }
            sendSinaWeiboIntent = new Intent(this, SendSinaWeiBoService.class);
            sendSinaWeiboIntent.putExtra("status", shareContent);
            sendSinaWeiboIntent.putExtra("token", mAccessToken.getToken());
            sendSinaWeiboIntent.putExtra("is_show_toast", true);
            startService(sendSinaWeiboIntent);
        } else {
            // 认证失败，记录返回的 code
            String code = values.getString("code");
            LogUtil.e("code" + code);
        }
    }

    /**
     * Authorization errors and cancels are ignored here; onClick has already cancelled the dialog
     * by then.
     */
    @Override
    public void onWeiboException(WeiboException e) {

    }

    @Override
    public void onCancel() {

    }

    /////////////////////////////wechat////////////////////////////////////////////////////
    private IWXAPI api;

    /**
     * Otto subscriber: only a result of 1 closes the share dialog, and any other result leaves it
     * open.
     */
    @Subscribe
    public void shareComplete(ShareCompleteEvent event) {
        if (event.getResult() == 1) {
            if (shareDialog != null) {
                shareDialog.cancel();
            }
        }

    }

    /**
     * Set only by showShareDialog, which share also uses. Every share method and the Weibo
     * onComplete send this value as the text.
     */
    private String shareContent;

    /**
     * Each call builds and shows a new dialog and replaces shareDialog. Its six buttons are wired
     * to onClick after show(), on the same inflated view.
     */
    public void showShareDialog(String content) {
        shareContent = content;
        View shareView = LayoutInflater.from(this).inflate(R.layout.layout_share_dialog_view, null,
            false);

        shareDialog = new AlertDialog.Builder(this)
            .setView(shareView)
            .setCancelable(true)
            .show();
        shareView.findViewById(R.id.weixin).setOnClickListener(this);
        shareView.findViewById(R.id.friends).setOnClickListener(this);
        shareView.findViewById(R.id.qq).setOnClickListener(this);
        shareView.findViewById(R.id.qzon).setOnClickListener(this);
        shareView.findViewById(R.id.weibo).setOnClickListener(this);
        shareView.findViewById(R.id.shoucang).setOnClickListener(this);
    }

    /**
     * getAccount and getCurrentUser read AppContext on each call, unlike the account field, which
     * keeps the value from construction.
     */
    public User getAccount() {
        return AppContext.getInstance().getAccount();
    }

    /**
     * Writes only to AppContext; the account field of this activity keeps its earlier value.
     */
    public void setAccount(User account) {
        AppContext.getInstance().setAccount(account);
    }

    /**
     * Reads getUserInfo from AppContext, which is a different call from the getAccount used by the
     * other getters.
     */
    public User getUserInfo() {
        return AppContext.getInstance().getUserInfo();
    }

    public User getCurrentUser() {
        return AppContext.getInstance().getAccount();
    }

    /**
     * Title setters of the bar built in onCreate. They may run before or after the init calls
     * below.
     */
    public void setActionBarTitle(String title) {
        // Each of these three resolves to the String overload of setTitle above, which writes the
        // custom bar's left title rather than the activity title.
        setTitle(title);
    }

    public void setTitleText(String title) {
        setTitle(title);
    }

    public void setToolbarTitle(String title) {
        setTitle(title);
    }

    /**
     * The bar itself is built in onCreate; these give it the back arrow of a sub-screen.
     */
    public void initActionBar() {
        // initActionBar, initToolbar and setupToolbar all do the same thing: they only make the
        // back arrow visible.
        showBack();
    }

    public void initToolbar() {
        showBack();
    }

    public void setupToolbar() {
        showBack();
    }

    /**
     * Back arrow, and the right icon opens sharing through onShareClick.
     */
    public void initTitleBar() {
        showBack();
        // rightImageView is the same view as rightIcon, so this replaces the listener set in
        // buildActionBar, and the mType branch of onClick no longer runs for that icon.
        rightImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShareClick();
            }
        });
    }

    /**
     * Empty hook, overridden by screens that share from the right icon.
     */
    public void onShareClick() {}

    public void share(String content) {
        showShareDialog(content);
    }

    /**
     * Created on first use; everything added is released in onDestroy.
     */
    private rx.subscriptions.CompositeSubscription subscriptions;

    /**
     * Creates the composite on the first add, so a screen that never adds anything leaves it null
     * and onDestroy skips it.
     */
    public void addSubscription(Subscription s) {
        if (subscriptions == null)
            subscriptions = new rx.subscriptions.CompositeSubscription();
        subscriptions.add(s);
    }

    /**
     * Unsubscribing the composite also unsubscribes everything added to it. In RxJava, a
     * subscription added after this is unsubscribed at once.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscriptions != null)
            subscriptions.unsubscribe();
    }
}
