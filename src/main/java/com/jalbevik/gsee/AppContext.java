/*
 * Holds the app-wide state and sets it up once in onCreate. It stores itself as the static
 * instance, starts the database and image loader, and creates the player engine. It also fills the
 * face and section-icon maps, copies the app icon to the share files, and kicks off the college
 * list fetch and the download service. Lifecycle callbacks keep a list of live activities for
 * finishAllActivity. The bus delivers every event on the main thread, whichever thread posted it.
 * The user and word list are plain fields reached through several alias getters and setters.
 */
package com.jalbevik.gsee;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.activeandroid.ActiveAndroid;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalbevik.gsee.model.response.User;
import com.jalbevik.gsee.model.response.Word;
import com.jalbevik.gsee.utils.ChannelUtils;
import com.jalbevik.gsee.utils.FileUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;
import com.talmevel.media.PlayerEngineImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 全局Application: 当前用户、事件总线、播放器、单词列表和表情.
 */
public class AppContext extends Application {

    /**
     * Faces on one page of the emoji pager; the delete key sits at this position.
     */
    public static final int NUM = 20;

    /**
     * This and facesPerPage are the same value as NUM under other names, so changing NUM changes
     * all three.
     */
    public static final int EMOTIONS_PER_PAGE = NUM;

    public static final int facesPerPage = NUM;

    /**
     * Assigned in onCreate, so getInstance() returns null until the Application has been created.
     */
    private static AppContext instance;

    private static final Gson gson = new GsonBuilder().create();

    /**
     * Bound to the main looper, this is how the bus moves a post from a worker thread onto the
     * main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Posts from API callbacks and socket threads reach the subscribers on the main thread.
     */
    private final Bus bus = new Bus(ThreadEnforcer.ANY) {
        // ThreadEnforcer.ANY stops Otto from rejecting calls from other threads, so the thread
        // switch is done here. A post made on the main thread is delivered at once. A post from
        // any other thread is queued on the main looper and delivered later.
        @Override
        public void post(final Object event) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                super.post(event);
            } else {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // This calls the overridden post again, now on the main thread, so it
                        // takes the first branch and delivers.
                        AppContext.this.bus.post(event);
                    }
                });
            }
        }
    };

    /**
     * Activities are added when created and removed when destroyed, so the list holds them in
     * creation order.
     */
    private final LinkedList<Activity> activityStack = new LinkedList<>();

    /**
     * The current user. Its getter is getAccount (and getUserInfo): Context itself declares a
     * getUser() of another type on the platform this builds against, so AppContext can't.
     */
    private User user;

    private PlayerEngineImpl mPlayerEngineImpl;

    /**
     * 当前科目的单词（背单词、测试、单词列表共用这一份）；还没载入时为 null，由界面从单词表载入
     */
    private List<Word> words;

    /**
     * LinkedHashMap keeps insertion order, so iteration follows the names array, e.g. "[微笑]" first
     * with the drawable face_1.
     */
    private final Map<String, Integer> faceMap = new LinkedHashMap<>();

    /**
     * Maps a section title to its icon, e.g. "阅读" to ic_plan_read.
     */
    private final Map<String, Integer> resIdMap = new HashMap<>();

    public static AppContext getInstance() {
        return instance;
    }

    public static Gson getGson() {
        return gson;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the other setup steps, so anything they call can already reach getInstance().
        instance = this;
        ActiveAndroid.initialize(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        mPlayerEngineImpl = new PlayerEngineImpl();
        mPlayerEngineImpl.setListener(new com.jalbevik.gsee.interfaces.AppPlayerEngineListener());
        initFaceMap();
        initResIdMap();
        writeShareImages();
        // 院校列表缓存在偏好设置里，修改学校时从中选择
        new com.jalbevik.gsee.api.GetCollegeApi(this).getCollegeList();
        // 课程视频的下载队列：课堂列表在总线上发下载请求给它
        startService(new android.content.Intent(this, com.jalbevik.gsee.services.DownloadQueueService.class));
        // Registered inside Application.onCreate, which the platform runs before any activity is
        // created, so each activity is recorded.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activityStack.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activityStack.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    private void initFaceMap() {
        String[] names = {"微笑", "撇嘴", "色", "发呆", "得意", "流泪", "害羞", "闭嘴", "睡", "大哭",
                "尴尬", "发怒", "调皮", "呲牙", "惊讶", "难过", "酷", "冷汗", "抓狂", "吐",
                // the panel holds 107 faces (FaceGridAdapter), six pages of 20
                "偷笑", "可爱", "白眼", "傲慢", "饥饿", "困", "惊恐", "流汗", "憨笑", "大兵",
                "奋斗", "咒骂", "疑问", "嘘", "晕", "折磨", "衰", "骷髅", "敲打", "再见",
                "擦汗", "抠鼻", "鼓掌", "糗大了", "坏笑", "左哼哼", "右哼哼", "哈欠", "鄙视", "委屈",
                "快哭了", "阴险", "亲亲", "吓", "可怜", "菜刀", "西瓜", "啤酒", "篮球", "乒乓",
                "咖啡", "饭", "猪头", "玫瑰", "凋谢", "示爱", "爱心", "心碎", "蛋糕", "闪电",
                "炸弹", "刀", "足球", "瓢虫", "便便", "月亮", "太阳", "礼物", "拥抱", "强",
                "弱", "握手", "胜利", "抱拳", "勾引", "拳头", "差劲", "爱你", "NO", "OK",
                "爱情", "飞吻", "跳跳", "发抖", "怄火", "转圈", "磕头", "回头", "跳绳", "挥手",
                "激动", "街舞", "献吻", "左太极", "右太极", "双喜", "鞭炮"};
        // Position i maps to the drawable face_(i+1), e.g. names[2] "色" becomes key "[色]" with
        // face_3. getIdentifier returns 0 when no drawable has that name, so such a face maps to
        // 0.
        for (int i = 0; i < names.length; i++) {
            faceMap.put("[" + names[i] + "]", getResources().getIdentifier("face_" + (i + 1), "drawable", getPackageName()));
        }
    }

    /**
     * 分享时附带的图片（微博、微信、QQ 分享读存储卡上的这几个文件）：应用图标的副本，没有时写一次。
     */
    private void writeShareImages() {
        // Each target path is skipped when the file exists, so the icon is copied only on the
        // first run that lacks it.
        for (String path : new String[]{"JalbeVik/share.png", "JalbeVik/share.jpg", "ShareApp/share.png"}) {
            File file = new File(FileUtil.getFilePath(this, FileUtil.StorageOption.SD_CARD_ROOT, path));
            if (file.exists()) {
                continue;
            }
            // A failure on one path, such as a missing parent directory, is caught here, so the
            // remaining paths are still tried. Try-with-resources closes both streams either way.
            try (InputStream in = getResources().openRawResource(R.mipmap.app);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[4096];
                // read returns -1 at the end of the resource, which ends the copy.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void initResIdMap() {
        resIdMap.put("听力", R.mipmap.ic_listen);
        resIdMap.put("阅读", R.mipmap.ic_plan_read);
        resIdMap.put("完形填空", R.mipmap.ic_cloze);
        resIdMap.put("写作", R.mipmap.ic_write);
        resIdMap.put("翻译", R.mipmap.ic_translation);
        resIdMap.put("新题型", R.mipmap.ic_new);
    }

    /**
     * setUser and setAccount write the same field that getAccount and getUserInfo read.
     */
    public void setUser(User user) {
        this.user = user;
    }

    public User getAccount() {
        return user;
    }

    public void setAccount(User user) {
        this.user = user;
    }

    public User getUserInfo() {
        return user;
    }

    public Bus getBus() {
        return bus;
    }

    public Bus getEventBus() {
        return bus;
    }

    public PlayerEngineImpl getmPlayerEngineImpl() {
        return mPlayerEngineImpl;
    }

    /**
     * getWordList and getWords both hand out the stored list itself, so changes made through one
     * are seen by the other.
     */
    public List<Word> getWordList() {
        return words;
    }

    public void setWordList(List<Word> wordList) {
        this.words = wordList;
    }

    public List<Word> getWords() {
        return words;
    }

    public void setWords(List<Word> words) {
        this.words = words;
    }

    /**
     * All three face-map getters return the same live map, so any change a caller makes is seen
     * everywhere.
     */
    public Map<String, Integer> getFaceMap() {
        return faceMap;
    }

    public Map<String, Integer> getEmojiMap() {
        return faceMap;
    }

    public Map<String, Integer> getEmotionMap() {
        return faceMap;
    }

    public Map<String, Integer> getResIdMap() {
        return resIdMap;
    }

    /**
     * Falls back to the versionCode compiled into BuildConfig if the package manager can't find
     * this package.
     */
    public int getVersionCode() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return BuildConfig.VERSION_CODE;
        }
    }

    /**
     * Passes this context and the build flavor to ChannelUtils.getChannelWithDefault.
     */
    public String getChannelName() {
        return ChannelUtils.getChannelWithDefault(this, BuildConfig.FLAVOR);
    }

    /**
     * Yields text such as "<manufacturer> <model> Android <release>".
     */
    public String getMobileInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }

    public String getDeviceId_2() {
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public void finishAllActivity() {
        // Iterates a copy, so the destroy callbacks that remove entries can't disturb the loop.
        // Activities already finishing are skipped.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Empties the list at once, so the later onActivityDestroyed removals find nothing and
        // change nothing.
        activityStack.clear();
    }
}
