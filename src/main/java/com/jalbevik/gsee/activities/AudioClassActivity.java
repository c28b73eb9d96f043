/*
 * Runs a classroom screen for a live room (liveType 1) or a recorded room (liveType 2). It shows
 * course material in a web view, a horizontal list of audio clips read from the local ChatRecord
 * table, and a chat list. onCreate reads the ClassRoom extra and starts a cursor loader whose rows
 * feed both the clip adapter and the AudioPlayer queue. It then calls initViews and initData,
 * which start the chat socket service for live rooms, or load chat history and join the room for
 * recorded ones. Bus events bring playback progress, chat messages, the online count and clip
 * positions. onDestroy posts progress, reports the exit and releases what onCreate registered.
 */
package com.jalbevik.gsee.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.content.ContentProvider;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Update;
import com.e.media.VoiceRecorder;
import com.e.media.VoiceRecorderListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.talmevel.utils.LogUtil;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.constants.Constants;
import com.jalbevik.gsee.adapters.AudioListAdapter;
import com.jalbevik.gsee.adapters.FaceGridAdapter;
import com.jalbevik.gsee.adapters.MsgInterdediary;
import com.jalbevik.gsee.adapters.ViewListPagerAdapter;
import com.jalbevik.gsee.api.NewCourseApi;
import com.jalbevik.gsee.api.NewLoginApi;
import com.jalbevik.gsee.broadcastreceiver.OutgoingCallReceiver;
import com.jalbevik.gsee.event.BoxedIntHolder;
import com.jalbevik.gsee.event.ChatRecordHolder;
import com.jalbevik.gsee.event.IntHolder;
import com.jalbevik.gsee.event.NumberHolder;
import com.jalbevik.gsee.event.PlaybackEvent;
import com.jalbevik.gsee.event.RoomProgressEvent;
import com.jalbevik.gsee.event.TimestampHolder;
import com.jalbevik.gsee.event.TitleHolder;
import com.jalbevik.gsee.model.request.BaseRequest;
import com.jalbevik.gsee.model.request.ExitHistoryRoomRequest;
import com.jalbevik.gsee.model.request.HistoryChatRequest;
import com.jalbevik.gsee.model.request.JoinHistoryRoomRequest;
import com.jalbevik.gsee.model.response.ChatRecord;
import com.jalbevik.gsee.model.response.ChatRecordInfo;
import com.jalbevik.gsee.model.response.ClassRoom;
import com.jalbevik.gsee.model.response.MediaModel;
import com.jalbevik.gsee.player.AudioPlayer;
import com.jalbevik.gsee.player.PlayerConstants;
import com.jalbevik.gsee.services.SocketService;
import com.jalbevik.gsee.ui.CircleIndicator;
import com.jalbevik.gsee.ui.RoundButton;
import com.jalbevik.gsee.ui.adapter.HeaderFooterAdapter;
import com.jalbevik.gsee.utils.AppUtils;
import com.jalbevik.gsee.utils.EventTracker;
import com.jalbevik.gsee.utils.FileUtil;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 直播教室(房间)
 */
public class AudioClassActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor>, SwipeRefreshLayout.OnRefreshListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener, VoiceRecorderListener {
    /**
     * Fields marked with Bind are filled by ButterKnife.bind inside initViews, so they are null
     * until setContentView and that call have run.
     */
    @Bind(R.id.rv_audio)
    RecyclerView mAudioRecyclerView;

    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Bind(R.id.progressbar)
    ProgressBar mProgressBar;

    @Bind(R.id.rv_comment)
    RecyclerView mCommentRecyclerView;

    @Bind(R.id.webview)
    WebView webView;

    @Bind(R.id.audioSeekBar)
    SeekBar audioSeekBar;
    @Bind(R.id.current_time)
    TextView currentTime;
    @Bind(R.id.total_time)
    TextView totalTime;
    @Bind(R.id.progressLayout)
    LinearLayout progressLayout;
    @Bind(R.id.face_pager)
    ViewPager faceViewPager;

    /**
     * 录音振幅
     */
    @Bind(R.id.rl_show_record_indicator)
    LinearLayout recordAmplitude;

    @Bind(R.id.cancel_record_layout)
    LinearLayout cancelLayout;
    @Bind(R.id.record_btn)
    Button recordBtn;
    @Bind(R.id.tv_remain_time)
    TextView currentPositionTextView;

    @Bind(R.id.iv_show_record_indicator)
    ImageView recordAmplitudeImageView;

    @Bind(R.id.change_text)
    ImageView changeText;
    @Bind(R.id.face_ll)
    LinearLayout faceLinearLayout;

    @Bind(R.id.msg_layout)
    LinearLayout msgLayout;

    @Bind(R.id.msg_edit)
    EditText msgEdit;

    @Bind(R.id.iv_avatar)
    ImageView avatarImageView;

    @Bind(R.id.ll_comment)
    LinearLayout mCommentLinearLayout;

    @Bind(R.id.iv_full_screen)
    ImageView mFullScreenImageView;

    @Bind(R.id.rl_input)
    RelativeLayout inputRelativeLayout;

    @Bind(R.id.send_btn)
    RoundButton sendBtn;

    /**
     * Index of the emoji page on screen. The pager listener sets it, and createFaceGrid combines
     * it with a grid position to index the whole emotion list.
     */
    private int currentFacePage = 0;

    private NewCourseApi courseApi;
    /**
     * Backing list shared with MsgInterdediary. It is resorted after every addition, and its first
     * element supplies the oldCacheId that onRefresh uses to load further history.
     */
    private List<ChatRecord> chatRecords = new ArrayList<ChatRecord>();
    private Handler handler;
    private HeaderFooterAdapter chatAdapter;

    private InputMethodManager inputMethodManager;

    private PowerManager powerManager;
    /**
     * Full wake lock, held from onResume to onPause so the screen stays on while the class is
     * open.
     */
    private PowerManager.WakeLock wakeLock;

    private ClassRoom classRoom;
    private TelephonyManager telephonyManager;

    private OutgoingCallReceiver callReceiver;

    private ArrayList<MediaModel> mediaList = new ArrayList<MediaModel>();

    /**
     * Adapter for the horizontal clip list. It receives its cursor only in onLoadFinished.
     */
    private AudioListAdapter audioListAdapter;

    // 音频数目，用于设置学习进度
    private int totalCount = 0;

    // 声音播放器
    private AudioPlayer audioPlayer;

    // 已经听过的音频的position
    private ArrayList<Integer> listenedPositions = new ArrayList<Integer>();

    /**
     * Set only when joinHistoryRoom succeeds. While it is null, onDestroy sends no exit report.
     */
    private Integer reportId;

    /**
     * Shared application bus. This activity registers in onCreate and unregisters in onDestroy,
     * and posts its final progress there.
     */
    private Bus mEventBus;

    /**
     * Count of clips whose isComplete is "1". It is recomputed on each load and sent in onDestroy,
     * both on the bus and in the exit request.
     */
    private int completedCount;


    private IWXAPI api;

    //来源，为TeacherPost时不打开教师信息
    private String postSrc;

    private String classLevel;

    private String courseId;

    private View loadMoreView;

    /**
     * 1 for a live room, 2 for a recorded one. Most layout, loader order, player mode and position
     * arithmetic branch on it.
     */
    private int liveType;

    /**
     * Prevents overlapping pull-to-refresh loads. onRefresh clears it when a load starts, and the
     * type-1 result or error sets it again.
     */
    private boolean hasMoreHistory = true;

    /**
     * Created only for live rooms. onDestroy stops the service only in that case.
     */
    private Intent socketIntent;

    /**
     * Keys of the emotion map in iteration order. createFaceGrid reads the map's values by the
     * same index, so both must come from the same map order.
     */
    private List<String> emotionNames;

    /**
     * Set while the finger is dragged far enough from the record button press point.
     * onRecordingStopped reads it to discard the clip instead of uploading it.
     */
    private boolean cancelRecord = false;

    /**
     * Raw screen coordinates taken on press and move of the record button, compared in onTouch to
     * decide cancellation.
     */
    private float downY;
    private float moveY;

    private float downX;

    /**
     * Tracks whether the emoji panel is open, so showEmotion toggles it. hideFacePanel resets it.
     */
    private boolean faceShown = false;

    // 录音
    private VoiceRecorder recorder = new VoiceRecorder();

    // 录音文件的路径
    private String recordFile;

    // 录音振幅对应的图片
    private final int[] amplitudeDrawables = new int[]{
            R.drawable.record_animate_01, R.drawable.record_animate_02,
            R.drawable.record_animate_03, R.drawable.record_animate_04,
            R.drawable.record_animate_05, R.drawable.record_animate_06,
            R.drawable.record_animate_07, R.drawable.record_animate_08,
            R.drawable.record_animate_09, R.drawable.record_animate_10,
            R.drawable.record_animate_11, R.drawable.record_animate_12,
            R.drawable.record_animate_13, R.drawable.record_animate_14
    };


    /**
     * Pauses playback when the phone rings and calls resume whenever the call state returns to
     * idle. It is registered in onCreate and removed in onDestroy.
     */
    PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);

            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    AudioPlayer.getInstance().resume();
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    // An answered call leaves playback in whatever state ringing left it.
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    if (AudioPlayer.getInstance().isPlaying())
                        AudioPlayer.getInstance().pause();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化声音播放器
        audioPlayer = AudioPlayer.getInstance();

        // Created on the main thread, so runnables posted from bus subscribers run there and can
        // touch views.
        handler = new Handler();
        //注册微信分享
        api = WXAPIFactory.createWXAPI(this, "");
        api.registerApp("");
        setTitleText("");
        initTitleBar();
        rightImageView.setVisibility(View.VISIBLE);
        rightImageView.setImageResource(R.drawable.new_share_icon);

        // Call-state listening pairs with the LISTEN_NONE call in onDestroy. Skipping either side
        // would keep the anonymous listener, and the activity it refers to, registered.
        telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        recorder.setListener(this);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The lock is only created here. It is acquired in onResume and released in onPause.
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        callReceiver = new OutgoingCallReceiver();
        // Outgoing-call receiver, unregistered in onDestroy.
        registerReceiver(callReceiver, filter);

        // The intent must carry classItem, because classRoom is dereferenced below without a null
        // check.
        classRoom = getIntent().getParcelableExtra("classItem");
        classLevel = getIntent().getStringExtra("classLevel");
        courseId = getIntent().getStringExtra("courseId");
        postSrc = getIntent().getStringExtra("postSrc");

        liveType = classRoom.getLiveType();

        // A share link is set only for rooms whose pay type is 0. Other rooms keep whatever
        // shareUrl already held.
        if (0 == classRoom.getPayType())
            shareUrl = "http://www.course-site.example/web/shareCourseRoom?roomId=" + classRoom.getRoomId() + "&classLevel=" + classLevel;

        // onCreateLoader reads liveType and classRoom, so both must be set before this call.
        // Results are delivered once the activity has started, by which time initViews has created
        // audioListAdapter.
        getSupportLoaderManager().initLoader(0, null, this);
        initViews();
        initData();

        // Registration comes after initViews and initData, so subscriber methods find bound views
        // and adapters in place. It is undone in onDestroy.
        mEventBus = AppContext.getInstance().getBus();
        mEventBus.register(this);

        // The play mode follows the list order chosen in onCreateLoader: descending recordid for
        // live rooms, ascending for recorded ones. Other liveType values leave the player's mode
        // unchanged.
        if (liveType == 1) {
            //直播将播放队列设置为倒叙
            audioPlayer.setPlayMode(PlayerConstants.DisplayMode.PREVIOUR);
        } else if (liveType == 2) {
            //点播将播放队列设置为正序
            audioPlayer.setPlayMode(PlayerConstants.DisplayMode.NEXT);
        }
    }

    /**
     * 初始化View
     */
    private void initViews() {
        // ButterKnife.bind must follow setContentView because it looks up views in the inflated
        // layout.
        setContentView(R.layout.activity_live_class);
        ButterKnife.bind(this);

        audioSeekBar.setOnSeekBarChangeListener(this);

        mAudioRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The adapter starts with no cursor, and onLoadFinished swaps one in. The last argument
        // tells it whether the room is live.
        audioListAdapter = new AudioListAdapter(this, null, liveType == 1);
        mAudioRecyclerView.setAdapter(audioListAdapter);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.theme_color);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        MsgInterdediary msgAdapter = new MsgInterdediary(this, chatRecords);
        mCommentRecyclerView.setLayoutManager(layoutManager);
        // HeaderFooterAdapter wraps the message adapter, so refresh calls go through chatAdapter
        // rather than msgAdapter.
        chatAdapter = new HeaderFooterAdapter(layoutManager, msgAdapter);
        mCommentRecyclerView.setAdapter(chatAdapter);

        // All three views share this activity's onTouch, which branches on the view id.
        recordBtn.setOnTouchListener(this);
        msgEdit.setOnTouchListener(this);
        mCommentRecyclerView.setOnTouchListener(this);

        setupFacePager(msgEdit);

        ImageLoader.getInstance().displayImage(classRoom.getAvatar(), avatarImageView);

        // Live rooms show the input bar. User type "1" gets only the text box. Any other type
        // starts on the record button and can switch to text.
        if (liveType == 1) {
            inputRelativeLayout.setVisibility(View.VISIBLE);
            if ("1".equals(getCurrentUser().getUserType())) {
                changeText.setVisibility(View.GONE);
                recordBtn.setVisibility(View.GONE);
                msgEdit.setVisibility(View.VISIBLE);
            } else {
                changeText.setVisibility(View.VISIBLE);
                recordBtn.setVisibility(View.VISIBLE);
                msgEdit.setVisibility(View.GONE);
            }
        } else {
            //点播隐藏录音和聊天界面
            inputRelativeLayout.setVisibility(View.GONE);
            loadMoreView = View.inflate(this, R.layout.layout_load_more_chat, null);
        }

        msgEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button is visible only while the edit box holds at least one character.
                if (s.length() > 0) {
                    sendBtn.setVisibility(View.VISIBLE);

                } else {
                    sendBtn.setVisibility(View.GONE);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initData() {
        webView.setVerticalScrollbarOverlay(false);
        webView.setHorizontalScrollBarEnabled(false);
        courseApi = new NewCourseApi();
        // Material loads only when its URL is non-empty and differs from the value Constants.url
        // builds. Otherwise a toast is shown and the spinner is hidden at once, because
        // onPageFinished will never run.
        if (classRoom != null && !TextUtils.isEmpty(classRoom.getMaterialUrl()) && !classRoom.getMaterialUrl().equals(Constants.url("http://www.course-site.example"))) {
            webView.loadUrl(classRoom.getMaterialUrl());
        } else {
            Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
            mProgressBar.setVisibility(View.GONE);
        }

        // MaterialWebViewClient hides the spinner and reveals the web view once the page finishes.
        webView.setWebViewClient(new MaterialWebViewClient());

        // Emotion names are copied into a list so the emoji grids can index them by position.
        Set<String> emotionsSet = AppContext.getInstance().getEmotionMap().keySet();
        emotionNames = new ArrayList<>();
        emotionNames.addAll(emotionsSet);

        if (liveType == 1) {
            //开始直播课，开启socket服务进行聊天和课件推送
            socketIntent = new Intent(this, SocketService.class);
            socketIntent.putExtra("roomInfo", classRoom);
            socketIntent.putExtra("classLevel", classLevel);
            socketIntent.putExtra("courseId", courseId);
            startService(socketIntent);
            // Users whose type is not "1" get the record button, so an upload token is fetched for
            // their voice clips.
            if (!"1".equals(getCurrentUser().getUserType())) {
                BaseRequest baseRequest = new BaseRequest();
                baseRequest.setSessionId(getCurrentUser().getSessionId());
                //获取语音上传的token
                NewLoginApi loginApi = new NewLoginApi();
                loginApi.fetchUploadToken(baseRequest);
            }
        } else {
            //展示以前的聊天记录
            loadChatHistory(1, "");
            loadChatHistory(2, "");
            //点播，加入房间跟踪课程播放进度
            joinHistoryRoom();
        }
    }

    /**
     * 拦截表情面板中的滑动事件
     */
    private View.OnTouchListener createMoveTouchListener() {
        // Consuming ACTION_MOVE keeps the emoji grid itself from scrolling. Press and release
        // still pass through, so item taps work.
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
     * 隐藏表情面板
     */
    private void hideFacePanel() {
        // Resets faceShown along with visibility, so the next showEmotion call opens the panel
        // instead of closing it.
        faceLinearLayout.setVisibility(View.GONE);
        faceShown = false;
    }

    /**
     * 给每个gridView设置适配器
     *
     * @param edittext
     * @param facePage
     * @return
     */
    private GridView createFaceGrid(final EditText edittext, int facePage) {

        // Builds one 7-column emoji page. On each page, the position equal to EMOTIONS_PER_PAGE is
        // the delete key, and lower positions map to emotions by page offset.
        GridView view = new GridView(this);

        // 设置点击背景透明
        view.setSelector(new ColorDrawable(Color.TRANSPARENT));
        view.setBackgroundColor(Color.TRANSPARENT);
        view.setCacheColorHint(Color.TRANSPARENT);

        // 适配器
        FaceGridAdapter adapter = new FaceGridAdapter(this, facePage);

        view.setNumColumns(7);
        view.setHorizontalSpacing(1);
        view.setVerticalSpacing(1);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setGravity(Gravity.CENTER);
        view.setAdapter(adapter);

        view.setOnTouchListener(createMoveTouchListener());

        // 为GridView单个的表情设置监听
        view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Deletes a whole tag when the character before the cursor is ']' and a '[' comes
                // before it, and otherwise deletes one character. For example, "ab[smile]" with
                // the cursor at 9 finds '[' at 2, deletes indices 2 to 9 and leaves "ab".
                if (position == AppContext.EMOTIONS_PER_PAGE) {// 删除图标
                    int selection = edittext.getSelectionStart();
                    String text = edittext.getText().toString();

                    // With the cursor at 0 there is nothing before it, so nothing is deleted.
                    if (selection > 0) {
                        String lastChar = text.substring(selection - 1, selection);
                        if ("]".equals(lastChar)) {
                            int start = text.lastIndexOf("[", selection - 1);
                            int end = selection;
                            if (start >= 0) {
                                edittext.getText().delete(start, end);
                                return;
                            }
                        }
                        edittext.getText().delete(selection - 1, selection);
                    }

                } else {
                    // Uses the pager's current page rather than this grid's facePage, relying on
                    // taps landing on the visible page. If EMOTIONS_PER_PAGE were 20, position 5
                    // on page 2 would give index 45.
                    int facePagePosition = currentFacePage * AppContext.EMOTIONS_PER_PAGE + position;

                    // The resource id comes from the map's values at the same index used for
                    // emotionNames, so both rely on one iteration order of the map.
                    Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), (int) AppContext.getInstance().getEmotionMap().values().toArray()[facePagePosition]);

                    if (mBitmap != null) {
                        // The bitmap is scaled with a size argument of 64 before being wrapped in
                        // an ImageSpan, so emojis render at one fixed size.
                        Bitmap resBitmap = AppUtils.scaleBitmap(mBitmap, 64);
                        ImageSpan imageSpan = new ImageSpan(AudioClassActivity.this, resBitmap);
                        //获取emoji表情名称
                        String emotionName = emotionNames.get(facePagePosition);

                        // 为spannableString添加tag
                        SpannableString spannableString = new SpannableString(emotionName);
                        // The image covers the name from its first '[' through its first ']'.
                        // Names are therefore expected to contain both brackets, since a missing
                        // one gives an invalid span range.
                        spannableString.setSpan(imageSpan, emotionName.indexOf('['), emotionName.indexOf(']') + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                        // 将选择的图片追加到编辑框文字后面
                        edittext.append(spannableString);
                    } else {
                        // With no decodable bitmap, the plain name is inserted at the cursor and
                        // the cursor is moved past it. For example, "hi" with the cursor at 2 and
                        // the name "[ok]" becomes "hi[ok]" with the cursor at 6.
                        String text = edittext.getText().toString();
                        int editPosition = edittext.getSelectionStart();
                        StringBuilder sb = new StringBuilder(text);
                        sb.insert(editPosition, emotionNames.get(facePagePosition));
                        edittext.setText(sb.toString());
                        edittext.setSelection(editPosition + emotionNames.get(facePagePosition).length());
                    }
                }
            }
        });
        return view;
    }

    /**
     * 加载聊天记录
     *
     * @param userType
     * @param oldCacheId
     */
    private void loadChatHistory(final int userType, String oldCacheId) {
        // onRefresh passes the cid of the first record in the sorted list as oldCacheId, and
        // initial loads pass an empty string. Results come back on the main thread.
        HistoryChatRequest request = new HistoryChatRequest();
        request.setOldCacheId(oldCacheId);
        request.setRoomId(classRoom.getRoomId() + "");
        request.setUserType(userType);
        courseApi.getHistoryChat2(request)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ChatRecord>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only type-1 loads touch the UI. An error re-enables refresh and stops
                        // the spinner, while type-2 errors are dropped.
                        if (userType == 1) {
                            hasMoreHistory = true;
                            mSwipeRefreshLayout.setRefreshing(false);
                            AppUtils.showToastText(e.getMessage());
                        }

                    }

                    @Override
                    public void onNext(List<ChatRecord> items) {
                        if (userType == 1) {
                            hasMoreHistory = true;
                            if (TextUtils.isEmpty(oldCacheId))
                                mCommentRecyclerView.scrollToPosition(chatAdapter.getItemCount() - 1);
                            // New records are merged and the whole list is resorted, so each page
                            // lands in its sorted place.
                            chatRecords.addAll(items);
                            Collections.sort(chatRecords);
                            chatAdapter.notifyDataSetChanged();
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }
                });
    }

    private void setupFacePager(EditText editText) {

        List<View> views = new ArrayList<View>();

        // Six emoji pages are always built, whatever the size of the emotion map.
        for (int i = 0; i < 6; i++) {
            views.add(createFaceGrid(editText, i));
        }

        ViewListPagerAdapter adapter = new ViewListPagerAdapter(views);
        faceViewPager.setAdapter(adapter);
        faceViewPager.setCurrentItem(currentFacePage);

        CircleIndicator indicator = (CircleIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(faceViewPager);
        adapter.notifyDataSetChanged();

        // Keeps currentFacePage in step with the selected page, because createFaceGrid uses it to
        // compute emotion indexes.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int index) {
                currentFacePage = index;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    /**
     * 更新音频处“总计”“本集”时间
     *
     * @param audioProgressEvent
     */
    private void updateAudioProgress(PlaybackEvent audioProgressEvent) {
        // The event's position and duration drive both the seek bar and the two time labels.
        // formatTime builds a Date from each value, treating it as milliseconds.
        audioSeekBar.setProgress(audioProgressEvent.getPosition());
        audioSeekBar.setMax(audioProgressEvent.getDuration());
        totalTime.setText(formatTime(audioProgressEvent.getDuration()));
        currentTime.setText(formatTime(audioProgressEvent.getPosition()));
    }

    private String formatTime(long target) {
        Date date = new Date(target);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("");
        return simpleDateFormat.format(date);

    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        // Selects clip rows for this room whose usertype is not "1" and whose contentype is "2",
        // sorted by recordid. Live rooms sort descending, and the same order drives the clip list,
        // mediaList and the player queue.
        String order = "";
        if (liveType == 1) {
            order = " desc ";
        }
        return new CursorLoader(
                this,
                ContentProvider.createUri(ChatRecord.class, null),
                null,
                "roomid=? and usertype!=? and contentype =?",
                new String[]{classRoom.getRoomId() + "", "1", "2"},
                "recordid" + order
        );
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Only non-empty results from loader 0 are used. An empty result leaves the adapter,
        // mediaList and the player's queue as they were.
        if (data != null && data.getCount() > 0 && loader.getId() == 0) {
            // mediaList is cleared first so each reload rebuilds it from the new cursor.
            mediaList.clear();
            audioListAdapter.swapCursor(data);
            progressLayout.setVisibility(View.VISIBLE);
            mAudioRecyclerView.setVisibility(View.VISIBLE);
            totalCount = data.getCount();

            int progressCount = 0;
            // Rewinds the cursor so the loop reads every row, wherever the cursor was left.
            data.moveToPosition(-1);
            while (data.moveToNext()) {
                ChatRecord chatRecord = new ChatRecord();
                chatRecord.loadFromCursor(data);
                mediaList.add(chatRecord);
                if ("1".equals(chatRecord.getIsComplete())) progressCount++;
            }

            completedCount = progressCount;

            // The percentage uses integer division, so 3 of 7 complete gives 300/7 = 42. The
            // stored room progress and RoomProgressEvent are updated only when this value exceeds
            // the current one, so progress never drops here.
            if (((progressCount * 100) / data.getCount()) > classRoom.getLearningProgress()) {
                int changeProgress = ((progressCount * 100) / data.getCount());
                new Update(ClassRoom.class)
                        .set("learningProgress=?", changeProgress)
                        .where("roomId=?", classRoom.getRoomId())
                        .execute();

                AppContext.getInstance().getBus().post(new RoomProgressEvent(classRoom.getRoomId(), changeProgress));
            }

            // The player's queue is the same mediaList, in the loader's sort order.
            audioPlayer.setPlayList(mediaList);
        }
    }


    /**
     * 完成回调
     *
     * @param audioTime
     */
    @Override
    public void onRecordingStopped(long audioTime) {
        // Both indicators are hidden in every case. A clip is uploaded only when it was not
        // cancelled by sliding and audioTime is at least 1.
        recordAmplitude.setVisibility(View.GONE);
        cancelLayout.setVisibility(View.GONE);
        if (!cancelRecord) {
            if (audioTime < 1) {
                Toast.makeText(getApplicationContext(), "录音时间太短", Toast.LENGTH_SHORT).show();
            } else {
                // Uploads the file path set in onRecordPermissionGranted, together with the room,
                // the user's details and the course. Nothing is uploaded when the room id is null.
                if (classRoom.getRoomId() != null)
                    courseApi.uploadTeacherAudio(recordFile, classRoom.getRoomId() + "", getCurrentUser().getUid().toString(), getCurrentUser().getNickName(), getCurrentUser().getAvatar(), audioTime + "", getCurrentUser().getUserType(), getCurrentUser().getSessionId(), getCurrentUser().getExamType(), courseId, classLevel);
            }
        }
    }

    /**
     * 录音音量改变
     *
     * @param level
     */
    @Override
    public void onAmplitude(int level) {
        // level indexes the 14 drawables directly, so it must be between 0 and 13.
        recordAmplitudeImageView.setImageResource(amplitudeDrawables[level]);

    }

    /**
     * 时间回调
     *
     * @param audioTime
     */
    @Override
    public void onDurationChanged(long audioTime) {
        LogUtil.d(audioTime + "");
        // Integer division shows whole units: a value of 4500 is shown as 4''.
        currentPositionTextView.setText((audioTime / 1000) + "''");
    }

    @Override
    public void onRefresh() {
        // Pages backwards only when some records are loaded and no earlier page is still pending.
        // Otherwise it shows "no more messages" and stops the spinner.
        if (chatRecords.size() > 0 && hasMoreHistory) {
            loadChatHistory(1, chatRecords.get(0).getCid() + "");
            hasMoreHistory = false;
        } else {

            AppUtils.showToastText("没有更多消息");
            mSwipeRefreshLayout.setRefreshing(false);
        }

    }

    /**
     * 开始录音的回调
     */
    @Override
    public void onRecordingStarted() {
        // The amplitude indicator appears when recording begins. onTouch may hide it again while
        // the drag is in cancel range.
        recordAmplitude.setVisibility(View.VISIBLE);
    }


    @OnClick(R.id.iv_full_screen)
    public void fullScreen() {
        // Hiding the comment area gives the material view the space, and the icon switches to
        // match the new state.
        if (mCommentLinearLayout.getVisibility() == View.VISIBLE) {
            mCommentLinearLayout.setVisibility(View.GONE);
            mFullScreenImageView.setImageResource(R.drawable.bottom_not_full_screen);
        } else {
            mCommentLinearLayout.setVisibility(View.VISIBLE);
            mFullScreenImageView.setImageResource(R.drawable.bottom_full_screen);
        }
    }

    /**
     * 设置当前音频的播放状态
     *
     * @param audioEvent
     */
    @Subscribe
    public void getAudioEvent(PlaybackEvent audioEvent) {

        // Only events whose URL matches a clip in mediaList update progress, and PREPARING events
        // change nothing. Each clip must have a non-null audio URL, and a URL shared by several
        // clips repeats the update.
        for (MediaModel mediaItem : mediaList) {
            if (mediaItem.getmAudioUrl().equals(audioEvent.getUrl())) {
                switch (audioEvent.getState()) {
                    case PREPARING:
                        break;
                    case PLAYING:
                        updateAudioProgress(audioEvent);
                        break;
                    case STOPPED:
                        updateAudioProgress(audioEvent);
                        break;
                    case PAUSE:
                        updateAudioProgress(audioEvent);
                        break;
                    default:
                        updateAudioProgress(audioEvent);
                        break;
                }
            }
        }
    }

    /**
     * 获取聊天记录
     *
     * @param recordHolder
     */
    @Subscribe
    public void getChatRecords(final ChatRecordHolder recordHolder) {
        // The list is changed on the thread that posted the event, and the adapter refresh and
        // scroll are posted to the main-thread handler.
        final ChatRecord cr = recordHolder.getValue();
        if (cr != null) {
            Log.d("chat", cr.getContent() + "");
            chatRecords.add(cr);
            Collections.sort(chatRecords);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    chatAdapter.notifyDataSetChanged();
                    mCommentRecyclerView.scrollToPosition(chatAdapter.getItemCount() - 1);
                    // When the message is the current user's own, the input is reset: keyboard
                    // closed, emoji panel hidden, edit box cleared. sendText's own callback does
                    // none of this.
                    if (getCurrentUser().getUid().equals(cr.getUserId())) {
                        //关闭软键盘
                        inputMethodManager.hideSoftInputFromWindow(msgEdit.getWindowToken(), 0);
                        hideFacePanel();
                        msgEdit.setText("");
                    }
                }
            });
        }

    }


    /**
     * 获取听过的音频的位置
     *
     * @param numberHolder
     */
    @Subscribe
    public void getCurrentPosition(NumberHolder numberHolder) {
        // A value of 1 marks the player's current clip as listened, stored as a 1-based position
        // from the start of the ascending order. In a live room with 10 clips, queue index 0 is
        // stored as 10. In a recorded room it is stored as 1. Duplicates can accumulate.
        if (numberHolder.getValue() == 1) {
            if (liveType == 1)
                listenedPositions.add(totalCount - audioPlayer.getCurrentIndex());
            else if (liveType == 2) {
                listenedPositions.add(audioPlayer.getCurrentIndex() + 1);
            }
        }
    }

    /**
     * 加入点播房间，获取reportId
     */
    public void joinHistoryRoom() {
        // Device type "1" and the account's session are sent with the room. Errors are ignored and
        // leave reportId null, so onDestroy sends no exit report.
        JoinHistoryRoomRequest request = new JoinHistoryRoomRequest();
        request.setDeviceType("1");
        request.setCourseRoomId(classRoom.getRoomId());
        request.setExamType(getCurrentUser().getExamType());
        request.setSessionId(AppContext.getInstance().getAccount().getSessionId());
        courseApi.joinHistoryRoom2(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        reportId = integer;
                    }
                });
    }

    /**
     * 点击分享按钮的回调
     */
    @Override
    public void onShareClick() {
        // Records a share event, then shares the room title followed by an invitation message.
        super.onShareClick();
        EventTracker.trackShareLive(this);
        share(classRoom.getRoomTitle() + "" + "学习，跟我一起来嗨！");
    }

    /**
     * 获取即时描画的位置
     *
     * @param intHolder
     */
    @Subscribe
    public void movePosition(IntHolder intHolder) {
        LogUtil.d("当前移动到的位置:" + intHolder.getValue());
        // Live rooms store totalCount minus the value as listened, so 10 clips and position 3 give
        // 7. The list scrolls to the position with a 40-pixel offset.
        if (liveType == 1) {
            int position = intHolder.getValue();
            listenedPositions.add(totalCount - position);
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mAudioRecyclerView.getLayoutManager();
            linearLayoutManager.scrollToPositionWithOffset(position, 40);
            LogUtil.d("直播教室移动到" + intHolder.getValue());
        } else if (liveType == 2) {
            // Recorded rooms receive a 1-based value, so the list position is one less.
            int position = intHolder.getValue() - 1;
            for (int i = 0; i <= listenedPositions.size() - 1; i++) {
                if (!listenedPositions.contains(position + 1)) {
                    listenedPositions.add(position + 1);
                }
            }
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mAudioRecyclerView.getLayoutManager();
            linearLayoutManager.scrollToPositionWithOffset(position, 40);
            LogUtil.d("往期教室移动到" + intHolder.getValue());
        }
    }

    @PermissionGrant(2)
    public void onRecordPermissionGranted() {
        // A new file named from the current time is created only when no recording is running, so
        // repeated grants do not restart a recording in progress.
        if (!recorder.isRecording()) {
            recordFile = FileUtil.getFilePath(this,
                    FileUtil.StorageOption.SD_CARD_ROOT, "" + System.currentTimeMillis() + "");
            recorder.startRecording(recordFile);
        }
    }

    @PermissionDenied(2)
    public void onRecordPermissionDenied() {
        // Only a toast is shown. The record button stays visible, and pressing it asks for the
        // permission again.
        Toast.makeText(this, "去手机设置里打开话筒权限!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // MPermissions hands the result to the permission proxy, which calls the granted or denied
        // method for request code 2.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 退出界面
     */
    @Override
    protected void onDestroy() {
        // The completed count and the listened positions are posted before unregistering, so other
        // subscribers get the final state of this room.
        mEventBus.post(new TimestampHolder(completedCount));
        //保存已经听过的
        mEventBus.post(new TitleHolder(AppUtils.joinUniqueIds(listenedPositions)));
        mEventBus.unregister(this);

        // Every ChatRecordInfo row is deleted on exit, not only this room's.
        new Delete().from(ChatRecordInfo.class).execute();
        // socketIntent exists only for live rooms, which is why stopService is guarded by the same
        // check.
        if (liveType == 1)
            stopService(socketIntent);
        //退出房间时向服务器报告
        if (null != reportId) {
            ExitHistoryRoomRequest request = new ExitHistoryRoomRequest();
            // The exit report sends the completed-clip count and the listened positions joined by
            // joinIds. Session id is added only when an account exists.
            request.setLearningProgress(completedCount);
            request.setReportId(reportId);
            request.setCourseId(courseId);
            request.setCourseRoomId(classRoom.getRoomId());
            request.setListenedAudioList(AppUtils.joinIds(listenedPositions));
            if (AppContext.getInstance().getAccount() != null)
                request.setSessionId(AppContext.getInstance().getAccount().getSessionId());
            courseApi.exitHistoryRoom2(request);
        }
        // Undoes the receiver and call listener registered in onCreate. Playback is stopped only
        // if it is running.
        unregisterReceiver(callReceiver);
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        if (audioPlayer.isPlaying()) {
            audioPlayer.stop();
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Release pairs with the acquire in onResume, so the lock is held only while the screen is
        // in front.
        wakeLock.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        wakeLock.acquire();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeks only when the finger is lifted, using the seek bar's progress, which the playback
        // events set in the player's own position units.
        AudioPlayer.getInstance().seekTo(seekBar.getProgress());
    }

    /**
     * 点击发送聊天消息
     */
    @OnClick(R.id.send_btn)
    public void sendText() {
        // Content is trimmed, so whitespace-only input is rejected. The returned record is
        // ignored, and only send errors are shown.
        String content = msgEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            AppUtils.showToastText("内容不能为空");
        } else {
            EventTracker.trackChatLive(this);
            courseApi.sendChatRecord(classRoom.getRoomId() + "", getCurrentUser().getUid() + "", content, getCurrentUser().getNickName(), getCurrentUser().getAvatar(), "1", getCurrentUser().getUserType(), courseId, getCurrentUser().getSessionId(), "0", getCurrentUser().getExamType(), classLevel)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ChatRecord>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            AppUtils.showToastText(e.getMessage() + "");
                        }

                        @Override
                        public void onNext(ChatRecord simpleNetObject) {
                        }
                    });
        }
    }


    @OnClick(R.id.face_btn)
    public void showEmotion() {
        LogUtil.d("isFaceShow-->" + faceShown);
        // Opening the panel also switches to text input and hides the soft keyboard, so panel and
        // keyboard are not shown together.
        if (faceShown) {
            hideFacePanel();
        } else {
            changeText.setImageResource(R.drawable.online_advice_icon2);
            recordBtn.setVisibility(View.GONE);
            msgEdit.setVisibility(View.VISIBLE);
            faceLinearLayout.setVisibility(View.VISIBLE);
            inputMethodManager.hideSoftInputFromWindow(msgEdit.getWindowToken(), 0);
            faceShown = true;
        }
    }

    @OnClick(R.id.iv_avatar)
    public void showTeacherInfo() {
        // Teacher details open for every source except "TeacherPost".
        if (!"TeacherPost".equals(postSrc)) {
            Intent intent = new Intent(this, TeacherInfoActivity.class);
            intent.putExtra("teacherId", classRoom.getTeacherId());
            intent.putExtra("teacherAvatar", classRoom.getAvatar());
            intent.putExtra("teacherName", classRoom.getTeacherName());
            startActivity(intent);
        }
    }

    @OnClick(R.id.change_text)
    public void switchType() {
        // The record button's visibility decides the current mode. Switching to voice also closes
        // the keyboard and the emoji panel.
        if (recordBtn.getVisibility() == View.VISIBLE) {
            changeText.setImageResource(R.drawable.online_advice_icon2);
            recordBtn.setVisibility(View.GONE);
            msgEdit.setVisibility(View.VISIBLE);
        } else {
            //隐藏软键盘
            inputMethodManager.hideSoftInputFromWindow(msgEdit.getWindowToken(), 0);
            hideFacePanel();
            changeText.setImageResource(R.drawable.online_advice_icon6);
            recordBtn.setVisibility(View.VISIBLE);
            msgEdit.setVisibility(View.GONE);
        }
    }


    /**
     * 设置在线人数
     *
     * @param count
     */
    @Subscribe
    public void onlineUserCount(final BoxedIntHolder count) {
        // The count is written to the title bar's right text view through the main-thread handler.
        Log.d("chat", "获取在线人数" + count.getValue());
        handler.post(new Runnable() {
            @Override
            public void run() {
                rightTextView.setVisibility(View.VISIBLE);
                rightTextView.setText(count.getValue() + "");
            }
        });
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Always returns false, so each view still gets its own touch handling after these side
        // effects.
        switch (v.getId()) {
            case R.id.rv_comment:
                hideFacePanel();
                inputMethodManager.hideSoftInputFromWindow(msgEdit.getWindowToken(), 0);
                break;
            case R.id.record_btn:
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        LogUtil.d("按下的坐标点x＝" + downX + "" + downY);
                        // Recording starts only in onRecordPermissionGranted, which MPermissions
                        // reaches through request code 2.
                        MPermissions.requestPermissions(this, 2, Manifest.permission.RECORD_AUDIO);

                        break;
                    case MotionEvent.ACTION_UP:
                        // Releasing the button stops recording, and onRecordingStopped then uses
                        // cancelRecord to decide whether to upload.
                        if (recorder.isRecording()) recorder.stopRecording();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        moveY = event.getRawY();
                        //按下的坐标点和当前移动的坐标之差大于规定值
                        if ((Math.abs(moveY - downY) > 200)) {
                            cancelRecord = true;
                            cancelLayout.setVisibility(View.VISIBLE);
                            recordAmplitude.setVisibility(View.GONE);
                        } else {
                            cancelRecord = false;
                            cancelLayout.setVisibility(View.GONE);
                            recordAmplitude.setVisibility(View.VISIBLE);
                        }
                        break;
                }
                break;
            case R.id.msg_edit:
                // Touching the text box closes the emoji panel and opens the keyboard instead.
                hideFacePanel();
                msgEdit.requestFocus();
                inputMethodManager.showSoftInput(msgEdit, 0);
                break;
        }

        return false;
    }

    /**
     * 监听webview页面加载，加载完成后隐藏进度条
     */
    private class MaterialWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Hides the spinner and enables the web view once the material page has loaded.
            mProgressBar.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            webView.setEnabled(true);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);// 在当前的webview中跳转到新的url
            return false;
        }
    }
}
