/*
 * Runs a live classroom screen in which a web view shows course material, a horizontal list plays
 * recorded audio clips and a pull-to-refresh list shows text chat. A SocketService is started with
 * the room info in onCreate and stopped in onDestroy. Four cursor loaders over the local
 * ChatRecord, ChatRecordInfo and CourseList tables feed the audio list, the chat list, the online
 * count and the avatar. CourseApi sends messages and fetches history, reporting back through the
 * listener methods here. The account's user type decides whether the bottom bar offers typed text
 * with emoticons or hold-to-record audio.
 */
package com.jalbevik.gsee.activities;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.activeandroid.content.ContentProvider;
import com.activeandroid.query.Delete;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalbevik.gsee.ui.ProgressHUD;
import com.talmevel.media.PlayerEngineImpl;
import com.talmevel.media.RecorderEngineListener;
import com.jalbevik.gsee.utils.FileUtil;
import com.talmevel.utils.LogUtil;
import com.meg7.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.otto.Bus;
import com.viewpagerindicator.CirclePageIndicator;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.constants.Constants;
import com.jalbevik.gsee.adapters.AudioListAdapter1;
import com.jalbevik.gsee.adapters.FaceAdapter;
import com.jalbevik.gsee.adapters.FacePageAdapter;
import com.jalbevik.gsee.adapters.MsgAdapter;
import com.jalbevik.gsee.api.CourseApi;
import com.jalbevik.gsee.interfaces.HistoryChatListener;
import com.jalbevik.gsee.interfaces.SentAudioChatListener;
import com.jalbevik.gsee.interfaces.SentChatListener;
import com.jalbevik.gsee.model.request.HistoryChatRequest;
import com.jalbevik.gsee.model.response.ChatRecord;
import com.jalbevik.gsee.model.response.ChatRecordInfo;
import com.jalbevik.gsee.model.response.ClassItem;
import com.jalbevik.gsee.model.response.CourseList;
import com.jalbevik.gsee.model.response.User;
import com.jalbevik.gsee.services.SocketService;
import com.jalbevik.gsee.ui.JazzyViewPager;
import com.jalbevik.gsee.utils.LastPositionEvent;
import com.jalbevik.gsee.utils.StatisticsUtil;
import com.jalbevik.gsee.utils.UIUtil;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import timber.log.Timber;

/**
 * The activity is its own listener for view touches and clicks, recorder events, CourseApi send
 * and history callbacks, cursor loader results, pull-to-refresh and list scrolling, so each
 * callback below reads and writes the shared fields declared here.
 */
public class ClassRoomActivity extends ChatCommentBaseActivity implements View.OnTouchListener, RecorderEngineListener, SentChatListener, LoaderManager.LoaderCallbacks<Cursor>, PullToRefreshBase.OnRefreshListener<ListView>, HistoryChatListener, View.OnClickListener, AbsListView.OnScrollListener, SentAudioChatListener {

    @Bind(R.id.webview)
    WebView webview;

    @Bind(R.id.rl_show_record_indicator)
    RelativeLayout recordAmplitude;

    @Bind(R.id.comment_publisher_record)
    Button recordBtn;


    @Bind(R.id.iv_show_record_indicator)
    ImageView recordAmplitudeImageView;

    @Bind(R.id.send_btn)
    Button sendBtn;

    @Bind(R.id.face_btn)
    ImageButton faceBtn;

    @Bind(R.id.msg_et)
    EditText msgEt;


    @Bind(R.id.face_ll)
    LinearLayout faceLinearLayout;


    @Bind(R.id.face_pager)
    JazzyViewPager faceViewPager;

    @Bind(R.id.msg_listView)
    PullToRefreshListView mMsgListView;//聊天信息列表

    @Bind(R.id.inputBar_audio)
    LinearLayout audioInput;

    @Bind(R.id.inputBar_content)
    LinearLayout contentInput;

    @Bind(R.id.audio_list)
    HListView audioList;

    @Bind(R.id.teaching_ll)
    FrameLayout teachingLL;

    @Bind(R.id.audio_fl)
    FrameLayout audioFL;

    @Bind(R.id.recording_fl)
    FrameLayout recordingFL;

    @Bind(R.id.online_count_tv)
    TextView online;

    @Bind(R.id.slide_up_iv)
    RelativeLayout slideUpView;

    @Bind(R.id.online_count_rl)
    RelativeLayout onlineUserRL;

    @Bind(R.id.iv_back)
    RelativeLayout back;

    @Bind(R.id.tv_title)
    TextView title;

    @Bind(R.id.iv_avatar)
    CircleImageView avatarImageView;

    @Bind(R.id.actionbar_rl)
    RelativeLayout actionbar;

    @Bind(R.id.white_point_iv1)
    ImageView whitePoint1;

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


    /**
     * Used only in onCreate to create mWakeLock.
     */
    private PowerManager pm;

    /**
     * A full wake lock keeps the screen on while the classroom is in front. It is acquired in
     * onResume and released in onPause, so those two calls must stay paired.
     */
    private PowerManager.WakeLock mWakeLock;

    private MyBroadcastReceiver receiver;
    /**
     * The player is shared through AppContext rather than created here. This activity pauses it in
     * onPause and resumes it in onResume.
     */
    private PlayerEngineImpl mPlayerEngineImpl;

    /**
     * Only index 0 (Standard) is read, in initFacePage.
     */
    private JazzyViewPager.TransitionEffect[] mEffects = {JazzyViewPager.TransitionEffect.Standard,
            JazzyViewPager.TransitionEffect.Tablet, JazzyViewPager.TransitionEffect.CubeIn,
            JazzyViewPager.TransitionEffect.CubeOut, JazzyViewPager.TransitionEffect.FlipVertical,
            JazzyViewPager.TransitionEffect.FlipHorizontal, JazzyViewPager.TransitionEffect.Stack,
            JazzyViewPager.TransitionEffect.ZoomIn, JazzyViewPager.TransitionEffect.ZoomOut,
            JazzyViewPager.TransitionEffect.RotateUp, JazzyViewPager.TransitionEffect.RotateDown,
            JazzyViewPager.TransitionEffect.Accordion};

    /**
     * Starts with a null cursor and is filled by loader 0 with the usertype "2" records, newest
     * first.
     */
    private AudioListAdapter1 audioAdapter;

    /**
     * Starts with a null cursor and is filled by loader 1 with the usertype "1" records, oldest
     * first.
     */
    private MsgAdapter msgAdapter;
    /**
     * Rebuilt on every pull-to-refresh before it is passed to getHistoryChat.
     */
    private HistoryChatRequest info;
    private CourseApi mApi;


    /**
     * Holds the emoticon keys in the face map's key order. getGridView indexes this list and the
     * map's values array with the same number, so it assumes both iterate in the same order.
     */
    private List<String> keys;
    private ChatRecordInfo recordInfo;
    /**
     * Read from the launching intent and dereferenced without a null check in initData, onClick
     * and the loaders, so callers must always supply it.
     */
    private ClassItem roomInfo;
    private InputMethodManager imm;

    /**
     * Falls back to -1 when the intent has no "courseId" extra. Loader 3 then queries with roomid
     * "-1".
     */
    private int courseId;
    private ImageLoader mImageLoader;

    private User account;

    private Bus mBus;
    private ProgressHUD mProgressHUD;
    private Intent socketIntent;

    /**
     * "1" means text messages and "2" means audio messages. initView sets it from the account's
     * user type.
     */
    private String contentType = "1";

    /**
     * Set only when loader 0 returns at least one row. onResume resumes paused playback only after
     * that has happened.
     */
    private Cursor mCursor;
    /**
     * Tracks the emoticon page the user is on, so a grid tap can be turned into an index across
     * all pages.
     */
    private int currentPage = 0;
    private boolean isFaceShow = false;
    /**
     * True while recordingFL is shown. The top full-screen button flips it.
     */
    private boolean isUp = true;
    /**
     * True while the teaching and audio panes are shown. The slide-up button flips it.
     */
    private boolean isDown = true;

    /**
     * Flipped only by the web view's click listener. The web view's touch listener decides on the
     * action bar's actual visibility instead.
     */
    public boolean isShow = false;

    /**
     * The latest state reported by onScrollStateChanged, kept for onScroll.
     */
    private int scrollState;

    /**
     * Stays true while the user last left the chat list at its bottom. Only then does a new chat
     * result scroll the list to the end.
     */
    private boolean isSectionLast = true;

    /**
     * Computed as count minus the chosen clip position and posted as a LastPositionEvent in
     * onDestroy. For example, with 5 clips loaded, choosing position 2 gives 3.
     */
    private int lastPosition = 0;

    private int position;

    /**
     * Loader 0 sets this to the number of audio rows. A tap on a clip then sets it to that clip's
     * position plus one.
     */
    private int count = 0;

    /**
     * The order matters. Views are bound first, and roomInfo is read before it is handed to the
     * service and to initData, which loads the material and starts the loaders. initView then
     * wires listeners and creates the adapters, and initFacePage builds the emoticon pages last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_classroom);
        ButterKnife.bind(this);

        mBus = AppContext.getInstance().getBus();
        // Registration is undone in onDestroy, right after the last-position event is posted.
        mBus.register(this);

        pm = (PowerManager) getSystemService(POWER_SERVICE);
        mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");

        mRecorderEngineImpl.setRecorderEngineListener(this);

        mPlayerEngineImpl = AppContext.getInstance().getmPlayerEngineImpl();

        // Read before the loaders start, because loader 3 filters on it.
        courseId = getIntent().getIntExtra("courseId", -1);
        roomInfo = (ClassItem) getIntent().getSerializableExtra("roomInfo");

        mImageLoader = ImageLoader.getInstance();

        account = AppContext.getInstance().getAccount();

        // The same intent object is kept so that onDestroy can stop this service.
        socketIntent = new Intent(this, SocketService.class);

        socketIntent.putExtra("roomInfo", roomInfo);

        startService(socketIntent);

        initData();
        initView();
        initFacePage();


        // Handles "com.jalbevik.gsee.move" broadcasts carrying an audio position. It is
        // unregistered in onDestroy.
        receiver = new MyBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.jalbevik.gsee.move");
        registerReceiver(receiver, filter);

    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onResume() {
        // The wake lock is acquired on every resume, before playback restarts. Playback resumes
        // only if the player was paused and an audio cursor has already arrived.
        mWakeLock.acquire();
        super.onResume();
        Timber.e("onresume");
        if (mPlayerEngineImpl != null && mPlayerEngineImpl.isPause() && mCursor != null) {
            mPlayerEngineImpl.start();
        }

    }

    @Override
    protected void onPause() {
        // The keyboard and emoticon panel are closed and the face flag is reset, so the screen
        // comes back without stale input UI. The wake lock is released to match onResume, and the
        // player is paused only when it is actually playing.
        imm.hideSoftInputFromWindow(msgEt.getWindowToken(), 0);
        faceLinearLayout.setVisibility(View.GONE);
        isFaceShow = false;
        mWakeLock.release();
        if (mPlayerEngineImpl != null && mPlayerEngineImpl.isPlaying()) {
            mPlayerEngineImpl.pause();
        }
        super.onPause();
    }


    /**
     * Wires touch and click handlers to this activity and creates both adapters with no cursor, so
     * the lists stay empty until the loaders deliver. It also sets up the web view and picks the
     * input bar for the account's user type.
     */
    private void initView() {
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mMsgListView.setOnTouchListener(this);
        msgEt.setOnTouchListener(this);
        faceBtn.setOnClickListener(this);
        sendBtn.setOnClickListener(this);
        recordBtn.setOnTouchListener(this);
        back.setOnClickListener(this);

        title.setText("直播教室");

        msgAdapter = new MsgAdapter(this, null);

        audioAdapter = new AudioListAdapter1(this, null);

        audioList.setAdapter(audioAdapter);

        mMsgListView.setAdapter(msgAdapter);
        mMsgListView.getRefreshableView().setSelection(msgAdapter.getCount() - 1);
        mMsgListView.setOnScrollListener(this);
        mMsgListView.setOnRefreshListener(this);

        webview.setVerticalScrollBarEnabled(false);

        actionbar.setVisibility(View.GONE);

        // The WebView's cookies are cleared and its cache is turned off, so each visit requests
        // the material page again without earlier session state.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();

        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // A tap on a clip plays the cursor from the tapped row and updates the position
        // bookkeeping. For example, with count 5, tapping position 1 sets lastPosition to 4 and
        // count to 2.
        audioList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                lastPosition = count - position;
                Cursor cursor = audioAdapter.getCursor();
                cursor.moveToPosition(position);
                mPlayerEngineImpl.playList2(ClassRoomActivity.this, cursor);
                count = position;
                count = count + 1;
            }
        });

        webview.setHorizontalScrollBarEnabled(false);

        webview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShow) {
                    actionbar.setVisibility(View.INVISIBLE);
                    onlineUserRL.setVisibility(View.INVISIBLE);
                    isShow = false;
                } else {
                    actionbar.setVisibility(View.VISIBLE);
                    onlineUserRL.setVisibility(View.VISIBLE);
                    isShow = true;
                }
            }
        });

        webview.setWebViewClient(new MyWebViewClient());

        // Tells a tap from a drag by comparing the DOWN and UP coordinates. A move under 6 pixels
        // on both axes is a tap: for example, DOWN at (100,200) and UP at (103,204) differ by 3
        // and 4, so the tap toggles the action bar and the online count between GONE and VISIBLE.
        // Only the UP of a drag returns true, which keeps that event from the WebView. All other
        // events return false.
        webview.setOnTouchListener(new View.OnTouchListener() {

            float startX = 0, startY = 0, endX = 0, endY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean isMove = false;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startX = event.getX();
                    startY = event.getY();
                }

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    endX = event.getX();
                    endY = event.getY();
                    LogUtil.e("");
                    if (Math.abs(endX - startX) < 6 && Math.abs(endY - startY) < 6) {
                        if (actionbar.getVisibility() == View.GONE) {
                            actionbar.setVisibility(View.VISIBLE);
                            onlineUserRL.setVisibility(View.VISIBLE);
                        } else {
                            actionbar.setVisibility(View.GONE);
                            onlineUserRL.setVisibility(View.GONE);
                        }

                    } else {
                        isMove = true;
                    }
                }


                return isMove;
            }
        });

        // A user type of "1" gets the text bar and "2" gets the audio bar. Any other value leaves
        // the layout's defaults and keeps contentType at "1".
        User account = AppContext.getInstance().getAccount();
        String userType = account.getUserType();
        if ("1".equals(userType)) {
            audioInput.setVisibility(View.GONE);
            contentInput.setVisibility(View.VISIBLE);
            contentType = "1";
        } else if ("2".equals(userType)) {
            audioInput.setVisibility(View.VISIBLE);
            contentInput.setVisibility(View.GONE);
            contentType = "2";
        }
        topFullScreen.setOnClickListener(this);
        slideUpView.setOnClickListener(this);
    }

    /**
     * Loads every link inside this same WebView. A progress bar and a loading label are shown from
     * page start to page finish, and each step is guarded by a null check on progressbar.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            view.loadUrl(url);

            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (progressbar != null) {
                progressbar.setVisibility(View.GONE);
                loading.setVisibility(View.GONE);
                webview.setEnabled(true);
            }


        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            if (progressbar != null) {
                progressbar.setVisibility(View.VISIBLE);
                loading.setVisibility(View.VISIBLE);
            }

            super.onPageStarted(view, url, favicon);
        }
    }


    /**
     * Loads the course material into the web view only when the room has a material URL, appended
     * to the base returned by Constants.url. It then snapshots the emoticon keys and registers
     * this activity for CourseApi's send and history callbacks. Finally it starts loaders 0 to 3,
     * whose ids must match the branches in onCreateLoader and onLoadFinished.
     */
    private void initData() {


        avatarImageView.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(roomInfo.getMaterialUrl())) {
            webview.loadUrl(Constants.url("http://203.0.113.1") + roomInfo.getMaterialUrl());
        }

        Set<String> keySet = AppContext.getInstance().getFaceMap().keySet();

        keys = new ArrayList<String>();
        keys.addAll(keySet);
        mApi = new CourseApi(this);
        mApi.setSentChatListener(this);
        mApi.setSentAudioChatListener(this);
        mApi.setHistoryChatListener(this);

        getSupportLoaderManager().initLoader(0, null, this);
        getSupportLoaderManager().initLoader(1, null, this);
        getSupportLoaderManager().initLoader(2, null, this);
        getSupportLoaderManager().initLoader(3, null, this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Toggles the recording area and swaps the icon between full and not-full screen.
            // Either way, the action bar and online count are hidden.
            case R.id.top_full_screen: {
                if (isUp) {
                    topFullScreen.setImageResource(R.drawable.top_not_full_screen);
                    recordingFL.setVisibility(View.GONE);
                    isUp = false;
                } else {
                    topFullScreen.setImageResource(R.drawable.top_full_screen);
                    recordingFL.setVisibility(View.VISIBLE);
                    isUp = true;
                }
                actionbar.setVisibility(View.INVISIBLE);
                onlineUserRL.setVisibility(View.INVISIBLE);

            }

            break;

            // Hides or shows both the teaching and audio panes, then scrolls the chat to its end
            // so the newest message stays in view.
            case R.id.slide_up_iv: {
                if (isDown) {
                    whitePoint1.setImageResource(R.drawable.bottom_not_full_screen);
                    teachingLL.setVisibility(View.GONE);
                    audioFL.setVisibility(View.GONE);
                    mMsgListView.getRefreshableView().setSelection(msgAdapter.getCount());
                    isDown = false;

                } else {
                    whitePoint1.setImageResource(R.drawable.bottom_full_screen);
                    teachingLL.setVisibility(View.VISIBLE);
                    audioFL.setVisibility(View.VISIBLE);
                    mMsgListView.getRefreshableView().setSelection(msgAdapter.getCount());
                    isDown = true;
                }
            }
            break;
            case R.id.face_btn: {
                if (!isFaceShow) {
                    try {
                        Thread.sleep(80);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    faceLinearLayout.setVisibility(View.VISIBLE);
                    isFaceShow = true;

                } else {
                    faceLinearLayout.setVisibility(View.GONE);
                    isFaceShow = false;
                }
            }
            break;
            // Only non-blank text is sent, as message type "1". The field is cleared and the list
            // is scrolled even when the room id is null and nothing is sent.
            case R.id.send_btn: {
                if (!TextUtils.isEmpty(msgEt.getText().toString().trim())) {
                    String content = msgEt.getText().toString().trim();
                    if (roomInfo.getCid() != null)
                        mApi.sentContentChatRecord(roomInfo.getCid() + "", account.getUid().toString(), content, account.getNickName(),
                                account.getAvatar(), "1", null, null, account.getUserType());
                    msgEt.setText("");
                    mMsgListView.getRefreshableView().setSelection(msgAdapter.getCount());
                }
            }
            break;
            default:
                break;

        }
    }

    /**
     * Builds six grid pages of emoticons inside a transition view pager, with a circle indicator.
     * The panel starts hidden until the face button is pressed.
     */
    private void initFacePage() {

        List<View> views = new ArrayList<View>();
        for (int i = 0; i < 6; i++) {
            views.add(getGridView(i));
        }

        // 设置适配器
        FacePageAdapter vpAdapter = new FacePageAdapter(views, faceViewPager);
        faceViewPager.setAdapter(vpAdapter);
        faceViewPager.setCurrentItem(currentPage);
        faceViewPager.setTransitionEffect(mEffects[0]);

        CirclePageIndicator mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        mIndicator.setViewPager(faceViewPager);

        vpAdapter.notifyDataSetChanged();
        faceLinearLayout.setVisibility(View.GONE);
        // 监听页码变化的事件
        mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int page) {
                currentPage = page;
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }


    /**
     * Builds one seven-column emoticon grid for the given page. Moves inside the grid are blocked
     * so that it does not scroll.
     */
    private GridView getGridView(int page) {
        final GridView gv = new GridView(this);
        gv.setNumColumns(7);
        gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gv.setBackgroundColor(Color.TRANSPARENT);
        gv.setCacheColorHint(Color.TRANSPARENT);
        gv.setHorizontalSpacing(1);
        gv.setVerticalSpacing(1);
        gv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        gv.setGravity(Gravity.CENTER);
        gv.setAdapter(new FaceAdapter(this, page));
        gv.setOnTouchListener(forbidenScroll());
        gv.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {

                // The cell at index AppContext.NUM acts as a backspace key for the message field.
                if (position == AppContext.NUM) {// 点击最后一个回退按钮
                    int selection = msgEt.getSelectionStart();
                    String text = msgEt.getText().toString();
                    // The "tail" runs from just before the cursor to the end of the text, so it
                    // equals "]" only when the cursor sits at the end. For example, "hi[smile]"
                    // with the cursor at 9 deletes from the last "[" at 2 up to 9, leaving "hi".
                    // Otherwise a single character before the cursor is removed.
                    if (selection > 0) {
                        String tail = text.substring(selection - 1);
                        if ("]".equals(tail) && text.lastIndexOf("[") >= 0) {// 检查最后一个字符是不是"]"
                            int start = text.lastIndexOf("[");// 得到"["字符的位置
                            int end = selection;
                            msgEt.getText().delete(start, end);// 减掉光标前一个[]里的所有内容
                            return;
                        }
                        msgEt.getText().delete(selection - 1, selection);
                    }
                } else {
                    // The emoticon index counts across pages. For example, cell 3 on page 2 picks
                    // entry 2 * NUM + 3 of both the face map values and keys.
                    int count = currentPage * AppContext.NUM + position;
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), (Integer) (AppContext.getInstance()
                            .getFaceMap().values().toArray())[count]);
                    if (bitmap != null) {
                        int rawHeigh = bitmap.getHeight();
                        int rawWidth = bitmap.getWidth();
                        // The drawable is scaled to a fixed 40 by 40 pixels. For example, an 80 by
                        // 60 source gets a width scale of 0.5 and a height scale of about 0.667.
                        int newHeight = 40;
                        int newWidth = 40;
                        // 计算缩放因子
                        float heightScale = ((float) newHeight) / rawHeigh;
                        float widthScale = ((float) newWidth) / rawWidth;
                        // 新建立矩阵
                        Matrix matrix = new Matrix();
                        matrix.postScale(widthScale, heightScale);
                        // 压缩后图片的宽和高以及kB大小均会变化
                        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, rawWidth, rawHeigh, matrix, true);
                        ImageSpan imageSpan = new ImageSpan(ClassRoomActivity.this, newBitmap);
                        String emojiStr = keys.get(count);
                        SpannableString spannableString = new SpannableString(emojiStr);
                        spannableString.setSpan(imageSpan, emojiStr.indexOf('['), emojiStr.indexOf(']') + 1,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // The image span covers only the bracketed part of the key, and the result
                        // is appended at the end of the text rather than at the cursor.
                        msgEt.append(spannableString);
                    } else {
                        // When the resource cannot be decoded, the plain key text is inserted at
                        // the cursor instead, and the cursor moves to just past it.
                        String ori = msgEt.getText().toString();
                        int index = msgEt.getSelectionStart();
                        StringBuilder stringBuilder = new StringBuilder(ori);
                        stringBuilder.insert(index, keys.get(count));
                        msgEt.setText(stringBuilder.toString());
                        msgEt.setSelection(index + keys.get(count).length());
                    }
                }

            }
        });
        return gv;
    }

    /**
     * Consumes MOVE events so that a grid page cannot scroll. Down and up events return false, so
     * taps still reach the item click listener.
     */
    private View.OnTouchListener forbidenScroll() {
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    return true;
                }
                return false;
            }
        };
    }

    /**
     * Always returns false, so the list, edit text and record button still get their normal touch
     * handling after these side effects.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.msg_listView:
                imm.hideSoftInputFromWindow(msgEt.getWindowToken(), 0);
                faceLinearLayout.setVisibility(View.GONE);
                isFaceShow = false;
                break;
            case R.id.msg_et:
                imm.showSoftInput(msgEt, 0);
                faceLinearLayout.setVisibility(View.GONE);
                isFaceShow = false;
                break;
            case R.id.comment_publisher_record:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        // The isRecording check prevents each MOVE event from starting a new file.
                        // Files are named by the current millisecond under "JalbeVik/".
                        if (!mRecorderEngineImpl.isRecording()) {
                            path = FileUtil.getFilePath(this, FileUtil.StorageOption.SD_CARD_ROOT,
                                    "JalbeVik/" + System.currentTimeMillis() + ".amr");
                            mRecorderEngineImpl.startRecord(path);
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    // Releasing the button, or a cancelled gesture, stops an active recording.
                    // onRecordFinish then reacts to the finished recording.
                    case MotionEvent.ACTION_UP:
                        if (mRecorderEngineImpl.isRecording()) {
                            mRecorderEngineImpl.stopRecord();
                        }
                        break;
                }
                break;
        }
        return false;
    }

    @Override
    public void onRecordStart() {
        recordAmplitude.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRecorderAmplitude(int amplitude) {
        // Indexes volumeImage directly with the amplitude, so the recorder must report values
        // within that array's range.
        recordAmplitudeImageView.setImageResource(volumeImage[amplitude]);

    }


    @Override
    public void onRecordFinish(long duration) {
        recordAmplitude.setVisibility(View.GONE);
        // Durations below 1 only show a toast saying the recording was too short, and nothing is
        // sent.
        if (duration < 1) {
            Toast.makeText(getApplicationContext(), "录音时间太短", Toast.LENGTH_SHORT).show();
        } else {
            if ("1".equals(contentType)) {

                String content = msgEt.getText().toString().trim();
                if (roomInfo.getCid() != null)
                    mApi.sentContentChatRecord(roomInfo.getCid() + "", account.getUid().toString(), content, account.getNickName(), account.getAvatar(), "1", null, null, account.getUserType());
                mMsgListView.getRefreshableView().setSelection(msgAdapter.getCount());
            } else {
                // Audio mode uploads the file at path, the path set when recording started, as
                // message type "2" with the duration sent as text. The upload happens only when
                // the room id is present.
                if (roomInfo.getCid() != null)
                    mApi.sentAudioChatRecord(roomInfo.getCid() + "", account.getUid().toString(), null, account.getNickName(), account.getAvatar(), "2", new File(path), duration + "", account.getUserType());
                mMsgListView.getRefreshableView().setSelection(msgAdapter.getCount());
            }
        }
    }


    @Override
    public void sentChatStart() {
        // The HUD is created here and dismissed in sentChatSuccess or sentChatFail, so those
        // callbacks rely on this one having run first.
        mProgressHUD = ProgressHUD.show(this, "正在发送...", true, true, null);
    }

    @Override
    public void sentChatSuccess() {
        if (isFaceShow) {
            faceLinearLayout.setVisibility(View.GONE);
            isFaceShow = false;
        }
        mProgressHUD.dismiss();
    }

    @Override
    public void sentChatFail() {
        UIUtil.showShortToast("上传失败");
        mProgressHUD.dismiss();
    }

    /**
     * Each id maps to one query. Id 0 returns usertype "2" chat records for this room, newest
     * first, for the audio list. Id 1 returns usertype "1" records, oldest first, for the chat
     * list. Id 2 returns chat info rows with a user count, and id 3 returns the course row
     * matching courseId. Any other id returns null.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        return id == 0 ? new CursorLoader(this, ContentProvider.createUri(ChatRecord.class, null), null,
                "roomid=? and usertype=?", new String[]{roomInfo.getCid() + "", "2"}, "recordid desc ")
                : id == 1 ? new CursorLoader(this, ContentProvider.createUri(ChatRecord.class, null), null,
                        "roomid=? and usertype=?", new String[]{roomInfo.getCid() + "", "1"}, "recordid asc ")
                        : id == 2 ? new CursorLoader(this, ContentProvider.createUri(ChatRecordInfo.class, null), null,
                                "usercount not null ", null, null)
                                : id == 3 ? new CursorLoader(this, ContentProvider.createUri(CourseList.class, null), null,
                                        "roomid=?", new String[]{courseId + ""}, null) : null;

    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Every audio result replaces the adapter's cursor. A non-empty result also resets count
        // to the row total and becomes the cursor that onResume checks.
        if (loader.getId() == 0) {

            // Every result replaces the adapter's cursor, so an empty result clears the list.
            audioAdapter.swapCursor(cursor);
            if (cursor != null && cursor.getCount() > 0) {
                count = cursor.getCount();
                mCursor = cursor;
                audioTip.setVisibility(View.GONE);
            } else {
                audioTip.setVisibility(View.VISIBLE);
            }

        } else if (loader.getId() == 1) {

            msgAdapter.swapCursor(cursor);
            if (cursor != null && cursor.getCount() > 0) {
                // The list jumps to the newest message only when the user was already at the
                // bottom, so reading older messages is not interrupted.
                if (isSectionLast)
                    mMsgListView.getRefreshableView().setSelection(msgAdapter.getCount());
                msgTip.setVisibility(View.GONE);
            } else {
                msgTip.setVisibility(View.VISIBLE);
            }

        } else if (loader.getId() == 2) {
            // Only the first info row is read, and the online count label is updated only when
            // that row carries a count.
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    recordInfo = new ChatRecordInfo();
                    recordInfo.loadFromCursor(cursor);
                    if (recordInfo.getOnlineUserCount() != null)
                        online.setText("当前在线人数：" + recordInfo.getOnlineUserCount());

                }

            }
        } else if (loader.getId() == 3) {
            // The avatar view shows the first matching course row's teacher avatar image.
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

    /**
     * Receives the index of the audio item to select. It updates position and lastPosition,
     * selects that item in the horizontal list and logs a statistics event naming the room and
     * item. A missing extra gives position -1.
     */
    private class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {


            position = intent.getIntExtra("position", -1);

            lastPosition = count - position;


            audioList.setSelection(position);

            if (roomInfo != null) {
                String positionStr = roomInfo.getRoomTitle() + "第" + position + "个音频";
                StatisticsUtil.clickAudioItem(ClassRoomActivity.this, positionStr);
            }

        }
    }

    /**
     * Posts the final lastPosition before unregistering from the bus, stops the socket service and
     * stops any recording still running. The delete removes every usertype "1" chat record in any
     * room, since the where clause filters on usertype alone.
     */
    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        mBus.post(new LastPositionEvent(lastPosition));
        mBus.unregister(this);
        stopService(socketIntent);
        new Delete().from(ChatRecord.class).where("usertype=?", "1").execute();
        if (mRecorderEngineImpl.isRecording()) {
            mRecorderEngineImpl.stopRecord();
        }
        super.onDestroy();
    }


    /**
     * Uses the first row of the ascending chat cursor, the oldest message shown, as the old cache
     * id to request earlier history for this room. With no rows there is nothing to page back
     * from, so a running refresh is ended at once.
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        Cursor cursor = msgAdapter.getCursor();
        if (cursor != null && cursor.moveToFirst()) {
            cursor.moveToFirst();
            String oldCacheId = cursor.getString(cursor.getColumnIndexOrThrow("recordid"));
            info = new HistoryChatRequest();
            info.setOldCacheId(oldCacheId);
            info.setRoomId(roomInfo.getCid() + "");
            info.setUserType(1);
            mApi.getHistoryChat(info);

        } else if (mMsgListView.isRefreshing()) {
            mMsgListView.onRefreshComplete();
        }
    }

    @Override
    public void getHistoryChatStart() {

    }

    @Override
    public void getHistoryChatSuccess() {
        // Ends the pull-to-refresh spinner that onRefresh started.
        mMsgListView.onRefreshComplete();
    }

    @Override
    public void getHistoryChatFail() {
        // Shows a refresh-failed toast and then ends the spinner, so the list does not stay stuck
        // refreshing.
        Toast.makeText(this, "刷新失败", Toast.LENGTH_SHORT).show();
        mMsgListView.onRefreshComplete();
    }

    @Override
    public void sentAudioChatStart() {

    }

    @Override
    public void sentAudioChatSuccess() {

    }

    /**
     * Asks whether to resend. Confirming re-uploads the same file and duration as message type
     * "2", provided the file and room id are present. Cancelling only closes the dialog.
     */
    @Override
    public void sentAudioChatFail(final File audioFile, final String duration) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("是否重新发送");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (audioFile != null && roomInfo.getCid() != null) {
                    mApi.sentAudioChatRecord(roomInfo.getCid() + "", account.getUid().toString(), null, account.getNickName(),
                            account.getAvatar(), "2", audioFile, duration + "", account.getUserType());
                }
            }
        });
        builder.setCancelable(true);
        builder.show();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // onScroll calls made while idle, such as those from layout, leave the flag alone.
        if (scrollState != SCROLL_STATE_IDLE) {
            // The list counts as being at its bottom when the last visible row is the last item.
            // For example, 10 + 5 == 15 gives true.
            if (firstVisibleItem + visibleItemCount == totalItemCount) {
                isSectionLast = true;
            } else {
                isSectionLast = false;
            }
        }
    }
}
