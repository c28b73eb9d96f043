/*
 * Shows a past classroom: the course material page in a WebView, an audio list and a message list,
 * with a teacher avatar. Three cursor loaders read the local database: ChatRecord rows of usertype
 * 2 feed the audio list, usertype 1 rows feed the message list, and CourseList rows supply the
 * avatar. The API sends history chat requests and joins the room, and an event bus later delivers
 * the report id. Audio taps and "move" broadcasts record a one-based progress, and onDestroy sends
 * it in an exit request if a report id has arrived. Pulling the message list down asks for older
 * usertype 1 messages.
 */
package com.jalbevik.gsee.activities;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.activeandroid.content.ContentProvider;
import com.activeandroid.query.Delete;
import com.baidu.mobstat.StatService;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talmevel.media.PlayerEngineImpl;
import com.talmevel.utils.LogUtil;
import com.meg7.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.constants.Constants;
import com.jalbevik.gsee.adapters.AudioListAdapter1;
import com.jalbevik.gsee.adapters.MsgAdapter;
import com.jalbevik.gsee.api.CourseApi;
import com.jalbevik.gsee.interfaces.GetHistoryReportIdEvent;
import com.jalbevik.gsee.interfaces.HistoryChatListener;
import com.jalbevik.gsee.model.request.ExitHistoryRoomRequest;
import com.jalbevik.gsee.model.request.HistoryChatRequest;
import com.jalbevik.gsee.model.request.JoinHistoryRoomRequest;
import com.jalbevik.gsee.model.response.ChatRecord;
import com.jalbevik.gsee.model.response.ClassItem;
import com.jalbevik.gsee.model.response.CourseList;
import com.jalbevik.gsee.utils.StatisticsUtil;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import timber.log.Timber;

/**
 * Function: 往期教室
 */
public class ClassRoomInfoActivity extends FragmentActivity implements LoaderManager.LoaderCallbacks<Cursor>, HistoryChatListener, PullToRefreshBase.OnRefreshListener<ListView>, View.OnClickListener {

    /**
     * Read from the "roomInfo" extra; its cid is the room id in every chat request, the join
     * request and loaders 0 and 1.
     */
    private ClassItem classRoom;

    private CourseApi mApi;

    @Bind(R.id.webview)
    WebView webview;

    @Bind(R.id.msg_listView)
    PullToRefreshListView mMsgListView;

    @Bind(R.id.audio_list)
    HListView audioList;

    @Bind(R.id.white_point_iv1)
    ImageView whitePoint1;

    @Bind(R.id.slide_up_iv)
    RelativeLayout slideUpView;

    @Bind(R.id.teaching_ll)
    FrameLayout teachingLL;

    @Bind(R.id.audio_fl)
    FrameLayout audioFL;

    @Bind(R.id.recording_fl)
    FrameLayout recordingFL;

    @Bind(R.id.iv_back)
    RelativeLayout back;

    @Bind(R.id.tv_title)
    TextView title;

    @Bind(R.id.iv_avatar)
    CircleImageView avatarImageView;

    @Bind(R.id.actionbar_rl)
    RelativeLayout actionbar;

    @Bind(R.id.audio_tip_tv)
    TextView audioTip;

    @Bind(R.id.msg_tip_tv)
    TextView msgTip;

    @Bind(R.id.top_full_screen)
    ImageView topFullScreen;

    @Bind(R.id.progressbar)
    ProgressBar progressbar;

    @Bind(R.id.loading)
    TextView loading;

    private AudioListAdapter1 audioAdapter;

    private MsgAdapter msgAdapter;

    /**
     * Request for usertype 1 history, sent once in onCreate with an empty oldCacheId.
     */
    private HistoryChatRequest stuRequest;

    /**
     * Request for usertype 2 history, sent once in onCreate with an empty oldCacheId.
     */
    private HistoryChatRequest teaRequest;

    private PlayerEngineImpl mPlayerEngineImpl;

    /**
     * True while recordingFL is shown; flipped by the top full-screen button.
     */
    private boolean isUp = true;

    /**
     * True while the teaching and audio frames are shown; flipped by the slide-up button.
     */
    private boolean isDown = true;

    private MyBroadcastReceiver receiver;

    private ImageLoader mImageLoader;

    /**
     * Stays null until a GetHistoryReportIdEvent arrives, and onDestroy sends the exit request
     * only when it is set.
     */
    private Integer reportId;

    private JoinHistoryRoomRequest joinRequest;

    private ExitHistoryRoomRequest exitRequest;

    private Bus mBus;

    /**
     * One-based index of the last audio chosen, by tap or broadcast; 0 means none, and it becomes
     * the learning progress in the exit request.
     */
    private int lastPosition = 0;

    /**
     * From the "courseId" extra, or -1 when absent; used as the roomid filter of loader 2 on the
     * CourseList table.
     */
    private int courseId;

    private PowerManager pm;

    /**
     * Full wake lock held from onResume to onPause, so the screen stays on while the activity is
     * in front.
     */
    private PowerManager.WakeLock mWakeLock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_room_info);
        ButterKnife.bind(this);
        Timber.e("uid=" + AppContext.getInstance().getAccount().getUid() + "");
        mBus = AppContext.getInstance().getBus();
        // Registration lets getReportId receive bus events; onDestroy unregisters.
        mBus.register(this);
        pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
        title.setText("往期教室");
        classRoom = (ClassItem) getIntent().getSerializableExtra("roomInfo");
        courseId = getIntent().getIntExtra("courseId", -1);
        mImageLoader = ImageLoader.getInstance();
        mPlayerEngineImpl = AppContext.getInstance().getmPlayerEngineImpl();
        stuRequest = new HistoryChatRequest();
        teaRequest = new HistoryChatRequest();
        stuRequest.setOldCacheId("");
        stuRequest.setRoomId(classRoom.getCid() + "");
        stuRequest.setUserType(1);
        teaRequest.setOldCacheId("");
        teaRequest.setRoomId(classRoom.getCid() + "");
        teaRequest.setUserType(2);
        // The activity is the history chat listener, so both requests below, and any paging
        // request, end in getHistoryChatSuccess or getHistoryChatFail.
        mApi = new CourseApi(this);
        mApi.setHistoryChatListener(this);
        mApi.getHistoryChat(stuRequest);
        mApi.getHistoryChat(teaRequest);
        // Loader ids 0, 1 and 2 select the queries built in onCreateLoader.
        getSupportLoaderManager().initLoader(0, null, this);
        getSupportLoaderManager().initLoader(1, null, this);
        getSupportLoaderManager().initLoader(2, null, this);
        initView();
        receiver = new MyBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.jalbevik.gsee.move");
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(receiver, filter);
        // Runs after mApi is built, since joinRoom sends through it.
        joinRoom();

    }

    private void joinRoom() {
        // The join is skipped when there is no room or no account; the session id comes from the
        // account.
        if (classRoom != null && AppContext.getInstance().getAccount() != null) {
            joinRequest = new JoinHistoryRoomRequest();
            joinRequest.setDeviceType("1");
            joinRequest.setCourseRoomId(classRoom.getCid());
            joinRequest.setSessionId(AppContext.getInstance().getAccount().getSessionId());
            mApi.joinHistoryRoom(joinRequest);
        }
    }

    /**
     * Bus handler that stores the report id used by the exit request in onDestroy.
     */
    @Subscribe
    public void getReportId(GetHistoryReportIdEvent event) {
        Timber.e("History classRoom，reportId=" + event.getReportId());
        reportId = event.getReportId();
    }

    private void initView() {
        avatarImageView.setVisibility(View.VISIBLE);
        // Both adapters start with no cursor; onLoadFinished supplies one.
        audioAdapter = new AudioListAdapter1(this, null);
        msgAdapter = new MsgAdapter(this, null);
        mMsgListView.setAdapter(msgAdapter);
        audioList.setAdapter(audioAdapter);
        back.setOnClickListener(this);
        mMsgListView.getRefreshableView().setSelection(msgAdapter.getCount() - 1);
        mMsgListView.setOnRefreshListener(this);
        webview.setVerticalScrollBarEnabled(false);
        webview.setHorizontalScrollBarEnabled(false);
        // The material page loads only when a material URL is present, so without one the WebView
        // stays empty.
        if (!TextUtils.isEmpty(classRoom.getMaterialUrl())) {
            webview.loadUrl(Constants.url("http://203.0.113.10") + classRoom.getMaterialUrl());
        }
        topFullScreen.setOnClickListener(this);
        slideUpView.setOnClickListener(this);
        audioList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores a one-based index: tapping the third item, position 2, sets lastPosition
                // to 3.
                lastPosition = position + 1;
                Cursor cursor = audioAdapter.getCursor();
                // The player gets the whole audio cursor, moved to the tapped row.
                cursor.moveToPosition(position);
                mPlayerEngineImpl.playList(ClassRoomInfoActivity.this, cursor);
            }
        });
        webview.setWebViewClient(new MyWebViewClient());
        // A press that moves under 6 px on both axes counts as a tap. It toggles the action bar
        // between GONE and VISIBLE, and still reaches the WebView. Larger moves are consumed.
        webview.setOnTouchListener(new View.OnTouchListener() {
            // Fields of the listener object, so the point stored on ACTION_DOWN is still there
            // when ACTION_UP compares against it.
            float startX = 0, startY = 0, endX = 0, endY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean result = false;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startX = event.getX();
                    startY = event.getY();
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    endX = event.getX();
                    endY = event.getY();
                    LogUtil.e("");
                    // For example, down at (100, 200) and up at (104, 203) differ by 4 and 3, both
                    // under 6, so it counts as a tap; up at (110, 200) differs by 10 and is
                    // consumed.
                    if (Math.abs(endX - startX) < 6 && Math.abs(endY - startY) < 6) {
                        LogUtil.e("距离较小，当作click事件来处理");
                        if (actionbar.getVisibility() == View.GONE) {
                            actionbar.setVisibility(View.VISIBLE);
                        } else {
                            actionbar.setVisibility(View.GONE);
                        }
                        // Only this handler toggles the bar, so the tap may go on to the WebView.
                        return result;
                    } else {
                        result = true;
                        return result;
                    }
                }
                return result;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with release in onPause, so the lock is held only while the activity is resumed.
        mWakeLock.acquire();
        MobclickAgent.onResume(this);//友盟统计
        StatService.onResume(this);//百度统计
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWakeLock.release();
        MobclickAgent.onPause(this);//友盟统计
        StatService.onPause(this);//百度统计
    }

    @Override
    protected void onDestroy() {
        // The receiver and bus are detached first, so no broadcast or event can change
        // lastPosition or reportId while the exit request is built.
        unregisterReceiver(receiver);
        mBus.unregister(this);
        if (reportId != null) {
            exitRequest = new ExitHistoryRoomRequest();
            // Progress is the one-based lastPosition, for example 3 after the third audio was
            // chosen, or 0 if none was.
            exitRequest.setLearningProgress(lastPosition);
            exitRequest.setReportId(reportId);
            mApi.exitHistoryRoom(exitRequest);
        }
        // Deletes every usertype 1 chat record, whatever its room, so the next visit's message
        // list shows only rows stored after that.
        new Delete().from(ChatRecord.class).where("usertype=?", "1").execute();
        // Playback is stopped only if the shared player is playing when the activity is destroyed.
        if (mPlayerEngineImpl.isPlaying()) {
            mPlayerEngineImpl.stop();
        }
        super.onDestroy();
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Flips recordingFL and the button icon by isUp; the action bar becomes INVISIBLE in
            // both branches.
            case R.id.top_full_screen:
                if (isUp) {
                    topFullScreen.setImageResource(R.drawable.top_not_full_screen);
                    recordingFL.setVisibility(View.GONE);
                    isUp = false;
                    actionbar.setVisibility(View.INVISIBLE);
                } else {
                    topFullScreen.setImageResource(R.drawable.top_full_screen);
                    recordingFL.setVisibility(View.VISIBLE);
                    isUp = true;
                    actionbar.setVisibility(View.INVISIBLE);

                }
                break;
            // The teaching and audio frames are hidden or shown together, with the icon showing
            // the state, by isDown.
            case R.id.slide_up_iv:
                if (isDown) {
                    whitePoint1.setImageResource(R.drawable.bottom_not_full_screen);
                    teachingLL.setVisibility(View.GONE);
                    audioFL.setVisibility(View.GONE);
                    isDown = false;
                } else {
                    whitePoint1.setImageResource(R.drawable.bottom_full_screen);
                    teachingLL.setVisibility(View.VISIBLE);
                    audioFL.setVisibility(View.VISIBLE);
                    isDown = true;
                }
                break;
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Id 0 selects this room's usertype 2 ChatRecord rows by ascending recordid for the audio
        // list; id 1 selects usertype 1 rows in the same order for messages; id 2 selects
        // CourseList rows whose roomid equals courseId; any other id returns null.
        return (id == 0 ? new CursorLoader(ClassRoomInfoActivity.this, ContentProvider.createUri(ChatRecord.class,
                null), null, "roomid=? and usertype=?", new String[]{classRoom.getCid() + "", "2"},
                "recordid asc ") : id == 1 ? new CursorLoader
                (ClassRoomInfoActivity.this, ContentProvider.createUri(ChatRecord.class, null), null, "roomid=? and usertype=?",
                        new String[]{classRoom.getCid() + "", "1"}, "recordid asc ") : id == 2 ? new
                CursorLoader(ClassRoomInfoActivity.this, ContentProvider.createUri(CourseList
                .class, null), null, "roomid=?", new String[]{courseId + ""}, null) : null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Every result replaces the adapter's cursor, so an empty result clears the list; a null
        // or empty result also shows the tip.
        if (loader.getId() == 0) {
            audioAdapter.swapCursor(cursor);
            if (cursor != null && cursor.getCount() > 0) {
                audioTip.setVisibility(View.GONE);
            } else {
                audioTip.setVisibility(View.VISIBLE);
            }
        } else if (loader.getId() == 1) {
            msgAdapter.swapCursor(cursor);
            if (cursor != null && cursor.getCount() > 0) {
                msgTip.setVisibility(View.GONE);
            } else {
                msgTip.setVisibility(View.VISIBLE);
            }

        } else if (loader.getId() == 2) {
            // Only the first CourseList row is read, and only to show the teacher avatar; with no
            // row the avatar keeps its current image.
            if (cursor != null && cursor.moveToFirst()) {
                CourseList courseList = new CourseList();
                courseList.loadFromCursor(cursor);
                mImageLoader.displayImage(courseList.getTeacherAvatarUrlStr(), avatarImageView);
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public void getHistoryChatStart() {

    }

    @Override
    public void getHistoryChatSuccess() {
        // Ends the pull-to-refresh spinner after a successful request, whether it came from a pull
        // or from onCreate.
        mMsgListView.onRefreshComplete();
    }

    @Override
    public void getHistoryChatFail() {
        // Every failure shows the "no more chat messages" toast, including those of the two
        // requests sent in onCreate.
        Toast.makeText(ClassRoomInfoActivity.this, "没有更多的聊天信息", Toast.LENGTH_SHORT).show();
        // The refresh is completed only if a pull is in progress.
        if (mMsgListView.isRefreshing())
            mMsgListView.onRefreshComplete();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // msgAdapter may hold an empty cursor, so only a cursor with a first row pages back. That
        // row holds the oldest recordid and is sent as oldCacheId to page further back. Only
        // usertype 1 messages are paged.
        Cursor cursor = msgAdapter.getCursor();
        if (cursor != null && cursor.moveToFirst()) {
            // Throws if the cursor has no recordid column.
            String oldCacheId = cursor.getString(cursor.getColumnIndexOrThrow("recordid"));
            HistoryChatRequest info = new HistoryChatRequest();
            info.setOldCacheId(oldCacheId);
            info.setRoomId(classRoom.getCid() + "");
            info.setUserType(1);
            // The result reaches the list through getHistoryChatSuccess or getHistoryChatFail,
            // which close the refresh.
            mApi.getHistoryChat(info);
        } else {
            // With no messages there is no id to page from, so the pull just ends.
            if (mMsgListView.isRefreshing()) {
                mMsgListView.onRefreshComplete();
            }
        }

    }

    /**
     * Shows the progress bar and loading label while a page loads and hides them when it finishes.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The null check covers callbacks that arrive when the bound progress bar is not set.
            if (progressbar != null) {
                progressbar.setVisibility(View.VISIBLE);
                loading.setVisibility(View.VISIBLE);
            }
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (progressbar != null) {
                progressbar.setVisibility(View.GONE);
                loading.setVisibility(View.GONE);
                // Enables the WebView after each finished load.
                webview.setEnabled(true);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads every link in this same WebView.
            view.loadUrl(url);
            return false;
        }
    }

    /**
     * Handles "com.jalbevik.gsee.move" with a "position" extra. A missing extra gives -1, which
     * stores progress 0. The statistics label uses the zero-based position, while lastPosition is
     * one higher.
     */
    private class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int position = intent.getIntExtra("position", -1);
            lastPosition = position + 1;
            if (classRoom != null) {
                String positionStr = classRoom.getRoomTitle() + "第" + position + "个音频";
                StatisticsUtil.clickAudioItem(ClassRoomInfoActivity.this, positionStr);
            }
            // Scrolls the audio list to the broadcast position.
            audioList.setSelection(position);
        }
    }
}
