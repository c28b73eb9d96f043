/*
 * Hosts the app's home screen: four fragment tabs inside a custom tab host, switched by four text
 * buttons that also reconfigure the shared action bar from BaseActivity. On creation it asks
 * PlanApi whether live courses exist and starts two cursor loaders. The HasLiveCourse loader feeds
 * the live-course button and its count badge, and the User loader feeds the unread-message dot.
 * The activity listens on the app's Otto bus for connectivity changes, which toggle an offline
 * banner, and for plan-creation events, which close it. On first run it imports a bundled word
 * list into the database on a background thread, and it exits only on two back presses within two
 * seconds.
 */
package com.jalbevik.gsee.activities;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.content.ContentProvider;
import com.activeandroid.query.Update;
import com.github.pwittchen.networkevents.library.ConnectivityStatus;
import com.github.pwittchen.networkevents.library.event.ConnectivityChanged;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.api.PlanApi;
import com.jalbevik.gsee.event.CreatePlanEvent;
import com.jalbevik.gsee.fragments.CourseFragment;
import com.jalbevik.gsee.fragments.DiscoverFragment;
import com.jalbevik.gsee.fragments.PlanFragment;
import com.jalbevik.gsee.fragments.UserCenterFragment;
import com.jalbevik.gsee.model.request.BaseBeanRequest;
import com.jalbevik.gsee.model.response.CompleteWord;
import com.jalbevik.gsee.model.response.HasLiveCourse;
import com.jalbevik.gsee.model.response.User;
import com.jalbevik.gsee.ui.MyFragmentTabHost;
import com.jalbevik.gsee.utils.PreferenceUtils;
import com.jalbevik.gsee.utils.StreamTools;
import com.jalbevik.gsee.utils.UpdateManager;
import com.jalbevik.gsee.utils.Utils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HomeActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor>{
    @Bind(android.R.id.tabhost)
    MyFragmentTabHost mTabhost;
    @Bind(R.id.realtabcontent)
    FrameLayout Realtabcontent;

    @Bind(R.id.planTab)
    TextView mPlanTab;
    @Bind(R.id.roomTab)
    TextView mRoomTab;
    @Bind(R.id.findTab)
    TextView mFindTab;
    @Bind(R.id.usercenterTab)
    TextView mUsercenterTab;

    @Bind(R.id.network_layout)
    RelativeLayout networkLayout;
    @Bind(R.id.msg_tip)
    public ImageView msgTip;

    /**
     * Parallel to fragments: label i becomes both the indicator and the tag of fragment i, and
     * switchToFind relies on this by looking up DiscoverFragment with the third label as its tag.
     */
    private String[] tabLabels = new String[]{"课程","搜索","课程库","设置"};
    private Class<?>[] fragments = new Class<?>[]{PlanFragment.class,
            CourseFragment.class, DiscoverFragment.class,UserCenterFragment.class};

    private Bus mBus;

    private PlanApi mPlanApi;
    private Gson gson;

    /**
     * Back-press counter used by onKeyDown; a timer task resets it to zero two seconds after each
     * press.
     */
    private int count=0;

    /**
     * Last value given to showLiveCourse, kept so that switching to the plan tab or a finished
     * loader can re-apply it.
     */
    private boolean isHasProgress;

    /**
     * Count and show flag from the first HasLiveCourse row; the badge appears only when number is
     * positive and show is "1".
     */
    private int number;
    private String show;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        // The host must be set up with the container before any addTab call below.
        mTabhost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        gson = com.jalbevik.gsee.AppContext.getGson();

        for (int i = 0; i < fragments.length; i++) {
            mTabhost.addTab(mTabhost.newTabSpec(tabLabels[i]).setIndicator(tabLabels[i]), fragments[i], new Bundle());
        }
        mPlanApi = new PlanApi(this);
        mBus = AppContext.getInstance().getBus();
        // Registration receives onConnectivityChanged and close; onDestroy unregisters it.
        mBus.register(this);

        BaseBeanRequest request = new BaseBeanRequest();
        if (getAccount() != null) {
            request.setSessionId(getAccount().getSessionId());
        }

        // The stored level must be a numeric string, since parseInt throws NumberFormatException
        // on anything else.
        request.setExamType(Integer.parseInt(PreferenceUtils.build(this).level()));
        mPlanApi.hasLiveCourse(request);
        // The offline banner stays hidden until a connectivity event reports OFFLINE.
        networkLayout.setVisibility(View.GONE);
        // Both tabs are switched in turn, so the screen ends on the plan tab, index 0, with its
        // action-bar state.
        switchToRoom();
        switchToPlan();

        // Loader ids 0 and 1 match the branches in onCreateLoader and onLoadFinished.
        getSupportLoaderManager().initLoader(0, null, this);
        getSupportLoaderManager().initLoader(1, null, this);
        UpdateManager.getUpdateManager().checkUpdate(this, false);

        boolean isSaveWords = PreferenceUtils.build(this).isSaveWords();
        if (!isSaveWords){
            new Thread(){
                @Override
                public void run() {
                    super.run();
                    saveCompleteWord();
                }
            }.start();
            // Set as the import starts on its own thread, so a second start doesn't import again.
            // saveCompleteWord catches its own exceptions; a failed import is not attempted again.
            PreferenceUtils.build(this).isSaveWords(true);
        }
    }

    @OnClick(R.id.planTab)
    public void switchToPlan() {
        hideBack();
        setTitle("计划");
        mTabhost.setCurrentTab(0);
        mPlanTab.setSelected(true);
        mRoomTab.setSelected(false);
        mFindTab.setSelected(false);
        mUsercenterTab.setSelected(false);
        mActionBar.show();
        // The live-course button shows only if the last known flag and the preference are both
        // true; this method never hides it itself.
        showLiveCourse(isHasProgress);
        changeCourse.setVisibility(View.GONE);
        rightIcon.setVisibility(View.GONE);
        mRightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, LiveClassListActivity.class);
                startActivity(intent);
            }
        });
    }

    @OnClick(R.id.roomTab)
    public void switchToRoom() {
        hideBack();
        setTitle("自习室");
        hideLiveCourse();
        mTabhost.setCurrentTab(1);
        mPlanTab.setSelected(false);
        mRoomTab.setSelected(true);
        mFindTab.setSelected(false);
        changeCourse.setVisibility(View.GONE);
        mUsercenterTab.setSelected(false);
        mActionBar.show();
        mRightTitle.setVisibility(View.GONE);
        rightIcon.setVisibility(View.GONE);
        changeCourse.setVisibility(View.GONE);
    }

    @OnClick(R.id.findTab)
    public void switchToFind() {
        hideLiveCourse();
        mTabhost.setCurrentTab(2);
        mPlanTab.setSelected(false);
        mRoomTab.setSelected(false);
        mFindTab.setSelected(true);
        mUsercenterTab.setSelected(false);
        mActionBar.show();
        mRightTitle.setVisibility(View.GONE);
        rightIcon.setVisibility(View.GONE);
        changeCourse.setVisibility(View.VISIBLE);
        // Returns null until the tab has been shown once, which leads to the default-title branch
        // below.
        DiscoverFragment discoverFragment = (DiscoverFragment) getSupportFragmentManager().findFragmentByTag("课程库");
        PreferenceUtils.build(this).level();
        // Back history in the web view decides between the page's own title with a back arrow and
        // the course-library heading.
        if (discoverFragment != null
                && discoverFragment.mWebview !=null
                && discoverFragment.mWebview.canGoBack()) {
            showBack();
            if (!TextUtils.isEmpty(discoverFragment.mWebview.getTitle()) &&
                    discoverFragment.mWebview.getTitle().contains("发现")) {
                // For example, with level "3" and a page title containing the matched text, the
                // stored discover title is shown with the course switcher; for any other level the
                // plain library title is shown without a back arrow.
                if (PreferenceUtils.build(this).level() != null
                        &&
                        PreferenceUtils.build(this).level().equals("3")) {
                    setTitle(PreferenceUtils.build(this).discoverTitle());
                    changeCourse.setVisibility(View.VISIBLE);
                } else {
                    changeCourse.setVisibility(View.GONE);
                    hideBack();
                    setTitle("课程库");
                }
            } else {
                setTitle(discoverFragment.mWebview.getTitle());
                showBack();
                changeCourse.setVisibility(View.GONE);
            }
        } else {
            hideBack();
            if (PreferenceUtils.build(this).level() != null
                    &&
                    PreferenceUtils.build(this).level().equals("3")) {
                changeCourse.setVisibility(View.VISIBLE);
                hideBack();
                setTitle(PreferenceUtils.build(this).discoverTitle());
            } else {
                changeCourse.setVisibility(View.GONE);
                hideBack();
                setTitle("课程库");
            }
        }
    }

    @OnClick(R.id.usercenterTab)
    public void switchToUserCenter() {
        hideBack();
        setTitle("我的");
        hideLiveCourse();
        mTabhost.setCurrentTab(3);
        mPlanTab.setSelected(false);
        mRoomTab.setSelected(false);
        mFindTab.setSelected(false);
        mUsercenterTab.setSelected(true);
        mActionBar.show();
        mRightTitle.setVisibility(View.GONE);
        rightIcon.setVisibility(View.VISIBLE);
        changeCourse.setVisibility(View.GONE);
        rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, SettingActivity.class);
                startActivity(intent);
            }
        });
    }

    @OnClick(R.id.network_layout)
    public void showNetworkError() {
        Intent intent = new Intent(this, NetWorkErrorActivity.class);
        startActivity(intent);
    }


    public void showLiveCourse(boolean isHasProgress) {
        this.isHasProgress = isHasProgress;
        // Acts only while tab 0 is current, so a result arriving while another tab is shown
        // changes nothing until switchToPlan calls this again.
        if (isHasProgress&& PreferenceUtils.build(this).isShowLiveCourse()){
            if (mTabhost.getCurrentTab() == 0) {
                mRightTitle.setText("直播课");
                mRightTitle.setVisibility(View.VISIBLE);
                // For example, number 3 with show "1" displays badge "3", while number 0 or any
                // other show value hides the badge.
                if (number>0&&"1".equals(show)){
                    tipView.setVisibility(View.VISIBLE);
                    tipView.setText(number+"");
                }
                else
                {
                    tipView.setVisibility(View.GONE);
                }
            }
        }
    }


    public void hideLiveCourse() {
        mRightTitle.setVisibility(View.GONE);
        tipView.setVisibility(View.GONE);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        if (id == 0) {
            return new CursorLoader(this,
                    ContentProvider.createUri(HasLiveCourse.class, null),
                    null, null, null, null);
        } else if (id == 1) {
            return new CursorLoader(this,
                    ContentProvider.createUri(User.class, null),
                    null, null, null, null);
        }
        // Any id other than 0 or 1 gets no loader.
        return null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        // Only the first row is read, and an empty or null cursor leaves the current state
        // unchanged.
        if (cursor != null && cursor.moveToFirst()) {
            if (cursorLoader.getId() == 0) {
                number = cursor.getInt(cursor.getColumnIndex("planLiveCourse"));
                show = cursor.getString(cursor.getColumnIndex("show"));
                showLiveCourse(isHasProgress);
            } else if (cursorLoader.getId() == 1) {
                User user = new User();
                user.loadFromCursor(cursor);
                if (user != null && user.getHasMessage() == 1) {
                    // If the advice screen is already in front, the unread flag is cleared in the
                    // database instead of showing the dot; the dot is never hidden here.
                    if (Utils.getRunningActivityName(this).equals("com.jalbevik.gsee.activities.OnlineAdviceActivity")) {
                        new Update(User.class).set("hasMessage = 0").execute(true);
                    } else {
                        msgTip.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {

    }

    // 从 assets 中读取词库并存入数据库
    private void saveCompleteWord(){
        // Any failure, such as a missing asset or malformed JSON, is printed and swallowed, so
        // nothing is saved and the caller is not told.
        try {
            InputStream inputStream = getAssets().open("vocJson.txt");
            String wordJson = StreamTools.readFile(inputStream);
            List<CompleteWord> completeWords = new ArrayList<>();
            completeWords = gson.fromJson(wordJson, new TypeToken<ArrayList<CompleteWord>>() {
            }.getType());
            for (CompleteWord completeWord:completeWords){
                // Each entry's info is its name and meaning joined by a newline, for example name
                // "abandon" and meaning "give up" give "abandon\ngive up".
                completeWord.setInfo(completeWord.getName()+"\n"+completeWord.getMeaning());
            }
            // All parsed words are written in one bulk call on this background thread.
            CompleteWord.bulkSave(CompleteWord.class,completeWords);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Subscribe
    public void onConnectivityChanged(ConnectivityChanged event){

        ConnectivityStatus status = event.getConnectivityStatus();
        //网络连接断开
        if (status == ConnectivityStatus.OFFLINE) {
            networkLayout.setVisibility(View.VISIBLE);
        } else {
            networkLayout.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void close(CreatePlanEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBus.unregister(this);
        // The live-course preference is set back to true, so the button can show again the next
        // time this activity is created.
        PreferenceUtils.build(this).isShowLiveCourse(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 两秒内连按两次返回键退出
        if (keyCode==KeyEvent.KEYCODE_BACK){
            // For example, the first press sets count to 1 and shows the toast; a second press
            // within 2000 ms sets it to 2 and finishes, while a pause longer than that lets the
            // timer reset it to 0.
            count++;
            if (count==1){
                Toast.makeText(this,"再点一次返回键退出应试宝", Toast.LENGTH_SHORT).show();
            }
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    count=0;
                }
            },2000);
            if (count==2){
                // The discover title is reset to its default text before exiting, so the next
                // launch starts with that title.
                PreferenceUtils.build(this).discoverTitle("考研英语");
                finish();
            }
        }
        // False is returned for every key, including the back presses counted above.
        return false;
    }
}
