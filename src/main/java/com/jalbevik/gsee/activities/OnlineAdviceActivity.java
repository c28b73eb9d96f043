/*
 * Runs a chat screen where the user sends text with emoji or hold-to-record voice clips, and sees
 * a message list read from a local content provider. Text goes out through
 * onlineAdviceApi.sendContentMsg and recordings through onlineAdviceApi.uploadToQiNiu; the send
 * callbacks show a progress dialog, a failure toast or a resend prompt. Loader 0 backs the message
 * list, and loader 1 collects voice rows into the player's track list. A press on the record
 * button starts the recorder into a fresh file, a vertical drag marks the clip cancelled, and
 * release stops it; onRecordFinish then reads the shared isCancel and path to decide on upload.
 * When the root layout shrinks, a Handler message scrolls the list to its newest item.
 */
package com.jalbevik.gsee.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.activeandroid.content.ContentProvider;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talmevel.media.RecorderEngineImpl;
import com.talmevel.media.RecorderEngineListener;
import com.jalbevik.gsee.utils.FileUtil;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.adapters.FaceAdapter;
import com.jalbevik.gsee.adapters.FacePageAdapter;
import com.jalbevik.gsee.adapters.MsgAdapter;
import com.jalbevik.gsee.api.LoginApi;
import com.jalbevik.gsee.api.OnlineAdviceApi;
import com.jalbevik.gsee.interfaces.SentAudioChatListener;
import com.jalbevik.gsee.interfaces.SentChatListener;
import com.jalbevik.gsee.media.PlayerEngine;
import com.jalbevik.gsee.media.PlayerEngineImpl;
import com.jalbevik.gsee.model.request.BaseRequest;
import com.jalbevik.gsee.model.request.SaveUserMsgRequest;
import com.jalbevik.gsee.model.response.ChatRecord;
import com.jalbevik.gsee.model.response.MediaModel;
import com.jalbevik.gsee.model.response.OnlineAdvice;
import com.jalbevik.gsee.model.response.User;
import com.jalbevik.gsee.ui.JazzyViewPager;
import com.jalbevik.gsee.ui.ProgressHUD;
import com.jalbevik.gsee.ui.ResizeLayout;
import com.jalbevik.gsee.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import me.relex.circleindicator.CircleIndicator;

import timber.log.Timber;

/**
 * Serves as its own listener for touches, clicks, list scrolling, recorder events, loader
 * callbacks, send results and root-layout resizes, so state fields are shared across these
 * callbacks.
 */
public class OnlineAdviceActivity extends BaseActivity
        implements View.OnTouchListener, RecorderEngineListener, LoaderManager.LoaderCallbacks<Cursor>
        , AbsListView.OnScrollListener, View.OnClickListener, SentChatListener, SentAudioChatListener
        , ResizeLayout.OnResizeListener{


    @Bind(R.id.msg_listView)
    PullToRefreshListView mMsgListView;
    @Bind(R.id.face_pager)
    JazzyViewPager faceViewPager;
    @Bind(R.id.face_ll)
    LinearLayout faceLinearLayout;
    @Bind(R.id.change_text)
    ImageView changeText;
    @Bind(R.id.record_btn)
    ImageView recordBtn;
    @Bind(R.id.msg_edit)
    EditText msgEdit;
    @Bind(R.id.face_btn)
    ImageView faceBtn;
    @Bind(R.id.send_btn)
    ImageView sendBtn;
    @Bind(R.id.msg_layout)
    LinearLayout msgLayout;
    @Bind(R.id.indicator)
    CircleIndicator indicator;
    @Bind(R.id.rl_show_record_indicator)
    LinearLayout recordAmplitude;
    @Bind(R.id.cancel_record_layout)
    LinearLayout cancelLayout;
    @Bind(R.id.iv_show_record_indicator)
    ImageView recordAmplitudeImageView;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.root_layout)
    ResizeLayout rootLayout;

    /**
     * Page shown in the emoji pager, kept current by the indicator listener; the grid click
     * handler uses it to turn a cell position into a global emoji index.
     */
    private int currentPage = 0;
    /**
     * Tracks whether the emoji panel is open; every path that hides the panel also clears this
     * flag so the face button toggles correctly.
     */
    private boolean isFaceShow = false;
    /**
     * Set during a record-button drag when the finger is far enough from the press point;
     * onRecordFinish reads it to drop the clip.
     */
    private boolean isCancel = false;
    /**
     * True while the list is scrolled to its bottom; onLoadFinished only jumps to the newest
     * message when this holds.
     */
    private boolean isSectionLast = true;
    private OnlineAdviceApi onlineAdviceApi;
    private LoginApi mLoginApi;
    private SaveUserMsgRequest saveUserMsgRequest;
    private ProgressHUD mProgressHUD;

    /**
     * Created in onCreate before initView, which registers this activity as its listener.
     */
    protected RecorderEngineImpl mRecorderEngineImpl;
    private MsgAdapter msgAdapter;
    private InputMethodManager imm;
    /**
     * Raw screen coordinates of the record-button press; only the vertical one feeds the cancel
     * check.
     */
    private float startX;
    private float startY;
    private float endY;
    /**
     * File of the current or most recent recording, set on each new start and read on finish for
     * the upload.
     */
    protected String path;
    private PlayerEngineImpl playerEngine = PlayerEngineImpl.getInstance();
    /**
     * Reused across loader-1 results: cleared and refilled each time, then passed to the player.
     */
    private ArrayList<MediaModel> mTrackList = new ArrayList<>();
    private User account;
    /**
     * Last scroll state from onScrollStateChanged; onScroll only updates isSectionLast when it is
     * not idle.
     */
    private int scrollState;
    /**
     * Fourteen amplitude frames, so onRecorderAmplitude needs an amplitude from 0 to 13.
     */
    protected final int[] volumeImage = new int[]{
            R.drawable.record_animate_01, R.drawable.record_animate_02,
            R.drawable.record_animate_03, R.drawable.record_animate_04,
            R.drawable.record_animate_05, R.drawable.record_animate_06,
            R.drawable.record_animate_07, R.drawable.record_animate_08,
            R.drawable.record_animate_09, R.drawable.record_animate_10,
            R.drawable.record_animate_11, R.drawable.record_animate_12,
            R.drawable.record_animate_13,R.drawable.record_animate_14
    };


    /**
     * Emoji codes in faceMap key order; index i must match index i of faceMap.values(), which
     * holds for an unchanged map because keySet and values iterate in the same order.
     */
    private List<String> keys;

    /**
     * Both constants are 1: MSG_RESIZE is the message kind, and SMALLER is the arg1 value for a
     * shrunk layout.
     */
    private static final int MSG_RESIZE = 1;
    private static final int SMALLER = 1;

    /**
     * Created while the activity is constructed on the main thread, so messages run on the UI
     * thread and may touch views.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_RESIZE:
                    if (msg.arg1 == SMALLER) {
                        //剧中显示最新消息
                        mMsgListView.clearFocus();
                        // Posted so the selection is applied after the list has laid out at its
                        // new, smaller height.
                        mMsgListView.post(new Runnable() {
                            @Override
                            public void run() {
                                mMsgListView.getRefreshableView().setSelection(msgAdapter.getCount());
                            }
                        });
                    }
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before anything below touches the injected views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_advice);
        ButterKnife.bind(this);
        mRecorderEngineImpl = new RecorderEngineImpl();
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        playerEngine.setPlayOrder(PlayerEngine.PlayOrder.NEXT);
        onlineAdviceApi = new OnlineAdviceApi(this);
        onlineAdviceApi.setSentChatListener(this);
        onlineAdviceApi.setSentAudioChatListener(this);
        mLoginApi = new LoginApi(this);
        getUploadToken();
        initData();
        initView();
        setTitle("在线咨询");
        showBack();
        getSupportLoaderManager().initLoader(0, null, this);
        getSupportLoaderManager().initLoader(1, null, this);
    }

    /**
     * Sends a request carrying only the current account's session id through mLoginApi.
     */
    private void getUploadToken(){
        BaseRequest requestModel = new BaseRequest();
        requestModel.setSessionId(AppContext.getInstance().getAccount().getSessionId());
        mLoginApi.getUploadToken(requestModel);
    }

    /**
     * msgAdapter starts with no cursor; loader 0 supplies one later through onLoadFinished.
     */
    private void initView() {
        account = AppContext.getInstance().getAccount();
        mRecorderEngineImpl.setRecorderEngineListener(this);
        changeText.setOnClickListener(this);
        recordBtn.setOnTouchListener(this);
        faceBtn.setOnClickListener(this);
        sendBtn.setOnClickListener(this);
        // The edit box, list and record button share the onTouch callback, which switches on the
        // view id.
        msgEdit.setOnTouchListener(this);
        mMsgListView.setOnScrollListener(this);
        msgAdapter = new MsgAdapter(this, null);
        mMsgListView.setAdapter(msgAdapter);
        mMsgListView.setOnTouchListener(this);
        rootLayout.setOnResizeListener(this);
        // Requires keys to be filled already, so initData runs before initView in onCreate.
        initFacePage(msgEdit);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.send_btn:
                // Whitespace-only input sends nothing, but the box is still cleared and the list
                // scrolled to the end.
                if(!TextUtils.isEmpty(msgEdit.getText().toString().trim())) {
                    String content = msgEdit.getText().toString().trim();
                    saveUserMsgRequest = new SaveUserMsgRequest();
                    saveUserMsgRequest.setMsgContent(content);
                    // Media type 1 marks a text message; voice messages go through the upload path
                    // instead.
                    saveUserMsgRequest.setMediaType(1);
                    saveUserMsgRequest.setSessionId(account.getSessionId());
                    onlineAdviceApi.sendContentMsg(saveUserMsgRequest);
                }
                msgEdit.setText("");
                mMsgListView.getRefreshableView().setSelection(msgAdapter.getCount());
                break;

            case R.id.change_text:
                //切换文本框和语音按钮
                imm.hideSoftInputFromWindow(msgEdit.getWindowToken(), 0);
                // Swaps between the voice button and the text row; the change_text icon shows
                // which mode the next tap will switch to.
                if (recordBtn.getVisibility() == View.VISIBLE) {
                    changeText.setImageResource(R.drawable.online_advice_icon2);
                    recordBtn.setVisibility(View.GONE);
                    msgLayout.setVisibility(View.VISIBLE);
                } else {
                    changeText.setImageResource(R.drawable.online_advice_icon6);
                    recordBtn.setVisibility(View.VISIBLE);
                    msgLayout.setVisibility(View.GONE);
                }
                break;

            case R.id.face_btn:
                if (!isFaceShow) {
                    imm.hideSoftInputFromWindow(msgEdit.getWindowToken(), 0);
                    // Blocks the UI thread for 80 ms between hiding the keyboard and showing the
                    // panel.
                    try {
                        Thread.sleep(80);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    faceLinearLayout.setVisibility(View.VISIBLE);
                    faceBtn.setImageResource(R.drawable.online_advice_icon4);
                    isFaceShow = true;
                } else {
                    faceBtn.setImageResource(R.drawable.online_advice_icon1);
                    faceLinearLayout.setVisibility(View.GONE);
                    isFaceShow = false;
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen closes both the keyboard and the emoji panel, so on return the face
        // button state matches isFaceShow = false.
        imm.hideSoftInputFromWindow(msgEdit.getWindowToken(), 0);
        faceLinearLayout.setVisibility(View.GONE);
        isFaceShow = false;
    }

    /**
     * Copies the face map's key set into a list so emoji codes can be fetched by position.
     */
    private void initData() {
        Set<String> keySet = AppContext.getInstance().getFaceMap().keySet();
        keys = new ArrayList<>();
        keys.addAll(keySet);
    }

    private void initFacePage(final EditText msgEt) {
        //填充表情选择布局
        List<View> lv = new ArrayList<View>();
        // Builds six grid pages, one per emoji page index 0 to 5, and passes each its page number
        // for FaceAdapter.
        for (int i = 0; i < 6; i++) {
            lv.add(getGridView(msgEt, i));
        }
        FacePageAdapter adapter = new FacePageAdapter(lv, faceViewPager);
        faceViewPager.setAdapter(adapter);
        faceViewPager.setCurrentItem(currentPage);
        faceViewPager.setTransitionEffect(JazzyViewPager.TransitionEffect.Standard);
        // Looks the indicator up again by id instead of using the bound field; both refer to
        // R.id.indicator.
        CircleIndicator indicator = (CircleIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(faceViewPager);
        adapter.notifyDataSetChanged();
        // The panel starts hidden; the face button opens it.
        faceLinearLayout.setVisibility(View.GONE);
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Builds one seven-column emoji page; a cell tap either deletes before the cursor or inserts
     * the chosen emoji.
     */
    private GridView getGridView(final EditText msgET, final int page) {
        GridView gv = new GridView(this);
        gv.setNumColumns(7);
        gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gv.setBackgroundColor(Color.TRANSPARENT);
        gv.setCacheColorHint(Color.TRANSPARENT);
        gv.setHorizontalSpacing(1);
        gv.setVerticalSpacing(1);
        gv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
        gv.setGravity(Gravity.CENTER);
        gv.setAdapter(new FaceAdapter(this, page));
        // Swallows drag moves so the grid itself does not scroll, leaving swipes to the pager;
        // taps still reach the item listener.
        gv.setOnTouchListener(forbidenScroll());
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Position 20 is the delete cell on every page, so each page holds 20 emoji at
                // positions 0 to 19.
                if (position == 20) {
                    int selection = msgET.getSelectionStart();
                    String text = msgET.getText().toString();
                    if (selection > 0) {
                        // Takes the rest of the text from the character before the cursor, so it
                        // equals "]" only when the cursor sits right after a closing bracket at
                        // the end of the text.
                        String text2 = text.substring(selection - 1);
                        // With "hi[smile]" and the cursor at 9, the range from the last "[" (index
                        // 2) to 9 is removed, leaving "hi"; in any other case one character before
                        // the cursor is deleted.
                        if ("]".equals(text2) && text.lastIndexOf("[") >= 0) {
                            int start = text.lastIndexOf("[");
                            int end = selection;
                            msgET.getText().delete(start, end);
                        } else {
                            msgET.getText().delete(selection - 1, selection);
                        }
                    }
                } else {
                    // Example: page 2, cell 5 gives index 2*20+5 = 45 into both faceMap.values()
                    // and keys.
                    int count = currentPage * 20 + position;
                    // 生成ImageSpan对象 然后拼成字符串
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), (Integer) AppContext.getInstance().getFaceMap().values().toArray()[count]);
                    if (bitmap != null) {
                        int rawHeigh = bitmap.getHeight();
                        int rawWidth = bitmap.getWidth();
                        // Scales the emoji to 40 by 40 pixels; a 80x60 source gets scale factors
                        // 0.5 and about 0.667.
                        int newHeight = 40;
                        int newWidth = 40;
                        float heightScale = ((float) newHeight) / rawHeigh;
                        float widthScale = ((float) newWidth) / rawWidth;
                        Matrix matrix = new Matrix();
                        matrix.postScale(widthScale, heightScale);
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, rawWidth, rawHeigh, matrix, true);

                        ImageSpan imageSpan = new ImageSpan(OnlineAdviceActivity.this, bitmap);
                        // 用这个对象替换字符串

                        String emojiStr = keys.get(count);
                        SpannableString spannableString = new SpannableString(emojiStr);
                        // Covers the key from its first "[" through its first "]", so the key's
                        // bracketed code is drawn as the image.
                        spannableString.setSpan(imageSpan, emojiStr.indexOf('['), emojiStr.indexOf(']') + 1,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // Appends at the end of the text, not at the cursor.
                        msgET.append(spannableString);
                    } else {
                        // When the drawable cannot be decoded, inserts the plain key text at the
                        // cursor and moves the cursor just past it.
                        String ori = msgET.getText().toString();
                        int index = msgET.getSelectionStart();
                        StringBuilder stringBuilder = new StringBuilder(ori);
                        stringBuilder.insert(index, keys.get(count));
                        msgET.setText(stringBuilder.toString());
                        msgET.setSelection(index + keys.get(count).length());
                    }
                }
            }
        });
        return gv;
    }
    //防止乱pageview乱滚动
    private View.OnTouchListener forbidenScroll() {
        return new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true for moves consumes them; other actions fall through to the grid's
                // normal handling.
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    return true;
                }
                return false;
            }
        };
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns true, consuming the event, for the list and the record button; the edit box
        // returns false so it still gets focus and cursor taps.
        switch (v.getId()){
            case R.id.msg_listView:
                // Touching the message list closes both the keyboard and the emoji panel.
                imm.hideSoftInputFromWindow(msgEdit.getWindowToken(), 0);
                faceLinearLayout.setVisibility(View.GONE);
                isFaceShow = false;
                break;

            case R.id.record_btn:
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        // Each new press clears any cancel state from the previous recording.
                        isCancel = false;
                        startX = event.getRawX();
                        startY = event.getRawY();

                        Timber.e("按下的坐标点x＝" + startX + ",y=" + startY);

                        // Guarded so a second down event during an active recording does not
                        // restart it with a new file.
                        if (!mRecorderEngineImpl.isRecording()) {
                            // One file per recording, named by the current millisecond under
                            // JalbeVik/.
                            path = FileUtil.getFilePath(this, FileUtil.StorageOption.SD_CARD_ROOT, "JalbeVik/" + System.currentTimeMillis() + ".amr");
                            mRecorderEngineImpl.startRecord(path);
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    // Only stops the recorder; onRecordFinish then decides whether to upload or
                    // drop the clip.
                    case MotionEvent.ACTION_UP:
                        if(mRecorderEngineImpl.isRecording()){
                            mRecorderEngineImpl.stopRecord();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        endY = event.getRawY();
                        // A finger more than 200 raw pixels above or below the press point marks
                        // cancel; moving back within range clears it again.
                        if (Math.abs(endY - startY)>200){
                            isCancel =true;
                            cancelLayout.setVisibility(View.VISIBLE);
                            recordAmplitude.setVisibility(View.GONE);
                        } else {
                            isCancel =false;
                            cancelLayout.setVisibility(View.GONE);
                            recordAmplitude.setVisibility(View.VISIBLE);
                        }
                        // Starts recording on a drag if it is not already running, with a fresh
                        // file under the same naming rule as the press.
                        if (!mRecorderEngineImpl.isRecording()) {
                            path = FileUtil.getFilePath(this, FileUtil.StorageOption.SD_CARD_ROOT, "JalbeVik/" + System.currentTimeMillis() + ".amr");
                            mRecorderEngineImpl.startRecord(path);
                        }

                        break;
                }
                break;

            case R.id.msg_edit:
                msgEdit.requestFocus();
                imm.showSoftInput(msgEdit, 0);
                faceLinearLayout.setVisibility(View.GONE);
                isFaceShow = false;
                return false;
        }
        return true;
    }

    @Override
    public void onRecordStart() {
        recordAmplitude.setVisibility(View.VISIBLE);
    }


    @Override
    public void onRecorderAmplitude(int amplitude) {
        // The amplitude is used directly as an array index.
        recordAmplitudeImageView.setImageResource(volumeImage[amplitude]);
    }

    @Override
    public void onRecordFinish(long duration) {
        recordAmplitude.setVisibility(View.GONE);
        cancelLayout.setVisibility(View.GONE);
        // A cancelled recording is dropped without upload. isCancel keeps its last value until the
        // next press or ACTION_MOVE.
        if (!isCancel){
            // A duration below 1 gets a toast and returns before the list scroll below.
            if (duration<1){
                Toast.makeText(getApplicationContext(),"录音时间太短",Toast.LENGTH_SHORT).show();
                return;
            }else{
                // The duration goes to the upload as a decimal string, for example 3 becomes "3".
                onlineAdviceApi.uploadToQiNiu(path, duration + "", account.getSessionId());
            }
        }
        mMsgListView.getRefreshableView().setSelection(msgAdapter.getCount());
    }

    @Override
    public void onRecordProgress(long duration) {

    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Loader 0 reads every OnlineAdvice row in _id order for the message list; loader 1 reads
        // only rows with roleMsgType 2 and mediaType 2 for playback; any other id gets null.
        if (id == 0) {
            return new CursorLoader(this, ContentProvider.createUri(OnlineAdvice.class, null), null, null, null, "_id asc ");
        } else if (id == 1) {
            return new CursorLoader(this, ContentProvider.createUri(OnlineAdvice.class, null), null, "roleMsgType=? and mediaType=?", new String[]{"2", "2"}, "_id asc ");
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Every result replaces the message list's cursor, so an empty result clears the list.
        // Otherwise a null or empty cursor is ignored.
        if(loader.getId()==0){
            msgAdapter.swapCursor(data);
        }
        if(data!=null &&data.getCount()>0){
            if(loader.getId()==0) {
                // The newest row's creation time goes into the time label.
                if(data.moveToLast()){
                    OnlineAdvice advice = new OnlineAdvice();
                    advice.loadFromCursor(data);
                    time.setVisibility(View.VISIBLE);
                    time.setText(advice.getCreateTimeStr());
                }
                // Auto-scroll happens only if the user was at the bottom, so reading older
                // messages is not interrupted by new rows.
                if(isSectionLast){
                    mMsgListView.getRefreshableView().setSelection(msgAdapter.getCount());
                }
            } else if(loader.getId()==1){
                mTrackList.clear();
                // Rewinds to before the first row, because the cursor position may have been moved
                // before this point.
                data.moveToPosition(-1);
                while(data.moveToNext()){
                    ChatRecord chatRecord = new ChatRecord();
                    chatRecord.loadFromCursor(data);
                    mTrackList.add(chatRecord);
                }
                // The player receives the same mTrackList instance every time, refilled in _id
                // order.
                playerEngine.setTrackList(mTrackList);
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if(scrollState != SCROLL_STATE_IDLE){
            // At the bottom when the last visible item is the last one: first 10, visible 5, total
            // 15 gives true.
            if(firstVisibleItem + visibleItemCount == totalItemCount){
                //滚到listView的底部
                isSectionLast = true;
            } else {
                isSectionLast = false;

            }
        }
    }

    @Override
    public void sentChatStart() {
        // Sets mProgressHUD, which sentChatSuccess and sentChatFail dismiss, so those rely on this
        // having run first.
        mProgressHUD = ProgressHUD.show(this, "正在发送...", true, true, null);
    }

    @Override
    public void sentChatSuccess() {
        // After a successful send, an open emoji panel is closed and the face icon reset.
        if(isFaceShow) {
            faceLinearLayout.setVisibility(View.GONE);
            faceBtn.setImageResource(R.drawable.online_advice_icon1);
            isFaceShow = false;
        }
        mProgressHUD.dismiss();
    }

    @Override
    public void sentChatFail() {
        Utils.showShortToast("发送失败");
        mProgressHUD.dismiss();
    }

    @Override
    public void sentAudioChatStart() {

    }

    @Override
    public void sentAudioChatSuccess() {

    }

    /**
     * Asks whether to resend; confirming uploads the same file with the same duration again, and
     * cancelling does nothing.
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
                // A null file makes the confirm button do nothing.
                if (audioFile != null) {
                    onlineAdviceApi.uploadToQiNiu(audioFile.getAbsolutePath(), duration + "", account.getSessionId());
                }
            }
        });
        builder.setCancelable(true);
        builder.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops playback and any recording still running when the screen is destroyed.
        if(playerEngine.isPlaying()){
            playerEngine.stop();
        }
        if(mRecorderEngineImpl.isRecording()){
            mRecorderEngineImpl.stopRecord();
        }
    }


    @Override
    public void OnResize(int w, int h, int oldw, int oldh) {
        int change =0;
        // Only a drop in height, such as the soft keyboard opening, sets arg1 to SMALLER; growth
        // sends 0, which the handler ignores.
        if (h<oldh){
            change = SMALLER;
        }
        Message msg = new Message();
        msg.what = MSG_RESIZE;
        msg.arg1 = change;
        handler.sendMessage(msg);
    }
}
