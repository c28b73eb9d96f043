/*
 * Runs a settings screen that sends taps to other screens, shares a promotional text to WeChat, QQ
 * or Sina Weibo, and checks for, downloads and installs app updates. A loader reads the stored
 * User row, and onLoadFinished picks the share text from the user's type and builds the Weibo
 * service intent, so the share paths depend on that load having finished. The update check runs on
 * a worker thread that POSTs to the server, stores the download path and remark in fields, and
 * sends a message to the main-thread handler, which shows either a toast or an update dialog.
 * Accepting the dialog downloads the APK to external storage, shows its progress, and opens the
 * installer only if the file's package name and signatures match the installed app.
 */
package com.jalbevik.gsee.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.content.ContentProvider;
import com.baidu.mobstat.StatService;
import com.cocosw.bottomsheet.BottomSheet;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.jalbevik.gsee.utils.FileUtil;
import com.talmevel.utils.LogUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.platformtools.Util;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.constants.Constants;
import com.jalbevik.gsee.model.response.User;
import com.jalbevik.gsee.model.response.Version;
import com.jalbevik.gsee.model.response.VersionInfo;
import com.jalbevik.gsee.services.SendSinaWeiBoService;
import com.jalbevik.gsee.utils.StreamTools;

import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * The activity is both the loader callback for the User cursor and the Weibo auth listener, so its
 * onComplete, onCancel and onWeiboException methods receive the Weibo authorization results.
 */
public class NewSettingsActivity extends FragmentActivity implements LoaderManager.LoaderCallbacks<Cursor>,WeiboAuthListener{
    @Bind(R.id.version_tv)
    TextView version;
    //    新版本下载路径
    private String path;
    //    描述信息
    private String message;
    @Bind(R.id.usernameTextView)
    TextView mUsernameTextView;
    @Bind(R.id.spinner)
    ImageView mSpinner;
    @Bind(R.id.version_rl)
    RelativeLayout mVersionRl;
    @Bind(R.id.app_recommand_rl)
    RelativeLayout mAppRecommandRl;
    @Bind(R.id.useravatar)
    ImageView mUseravatarImageView;
    /**
     * The shared singleton is fetched in onCreate and shows the avatar URL from the User row.
     */
    private ImageLoader mImageLoader;
    //    微信接口
    private IWXAPI api;
    //    下载进度dialog
    private ProgressDialog dialog;
    //    gson对象用于将json字符串转化为java对象
    private Gson mGson;
    /**
     * Set in onLoadFinished from the user type ("1", "2" or "3") and used as the text by every
     * share path; it is null until then, and any other type leaves it unchanged.
     */
    private String shareContent;
    //新浪微博客户端认证类
    private SsoHandler mSsoHandler;
    //微博认证信息
    private Oauth2AccessToken mAccessToken;
    //新浪微博分享服务
    private Intent sendSinaWeiboIntent;

    /**
     * Created during construction on the main thread, so handleMessage runs there; checkUpdate's
     * worker thread posts here because toasts and dialogs must be shown from the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The update case reads the path and message fields, which the worker thread set
            // before it sent the message; any other what value shows nothing.
            switch (msg.what) {
                case Constants.SHOW_NO_UPDATE_DIALOG:
                    showNoUpdateDialog();
//                    没有新版本
                    break;
                case Constants.SHOW_UPDATE_DIALOG:
//                    有新版本
                    showUpdateDialog(path, message);
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_settings);
        // Must follow setContentView so that the @Bind views exist in the inflated layout.
        ButterKnife.bind(this);
        setTitle("设置");
        // Creates and registers the WeChat API client once; shareToWeiXin sends every request
        // through it.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        mImageLoader = ImageLoader.getInstance();
        // One progress dialog is reused by every download tick through showProgressDialog and
        // closed by the download callbacks.
        dialog = new ProgressDialog(this);
        mGson = new Gson();
//                设置当前应用的版本号
        version.setText("V" + getAppVersionName());
        // Loader id 0 queries the User table; its result arrives in onLoadFinished, which fills in
        // the name, avatar and share text.
        getSupportLoaderManager().initLoader(0,null,this);
    }

    @OnClick(R.id.user_center_rl)
    public void userCenter() {
        Intent intent = new Intent(this, UserCenterActivity.class);
        startActivity(intent);
    }
    @OnClick(R.id.new_word_rl)
    public void newWord() {
        Intent intent = new Intent(this, NewWordListActivity.class);
        // The list screen receives the "type" extra as the string "1".
        intent.putExtra("type","1");
        startActivity(intent);
    }

    @OnClick(R.id.order_list_rl)
    public void orderList() {
        Intent intent = new Intent(this, OrderListActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.history_course_rl)
    public void historyCourse() {
        Intent intent = new Intent(this, HistoryCourseListActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.course_select_rl)
    public void courseSelect() {

        Intent intent = new Intent(this,CourseSelectActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.comment_rl)
    public void comment() {
        Intent intent = new Intent(this,FeedBackActivity.class);
        startActivity(intent);
    }
    @OnClick(R.id.recommend_person_container)
    public void enterRecommendPerson(){
        Intent intent=new Intent(this,RecommendPersonActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.about_rl)
    public void about() {
        Intent intent = new Intent(this, AppActivity.class);
        startActivity(intent);
    }
    @OnClick(R.id.app_recommand_rl)
    public void appRecommend() {
        Intent intent = new Intent(this, AppRecommendActivity.class);
        startActivity(intent);
    }
    @OnClick(R.id.share_rl)
    public void share() {
        // The WeChat, Moments and QQ branches store the platform name here; the map goes to Umeng
        // as a map and to Baidu as its toString text.
        final HashMap<String,String> map=new HashMap<>();
        new BottomSheet.Builder(this).sheet(R.menu.list).listener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which holds the id of the menu item from R.menu.list, not a position, so the
                // cases match item ids.
                switch(which){
                    case R.id.weixin:
                        map.put("分享平台","微信");
                        MobclickAgent.onEvent(NewSettingsActivity.this,"分享操作",map);
                        StatService.onEvent(NewSettingsActivity.this,"分享操作",map.toString());
                        // WXSceneSession targets a single chat; the next case passes
                        // WXSceneTimeline for Moments.
                        shareToWeiXin(SendMessageToWX.Req.WXSceneSession);

                        break;
                    case R.id.friend:
                        map.put("分享平台","朋友圈");
                        MobclickAgent.onEvent(NewSettingsActivity.this,"分享操作",map);
                        StatService.onEvent(NewSettingsActivity.this,"分享操作",map.toString());
                        shareToWeiXin(SendMessageToWX.Req.WXSceneTimeline);

                        break;
                    case R.id.qq:
                        map.put("分享平台","QQ");
                        MobclickAgent.onEvent(NewSettingsActivity.this,"分享操作",map);
                        StatService.onEvent(NewSettingsActivity.this,"分享操作",map.toString());
                        shareToQQ();
                        break;
                    case R.id.weibo:
                        MobclickAgent.onEvent(NewSettingsActivity.this,"分享操作",map);
                        StatService.onEvent(NewSettingsActivity.this,"分享操作",map.toString());
                        // Posts straight away if a Sina token is stored; otherwise it starts SSO
                        // authorization first.
                        shareToSinaWeibo();
                        break;
                    default:
                        break;
                }
            }
        }).show();
    }



    @OnClick(R.id.version_rl)
    public void updateVersion() {
        checkUpdate();
    }

    /**
     * Returns the installed versionCode, or -1 if the package lookup fails; checkUpdate treats -1
     * as not comparable and leaves the message type unset.
     */
    public Integer getAppVersion() {
        int versionCode = -1;
//        获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
//        getPackageName()是当前应用的包名
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionCode = packInfo.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }


    /**
     * Same lookup as getAppVersion but for versionName, with the placeholder text as the result
     * when the lookup fails.
     */
    public String getAppVersionName() {
        String versionName = "版本号未知";
//        获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
//        getPackageName()是当前应用的包名
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionName = packInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * The request runs on a new thread because Android does not allow network calls on the main
     * thread; the result reaches the UI only through handler.
     */
    public void checkUpdate() {
        new Thread() {
            @Override
            public void run() {
                // Obtained first so that the finally block can send it even after an exception,
                // with what still at its default of 0.
                Message msg = Message.obtain();
                HttpURLConnection con = null;
                try {
                    URL url = new URL(Constants.url("http://203.0.113.10/user/client/getLatestVersion"));
                    con = (HttpURLConnection) url.openConnection();
                    // A POST with a JSON body, hence doOutput and the JSON content type.
                    con.setDoOutput(true);
                    con.setDoInput(true);
                    con.setRequestMethod("POST");
                    con.setUseCaches(false);
                    con.setInstanceFollowRedirects(true);
                    con.setRequestProperty("Content-Type", "application/json");
                    con.connect();

                    // The body carries clientLevel "3" and clientType "1"; writeBytes writes only
                    // the low byte of each char, which keeps this ASCII JSON intact.
                    DataOutputStream dos = new DataOutputStream(con.getOutputStream());
                    JSONObject object = new JSONObject();
                    object.put("clientLevel", "3");
                    object.put("clientType", "1");
                    dos.writeBytes(object.toString());
                    dos.flush();
                    dos.close();

                    // Only an HTTP 200 reply is parsed; any other status leaves msg.what unset.
                    if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream in = con.getInputStream();
                        String json = StreamTools.readFromStream(in);
                        LogUtil.e(json);
                        VersionInfo clientVersion = mGson.fromJson(json, VersionInfo.class);
                        Version newVersion = clientVersion.getData();
                        // Written on this worker thread and read by handler on the main thread
                        // once the message below arrives.
                        path = newVersion.getDownloadUrl();
                        message = newVersion.getRemark();
                        if (getAppVersion() != -1) {
                            if (newVersion.getClientVersionNumber() != null) {
                                // For example, server number 12 against installed 11 gives
                                // SHOW_UPDATE_DIALOG, and 11 against 11 gives
                                // SHOW_NO_UPDATE_DIALOG; a null server number leaves what unset.
                                if (newVersion.getClientVersionNumber() > getAppVersion()) {
                                    msg.what = Constants.SHOW_UPDATE_DIALOG;
                                } else {
                                    msg.what = Constants.SHOW_NO_UPDATE_DIALOG;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Network and JSON parsing errors end up here; the message is still sent in
                    // finally.
                    e.printStackTrace();
                } finally {
                    if (con != null) {
                        con.disconnect();
                    }
                    // Sent from the worker thread; handler delivers it on the main thread.
                    handler.sendMessage(msg);
                }

            }
        }.start();
    }




    //    显示没有更新的提示框
    protected void showNoUpdateDialog() {
        Toast.makeText(this, "没有新版本", Toast.LENGTH_SHORT).show();
    }


    //    显示更新的提示框
    protected void showUpdateDialog(final String path, String message) {
        // The path parameter hides the field of the same name; handler passes the field's value
        // in.
        AlertDialog.Builder updateDialog = new AlertDialog.Builder(this);
        updateDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        updateDialog.setTitle("发现新版本");
        updateDialog.setMessage(message);
        updateDialog.setNegativeButton("下次再说", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        updateDialog.setPositiveButton("立刻更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The download starts only when external storage is mounted; otherwise the button
                // closes the dialog and nothing else happens.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    HttpUtils http = new HttpUtils();
                    // The URL is the userDirectory base plus the server's relative download path,
                    // and the file is saved as gess.apk at the root of external storage.
                    http.download(Constants.url("http://203.0.113.10/userDirectory") + path,
                            Environment.getExternalStorageDirectory().getAbsolutePath() + "/gess.apk", new RequestCallBack<File>() {

                                @Override
                                public void onFailure(HttpException arg0, String arg1) {
                                    // Closes the progress dialog that onLoading opened.
                                    NewSettingsActivity.this.dialog.dismiss();
                                    Toast.makeText(getApplicationContext(), "更新失败", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onSuccess(ResponseInfo<File> responseInfo) {
                                    //下载完毕后，取消掉等待框
                                    NewSettingsActivity.this.dialog.cancel();
                                    // Installs only a file whose package name and signing
                                    // certificates match this app; any other file is deleted and
                                    // reported as a failed update.
                                    if (isSignedLikeThisApp(responseInfo.result)) {
                                        installApk(responseInfo.result);
                                    } else {
                                        if (responseInfo.result != null) {
                                            responseInfo.result.delete();
                                        }
                                        Toast.makeText(getApplicationContext(), "更新失败", Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onLoading(long total, long current, boolean isUploading) {
                                    // Percent from bytes, for example 2,500,000 of 10,000,000
                                    // gives 25; current is multiplied before dividing so integer
                                    // division keeps precision, and long math stays clear of int
                                    // overflow before the cast.
                                    int progress = (int) (current * 100 / total);
                                    LogUtil.d("当前进度是：" + current);
                                    String progressText = "正在下载：" + progress + "%";
                                    // Reuses one dialog and reapplies its settings on every tick.
                                    // It is not cancelable, so it stays up until onSuccess or
                                    // onFailure closes it.
                                    showProgressDialog(progressText, progress);
                                }

                                // Hands the file to the system package installer with a VIEW
                                // intent, a file Uri and the APK MIME type.
                                private void installApk(File result) {
                                    Intent intent = new Intent();
                                    intent.setAction("android.intent.action.VIEW");
                                    intent.addCategory("android.intent.category.DEFAULT");
                                    intent.setDataAndType(Uri.fromFile(result), "application/vnd.android.package-archive");
                                    startActivity(intent);
                                }
                            });

                }
            }
        });
        // Back or a tap outside closes the dialog just like the negative button, with no action.
        updateDialog.setCancelable(true);
        updateDialog.show();
    }

    /**
     * Reads the downloaded archive's package name and signatures without installing it, and
     * compares them with those of the installed package.
     */
    private boolean isSignedLikeThisApp(File apk) {
        if (apk == null) {
            return false;
        }
        PackageManager packageManager = getPackageManager();
        PackageInfo archiveInfo = packageManager.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        // A file that does not parse as an APK, or that names another package, is rejected.
        if (archiveInfo == null || !getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = packageManager.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the Signature arrays element by element and in order; a
            // missing or empty signature list fails, so an unsigned file never passes.
            return archiveInfo.signatures != null && archiveInfo.signatures.length > 0
                    && Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Sets style, title, max and cancelability again on every call; the max of 100 matches the
     * percent computed in onLoading.
     */
    private void showProgressDialog(String progressText, int progress) {
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);//设置风格为长条形的风格
        dialog.setTitle("新版本下载");
        dialog.setMessage(progressText);
        dialog.setMax(100);
        dialog.setCancelable(false);
        dialog.setProgress(progress);
        dialog.show();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Queries every row of the ActiveAndroid User table with no projection, filter or sort
        // order; onLoadFinished reads only the first row.
        return new CursorLoader(this, ContentProvider.createUri(User.class,null),null,null,null,null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // A null or empty cursor leaves the name, avatar, share text and Weibo intent untouched.
        if (cursor!=null && cursor.moveToFirst()) {
            User user = new User();
            user.loadFromCursor(cursor);
            String type = user.getType();
            // Type "1", "2" or "3" picks one of the three texts; any other type keeps the previous
            // value, which is null on the first load.
            if("1".equals(type)){
                shareContent="我在 @示例学堂-张老师 接受四级名师专业治疗，小伙伴们一起来呗";
            }else if("2".equals(type)){
                shareContent="我在 @示例学堂-张老师 接受六级名师专业治疗，小伙伴们一起来呗";
            }else if("3".equals(type)){
                shareContent="我在 @示例学堂-张老师 接受考研名师专业治疗，小伙伴们一起来呗";
            }
            // Each load builds a new intent that carries the status text; shareToSinaWeibo and
            // onComplete add the token and start the service with it.
            sendSinaWeiboIntent = new Intent(this,SendSinaWeiBoService.class);
            sendSinaWeiboIntent.putExtra("status",shareContent);
            sendSinaWeiboIntent.putExtra("is_show_toast",true);
            mUsernameTextView.setText(user.getUserName());
            mImageLoader.displayImage(user.getAvatar(),mUseravatarImageView);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }


    @Override
    protected void onResume() {
        // Pairs with the calls in onPause so that Umeng and Baidu each see when this screen is
        // visible.
        super.onResume();
//友盟
        MobclickAgent.onResume(this);
//百度
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
//友盟
        MobclickAgent.onPause(this);
//百度
        StatService.onPause(this);
    }
    @Override
    protected void onActivityResult(
            int requestCode, int resultCode, Intent data) {
        // Forwards the result only when shareToSinaWeibo has started an SSO flow;
        // authorizeCallBack passes it on to the listener given to authorize, which is this
        // activity.
        super.onActivityResult(requestCode, resultCode, data);
        // SSO 授权回调
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
//    分享到新浪微博
    public void shareToSinaWeibo(){
        // Reads the token from the account held by AppContext; an empty token starts authorization
        // instead of posting.
        User account = AppContext.getInstance().getAccount();
        String sinaToken = account.getSinaToken();
        if(!TextUtils.isEmpty(sinaToken)){
            sendSinaWeiboIntent.putExtra("token", sinaToken);
            startService(sendSinaWeiboIntent);
        }else{
            // The scope string lists the permissions requested; after a successful login,
            // onComplete saves the token and posts.
            WeiboAuth mWeiboAuth = new WeiboAuth(this, "YOUR_WEIBO_APP_KEY", "http://www.shareapp.example",
                    "email,direct_messages_write,direct_messages_read,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog");
            mSsoHandler = new SsoHandler(this, mWeiboAuth);
            mSsoHandler.authorize(this);
        }
    }
    public void shareToQQ(){
        // Uses the same share picture as shareToWeiXin.
        String path = FileUtil.getFilePath(this, FileUtil.StorageOption.SD_CARD_ROOT, "JalbeVik/share.jpg");
        final Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        final Bundle params = new Bundle();
        // Sends req_type 1 with a target URL, title, summary and local image; the summary is
        // shareContent.
        params.putInt("req_type", 1);
        params.putString("targetUrl", "http://www.shareapp.example");
        params.putString("title", "示例学堂");
        params.putString("summary",  shareContent);
        params.putString("imageLocalUrl",path);
        // The share call runs on a new thread; the listener only logs errors, and cancel or
        // completion does nothing.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mTencent.shareToQQ(NewSettingsActivity.this,params,new IUiListener(){

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onComplete(Object o) {
                    }

                    @Override
                    public void onError(UiError uiError) {
                        LogUtil.e("分享失败"+uiError.errorMessage);
                    }
                });
            }
        }).start();

    }
    /**
     * type goes straight into req.scene. The image is read from JalbeVik/share.jpg under the SD
     * card root.
     */
    public void shareToWeiXin(int type){
        // mediaObject and description are each set twice; the image object and shareContent set
        // further down are the ones sent.
        WXTextObject textObj = new WXTextObject();
        textObj.text = shareContent;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = "描述";

        String path = FileUtil.getFilePath(this, FileUtil.StorageOption.SD_CARD_ROOT, "JalbeVik/share.jpg");
        WXImageObject imgObj = new WXImageObject();
        imgObj.setImagePath(path);
        msg.mediaObject = imgObj;
        msg.description = shareContent;

//        设置缩略图
        Bitmap bmp = BitmapFactory.decodeFile(path);
        // no share picture on the card yet: the thumbnail is the app's icon, as the other share screens use
        if (bmp == null) bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.app);
        // Scales the thumbnail to 100x100 and recycles the source bitmap right away, since only
        // the scaled copy is used after this.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 100, 100, true);
        bmp.recycle();
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Adding the current time in milliseconds gives each request its own transaction string.
        req.transaction = "img" + System.currentTimeMillis();
        req.message = msg;
        req.scene = type;

        // Sends through the client registered in onCreate; type picks the chat or Moments scene.
        api.sendReq(req);
    }

    /**
     * Authorization errors are ignored and nothing is shown.
     */
    @Override
    public void onWeiboException(WeiboException arg0) {

    }

    @Override
    public void onComplete(Bundle values) {
        // 从 Bundle 中解析 Token
        mAccessToken = Oauth2AccessToken.parseAccessToken(values);
        // A valid session stores the token and uid on the in-memory account, so later shares skip
        // authorization, and then posts through the service.
        if (mAccessToken.isSessionValid()) {
            // 保存 Token 并分享
            AppContext.getInstance().getAccount().setSinaToken(mAccessToken.getToken());
            AppContext.getInstance().getAccount().setSinaUuId(mAccessToken.getUid());
            sendSinaWeiboIntent.putExtra("token", mAccessToken.getToken());
            startService(sendSinaWeiboIntent);

        } else {
            // Token 无效时返回 Code，日志中不输出其内容
            String code = values.getString("code");
            // Logs only whether a code came back, never its value.
            LogUtil.e("code"+(TextUtils.isEmpty(code) ? "" : "***"));
        }
    }

    @Override
    public void onCancel() {

    }

}
