/*
 * Shows a past course: its header details, a grid of its classes read from the local database,
 * each class's material page in a WebView, and a horizontal list of that class's recorded audio.
 * onCreate builds both adapters with no cursor, starts loader 0 for the course's ClassItem rows
 * and asks the server for the class list through CourseApi. When loader 0 returns rows, the first
 * class is selected: its material page loads, its teacher chat history is requested, and loader 1
 * is restarted to read its ChatRecord rows. Tapping another class repeats these steps. Tapping an
 * audio item hands the shared player a cursor at that row. A wake lock keeps the screen on between
 * onResume and onPause.
 */
package com.jalbevik.gsee.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.activeandroid.content.ContentProvider;
import com.baidu.mobstat.StatService;
import com.jalbevik.gsee.ui.ProgressHUD;
import com.talmevel.media.PlayerEngineImpl;
import com.talmevel.utils.LogUtil;
import com.meg7.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.constants.Constants;
import com.jalbevik.gsee.adapters.AudioListAdapter1;
import com.jalbevik.gsee.adapters.HistoryCourseAdapter;
import com.jalbevik.gsee.api.CourseApi;
import com.jalbevik.gsee.model.request.ClassListRequest;
import com.jalbevik.gsee.model.request.HistoryChatRequest;
import com.jalbevik.gsee.model.response.ChatRecord;
import com.jalbevik.gsee.model.response.ClassItem;
import com.jalbevik.gsee.model.response.CourseList;
import com.jalbevik.gsee.ui.GridViewNoScroll;
import com.jalbevik.gsee.utils.DateUtil;

import it.sephiroth.android.library.widget.HListView;

public class HistoryCourseInfoActivity extends FragmentActivity implements LoaderManager.LoaderCallbacks<Cursor>,
        View.OnClickListener {
    private CourseApi mApi;
    private ProgressHUD mProgressHUD;
    private CourseList course;
    @Bind(R.id.webview)
    WebView webview;
    @Bind(R.id.iv_avatar)
    CircleImageView avatarImage;
    private ImageLoader mImageLoader;
    @Bind(R.id.audio_list)
    HListView audioList;
    @Bind(R.id.audio_tip_tv)
    TextView audioTip;
    private AudioListAdapter1 audioAdapter;

    @Bind(R.id.course_name_tv)
    TextView courseName;
    @Bind(R.id.course_teacher_tv)
    TextView courseTeacher;
    @Bind(R.id.course_time_tv)
    TextView courseTime;
    @Bind(R.id.course_intro_tv)
    TextView courseIntro;
    @Bind(R.id.course_list)
    GridViewNoScroll courseList;
    /**
     * True while the intro text is expanded to 7 lines. When false, the intro shows 2 lines ending
     * in an ellipsis.
     */
    private boolean isOpen = false;
    private HistoryCourseAdapter mAdapter;
    /**
     * Rebuilt on every getAudioList call, so it only reflects the last class requested.
     */
    private HistoryChatRequest teaRequest;
    private MyBroadcastReceiver receiver;
    @Bind(R.id.teaching_ll)
    FrameLayout teachingLL;
    @Bind(R.id.iv_back)
    ImageView back;
    @Bind(R.id.tv_title)
    TextView title;
    /**
     * Reused for each loader 0 result and overwritten with that result's first row.
     */
    private ClassItem firstClass;
    /**
     * The player is shared app-wide through AppContext. This screen stops it when the user
     * switches class and when the screen is destroyed.
     */
    private PlayerEngineImpl mPlayerEngineImpl;
    private PowerManager pm;
    private PowerManager.WakeLock mWakeLock;
    /**
     * True while the recording panel is shown. The top_full_screen button flips it.
     */
    private boolean isUp = true;
    @Bind(R.id.top_full_screen)
    ImageView whitePoint;
    /**
     * Tracks visibility for the WebView click handler only. The touch listener reads the action
     * bar's visibility directly, not this flag.
     */
    private boolean isShow = false;
    @Bind(R.id.actionbar_rl)
    RelativeLayout actionbar;
    @Bind(R.id.recording_fl)
    ScrollView recordingFL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_old_course_info);
        ButterKnife.bind(this);
        pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        // A FULL_WAKE_LOCK keeps the screen on. It is acquired in onResume and released in
        // onPause, and those calls must stay paired, because releasing a lock that isn't held
        // throws.
        mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
        firstClass = new ClassItem();
        receiver = new MyBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.jalbevik.gsee.move");
        // Lets broadcasts on "com.jalbevik.gsee.move" scroll the audio list. The receiver is
        // unregistered in onDestroy.
        registerReceiver(receiver, filter);
        mPlayerEngineImpl = AppContext.getInstance().getmPlayerEngineImpl();
        // Both adapters start without a cursor. The loader results are swapped in later by
        // onLoadFinished.
        mAdapter = new HistoryCourseAdapter(this, null);
        courseList.setAdapter(mAdapter);
        audioAdapter = new AudioListAdapter1(this, null);
        audioList.setAdapter(audioAdapter);
        // getData and onCreateLoader id 0 both read this object's room id without a null check, so
        // the launching intent must carry "courselist".
        course = getIntent().getParcelableExtra("courselist");
        mImageLoader = ImageLoader.getInstance();
        // This call must come after course is set, because onCreateLoader for id 0 builds its
        // query from course.getRoomId().
        getSupportLoaderManager().initLoader(0, null, this);
        mApi = new CourseApi(this);
        getData();
        initView();

    }

    @Override
    protected void onResume() {
        mWakeLock.acquire();
        super.onResume();
        StatService.onResume(this);
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        mWakeLock.release();
        super.onPause();
        StatService.onPause(this);
        MobclickAgent.onPause(this);

    }

    /**
     * Requests page 1 of the course's classes, at most 100 of them, from the server. The course is
     * identified by its room id.
     */
    public void getData() {
        ClassListRequest info = new ClassListRequest();
        info.setCourseId(course.getRoomId());
        info.setPageNo(1);
        info.setPageSize(100);
        mApi.getClassList(info);
    }

    /**
     * Requests the teacher's chat history (user type 2) for one class, with an empty old cache id.
     * Loader 1 filters ChatRecord rows on the same usertype "2".
     */
    public void getAudioList(String roomid) {
        teaRequest = new HistoryChatRequest();
        teaRequest.setOldCacheId("");
        teaRequest.setRoomId(roomid);
        teaRequest.setUserType(2);
        mApi.getHistoryChat(teaRequest);
    }

    public void initView() {
        title.setText("往期课程");
        if (course != null) {
            courseName.setText(course.getName());
            courseTeacher.setText("主讲老师:" + course.getTeacherNameStr());
            courseIntro.setText(course.getIntroduce());
            // Both dates are parsed as yyyy-MM-dd. The start date is shown with its year and the
            // end date as month and day only, joined by "-".
            String startTime = DateUtil.dateToString(DateUtil.StringToDate(course.getStartTimeStr(), "yyyy-MM-dd"),
                    "yyyy年MM月dd日");
            String endTime = DateUtil.dateToString(DateUtil.StringToDate(course.getEndTimeStr(), "yyyy-MM-dd"),
                    "MM月dd日");
            courseTime.setText("开课时间:" + startTime + "-" + endTime);
            mImageLoader.displayImage(course.getTeacherAvatarUrlStr(), avatarImage);
        }
        back.setOnClickListener(this);
        webview.setVerticalScrollBarEnabled(false);
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.setHorizontalScrollBarEnabled(false);

        whitePoint.setOnClickListener(this);

        courseIntro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOpen) {
                    courseIntro.setLines(2);
                    courseIntro.setEllipsize(TextUtils.TruncateAt.END);
                    isOpen = false;
                } else {
                    courseIntro.setLines(7);
                    courseIntro.setEllipsize(null);
                    isOpen = true;
                }
            }
        });
        // Single choice lets mAdapter.setSelection mark one class as current in the grid.
        courseList.setChoiceMode(GridView.CHOICE_MODE_SINGLE);

        courseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Scrolls the audio list back to its first item before the new class's audio
                // loads.
                audioList.setSelection(0);
                Cursor cursor = (Cursor) parent.getItemAtPosition(position);
                ClassItem classItem = new ClassItem();
                classItem.loadFromCursor(cursor);
                mAdapter.setSelection(position);
                mAdapter.notifyDataSetChanged();
                // The page address is Constants.url applied to the fixed base, followed by the
                // class's material path.
                webview.loadUrl(Constants.url("http://203.0.113.1") + classItem.getMaterialUrl());
                Bundle bundle = new Bundle();
                bundle.putInt("id", classItem.getCid());
                // Restarting loader 1 with the class id in the bundle moves the audio list's query
                // to this class's ChatRecord rows.
                getSupportLoaderManager().restartLoader(1, bundle, HistoryCourseInfoActivity.this);
                getAudioList("" + classItem.getCid());
                // Stops any audio still playing from the class that was selected before.
                if (mPlayerEngineImpl.isPlaying()) {
                    mPlayerEngineImpl.stop();
                }
                if (classItem != null) {
                    getAudioList("" + classItem.getCid());
                    webview.loadUrl(Constants.url("http://203.0.113.1") + classItem.getMaterialUrl());
                }
            }
        });

        audioList.setOnItemClickListener(new HListView.OnItemClickListener() {
            @Override
            public void onItemClick(it.sephiroth.android.library.widget.AdapterView<?> parent, View view, int position, long id) {
                // The adapter's cursor is moved to the tapped row, so the player receives the list
                // positioned at that item.
                Cursor cursor = audioAdapter.getCursor();
                cursor.moveToPosition(position);
                mPlayerEngineImpl.playList(HistoryCourseInfoActivity.this, cursor);
            }
        });
        /**
         * 点击显示或隐藏topActionBar
         */
        webview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShow) {
                    actionbar.setVisibility(View.INVISIBLE);
                    isShow = false;
                } else {
                    actionbar.setVisibility(View.VISIBLE);
                    isShow = true;
                }
            }
        });
        // Tells a tap from a drag. The down position is recorded, and on up, movement under 6 px
        // on both axes counts as a tap that toggles the action bar between VISIBLE and GONE. For
        // example, down at (100,200) and up at (103,204) is a tap, while up at (120,200) is a drag
        // and returns true. Taps and all non-up events return false, so the WebView still handles
        // them.
        webview.setOnTouchListener(new View.OnTouchListener() {
            float startX = 0;
            float startY = 0;
            float endX = 0;
            float endY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                boolean isConsume = false;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startX = event.getX();
                    startY = event.getY();
                }

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    endX = event.getX();
                    endY = event.getY();
                    LogUtil.e("");
                    if (Math.abs(endX - startX) < 6 && Math.abs(endY - startY) < 6) {
                        LogUtil.e("距离较小，当作click事件来处理");
                        if (actionbar.getVisibility() == View.GONE) {
                            actionbar.setVisibility(View.VISIBLE);
                        } else {
                            actionbar.setVisibility(View.GONE);
                        }
                    } else {
                        isConsume = true;
                    }
                }
                return isConsume;
            }
        });


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.top_full_screen:
                // Hiding the recording panel gives the WebView the full height. The button icon
                // swaps to match the new state.
                if (isUp) {
                    whitePoint.setImageResource(R.drawable.top_not_full_screen);
                    recordingFL.setVisibility(View.GONE);
                    isUp = false;
                } else {
                    whitePoint.setImageResource(R.drawable.top_full_screen);
                    recordingFL.setVisibility(View.VISIBLE);
                    isUp = true;
                }
                break;
        }
    }

    /**
     * Id 0 reads the ClassItem rows whose courseid is the course's room id. Id 1 reads ChatRecord
     * rows for the class id in args with usertype 2, in ascending recordid order. Any other id
     * returns null.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader loader = null;
        if (id == 0) {
            loader = new CursorLoader(this, ContentProvider.createUri(ClassItem.class, null), null, "courseid=?",
                    new String[]{"" + course.getRoomId()}, null);
        } else if (id == 1) {
            // If the bundle has no "id", the query falls back to room id 0.
            int roomId = args.getInt("id", 0);
            loader = new CursorLoader(this, ContentProvider.createUri(ChatRecord.class, null), null,
                    "roomid=? and usertype=?", new String[]{"" + roomId, "2"}, "recordid asc ");
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Only a non-empty class list replaces the grid's cursor, so an empty result leaves the
        // previous one in place.
        if (loader.getId() == 0) {
            if (data != null && data.getCount() > 0) {
                mAdapter.swapCursor(data);
                // The first row becomes the current class, with the same steps a grid tap takes,
                // and the grid marks position 0 as selected.
                if (data.moveToFirst()) {
                    firstClass.loadFromCursor(data);
                    getAudioList("" + firstClass.getCid());
                    webview.loadUrl(Constants.url("http://203.0.113.1") + firstClass.getMaterialUrl());
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", firstClass.getCid());
                    getSupportLoaderManager().restartLoader(1, bundle, this);
                    mAdapter.setSelection(0);
                }

            }
        } else if (loader.getId() == 1) {
            // On an empty or null result the tip is shown, and the adapter takes that result in
            // place of its previous cursor.
            if (data != null && data.getCount() > 0) {
                audioTip.setVisibility(View.GONE);
                audioAdapter.swapCursor(data);
            } else {
                audioTip.setVisibility(View.VISIBLE);
                audioAdapter.swapCursor(data);
            }
        }
    }

    /**
     * Nothing is released here, so the adapters keep whatever cursors they last received.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    private class MyBroadcastReceiver extends BroadcastReceiver {

        public MyBroadcastReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // If the intent has no "position" extra, -1 is passed to setSelection.
            int position = intent.getIntExtra("position", -1);
            LogUtil.e("移动的距离"+position);
            audioList.setSelection(position);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the registerReceiver call in onCreate.
        unregisterReceiver(receiver);
        // Stops the shared player so audio from this screen doesn't keep playing after it closes.
        if (mPlayerEngineImpl.isPlaying()) {
            mPlayerEngineImpl.stop();
        }
    }
}
