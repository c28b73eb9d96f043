/*
 * Shows one course: a header with banner, teacher, dates, fee and a signup button, a "top class"
 * card, and a pull-to-refresh list of the course's classes. Screen content comes from two cursor
 * loaders rather than from the API callbacks. Loader 0 reads ClassItem rows for the list and the
 * top card. Loader 1 reads one course row for the header, from a table chosen by the "flag" extra.
 * CourseApi callbacks carry no data and only stop spinners, refresh state or the signup progress
 * HUD. Reaching the list end requests the next page, and class taps go through enterClassRoom.
 */
package com.jalbevik.gsee.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.activeandroid.content.ContentProvider;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalbevik.gsee.ui.ProgressHUD;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.constants.Constants;
import com.jalbevik.gsee.adapters.CourseInfoAdapter;
import com.jalbevik.gsee.api.CourseApi;
import com.jalbevik.gsee.interfaces.BaoMingListener;
import com.jalbevik.gsee.interfaces.GetClassListInterface;
import com.jalbevik.gsee.model.request.BaoMingRequest;
import com.jalbevik.gsee.model.request.ClassListRequest;
import com.jalbevik.gsee.model.response.BaoMing;
import com.jalbevik.gsee.model.response.ClassItem;
import com.jalbevik.gsee.model.response.CourseList;
import com.jalbevik.gsee.model.response.IndexCourseList;
import com.jalbevik.gsee.model.response.User;
import com.jalbevik.gsee.services.ServerTimeService;
import com.jalbevik.gsee.utils.DateUtil;
import com.jalbevik.gsee.utils.StatisticsUtil;
import com.jalbevik.gsee.utils.UIUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 课程详细信息页面
 */
public class CourseInfoActivity extends BaseActivity implements GetClassListInterface,
        LoaderManager.LoaderCallbacks<Cursor>, BaoMingListener, PullToRefreshBase.OnLastItemVisibleListener, AdapterView.OnItemClickListener {

    /**
     * Cursor-backed adapter created with a null cursor; it shows nothing until loader 0 swaps one
     * in.
     */
    private CourseInfoAdapter mAdapter;

    @Bind(R.id.list)
    PullToRefreshListView mPullToRefreshListView;

    private View mHeaderView;

    private View mFooterView;

    private CourseApi mApi;

    private ProgressHUD mProgressHUD;

    private ListView mListView;

    private ImageView courseBanner, classState;

    private TextView courseName, courseTeacher, baoming, totalFee,
            courseTime, courseIntro, className, classTime, lately;

    private LinearLayout todayClass;

    private ImageLoader mImageLoader;

    /**
     * Read from the "courseId" extra, -1 when absent; used as the query argument for both loaders
     * and as the classroom id in signup requests.
     */
    private int courseId;

    /**
     * Set only by loader 1; while null, enterClassRoom skips the signup and ten-minute checks and
     * sends no courseId extra.
     */
    private CourseList courseInfo;

    /**
     * Selects the table loader 1 queries: "0" BaoMing, "1" IndexCourseList, anything else
     * (including null) CourseList.
     */
    private String flag;

    private String flag2;

    /**
     * Whether the intro text is expanded; toggled by taps on courseIntro.
     */
    private boolean isOpen = false;

    /**
     * Phone-entry dialog; stays null when signup goes straight through with a stored phone.
     */
    private AlertDialog dialog;

    private EditText phoneET;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_info);
        startServerTimeService();
        ButterKnife.bind(this);

        setTitle("课程详情");

        mImageLoader = ImageLoader.getInstance();

        // The -1 default is the "no course" marker that the signup handlers test before setting a
        // classroom id.
        courseId = getIntent().getIntExtra("courseId", -1);
        flag = getIntent().getStringExtra("flag");
        flag2 = getIntent().getStringExtra("flag2");
        mHeaderView = View.inflate(this, R.layout.layout_course_info_header, null);
        // Must run after mHeaderView is inflated, since every header field and click handler is
        // bound from it.
        initHeader();
        mFooterView = View.inflate(this, R.layout.layout_listview_footer, null);
        mListView = mPullToRefreshListView.getRefreshableView();
        // Footer and header are added before the adapter is set at the next step, which older
        // ListView versions require for header views.
        mListView.addFooterView(mFooterView);
        mListView.addHeaderView(mHeaderView);

        mAdapter = new CourseInfoAdapter(this, null);
        mPullToRefreshListView.setAdapter(mAdapter);
        mPullToRefreshListView.setOnLastItemVisibleListener(this);
        mPullToRefreshListView.setOnItemClickListener(this);
        mApi = new CourseApi(this);
        mApi.setGetClassListInterface(this);
        mApi.setBaoMingListener(this);

        // Requests the first page, numbered from 0; later pages come from onLastItemVisible.
        getData(0);

        // Loader ids 0 and 1 must match the ids handled in onCreateLoader and onLoadFinished.
        getSupportLoaderManager().initLoader(0, null, this);
        getSupportLoaderManager().initLoader(1, null, this);

        User account = AppContext.getInstance().getAccount();
        // User type "1" sees the signup button, "2" has it hidden but still taking space; any
        // other type keeps the layout's default visibility.
        if ("1".equals(account.getUserType())) {
            baoming.setVisibility(View.VISIBLE);
        } else if ("2".equals(account.getUserType())) {
            baoming.setVisibility(View.INVISIBLE);
        }

    }

    public void startServerTimeService() {
        Intent intent = new Intent(this, ServerTimeService.class);
        startService(intent);
    }

    /**
     * Each page asks for 200 classes of the current course; the result is reported through the
     * GetClassListInterface callbacks set in onCreate.
     */
    public void getData(int pageNumber) {
        ClassListRequest info = new ClassListRequest();
        info.setCourseId(courseId);
        info.setPageNo(pageNumber);
        info.setPageSize(200);
        mApi.getClassList(info);
    }


    public void initHeader() {
        courseBanner = (ImageView) mHeaderView.findViewById(R.id.course_banner_iv);
        courseName = (TextView) mHeaderView.findViewById(R.id.course_name_tv);
        courseTeacher = (TextView) mHeaderView.findViewById(R.id.course_teacher_tv);
        baoming = (TextView) mHeaderView.findViewById(R.id.baoming_tv);
        courseTime = (TextView) mHeaderView.findViewById(R.id.course_time_tv);
        courseIntro = (TextView) mHeaderView.findViewById(R.id.course_intro_tv);
        className = (TextView) mHeaderView.findViewById(R.id.class_name_tv);
        classState = (ImageView) mHeaderView.findViewById(R.id.class_state_iv);
        classTime = (TextView) mHeaderView.findViewById(R.id.class_time_tv);
        lately = (TextView) mHeaderView.findViewById(R.id.lately_tv);
        todayClass = (LinearLayout) mHeaderView.findViewById(R.id.today_class_lv);
        totalFee = (TextView) mHeaderView.findViewById(R.id.total_fee_tv);

        courseIntro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapsed shows two lines ending in an ellipsis; expanded shows up to seven
                // lines with no ellipsis.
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

        baoming.setOnClickListener(new View.OnClickListener() {
            private TextView baomingButton;

            @Override
            public void onClick(View v) {
                // An account with a stored phone signs up at once; otherwise a dialog collects the
                // phone first.
                if (!TextUtils.isEmpty(AppContext.getInstance().getAccount().getPhone())) {
                    BaoMingRequest request = new BaoMingRequest();
                    // With courseId -1 the classroom id is left unset in the request.
                    if (courseId != -1) {
                        request.setClassRoomId(courseId);
                    }
                    if (AppContext.getInstance().getAccount() != null) {
                        request.setUserId(AppContext.getInstance().getAccount().getUid());
                        request.setPhone(AppContext.getInstance().getAccount().getPhone());
                        mApi.baoMing(request);
                    }
                } else {
                    // A new dialog is built on each tap, replacing the reference held in dialog.
                    View view = View.inflate(CourseInfoActivity.this, R.layout.layout_baoming, null);
                    dialog = new AlertDialog.Builder(CourseInfoActivity.this)
                            .setView(view)
                            .show();
                    phoneET = (EditText) view.findViewById(R.id.phonenumber_et);
                    baomingButton = (TextView) view.findViewById(R.id.baoming_btn);
                    baomingButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String phone = phoneET.getText().toString().trim();
                            BaoMingRequest request = new BaoMingRequest();
                            if (courseId != -1) {
                                request.setClassRoomId(courseId);
                            }
                            if (AppContext.getInstance().getAccount() != null) {
                                request.setUserId(AppContext.getInstance().getAccount().getUid());
                            }
                            // The phone must be non-empty and pass UIUtil.isMobileNO; only then is
                            // it stored on the account and saved, so later taps take the direct
                            // path above.
                            if (!TextUtils.isEmpty(phone) && UIUtil.isMobileNO(phone)) {
                                AppContext.getInstance().getAccount().setPhone(phone);
                                User user = AppContext.getInstance().getAccount();
                                user.save();
                                request.setPhone(phone);
                                mApi.baoMing(request);
                            } else {
                                Toast.makeText(CourseInfoActivity.this, "手机号格式不对", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                }
            }
        });

    }

    public void initHeaderData(CourseList courseList) {
        if (courseList != null) {
            // Banner URL is the base from Constants.url followed by the course's image path.
            String uri = Constants.url("http://203.0.113.10/chatDirectory") + courseList.getImgUrl();
            mImageLoader.displayImage(uri, courseBanner);
            courseName.setText(courseList.getName());
            courseTeacher.setText("主讲老师：" + courseList.getTeacherNameStr());

            // Both dates are parsed as yyyy-MM-dd; the start is shown with year, month and day,
            // the end with only month and day.
            String startTime = DateUtil.dateToString(DateUtil.StringToDate(courseList.getStartTimeStr(), "yyyy-MM-dd"), "yyyy年MM月dd日");
            String endTime = DateUtil.dateToString(DateUtil.StringToDate(courseList.getEndTimeStr(), "yyyy-MM-dd"), "MM月dd日");
            courseTime.setText("开课时间：" + startTime + "-" + endTime);
            courseIntro.setText("课程简介：" + courseList.getIntroduce());

            // Only a fee of exactly zero changes the text to a green "free" label; any other fee
            // leaves the layout's text in place.
            if (courseList.getTotalFee() != null && courseList.getTotalFee().doubleValue() == 0) {
                String html = "课程价格：";
                CharSequence sp = Html.fromHtml(html + "<font color='#009900'>免费</font>");
                totalFee.setText(sp);
            }

            // A signup flag of 1 shows "signed up"; null or any other value shows "sign up".
            if (courseList.getIsSignupStr() != null && courseList.getIsSignupStr() == 1) {
                baoming.setText("已报名");
            } else {
                baoming.setText("报名");
            }

            // Disables the button once signed up; nothing in this class enables it again.
            if (baoming.getText().equals("已报名")) {
                baoming.setEnabled(false);
            }

        }
    }

    @Override
    public void getClassListStart() {

    }

    /**
     * Success and failure are handled alike: hide the footer spinner and end any pull-refresh in
     * progress.
     */
    @Override
    public void getClassListSuccess() {
        hideListFooterView();
        if (mPullToRefreshListView.isRefreshing()) {
            mPullToRefreshListView.onRefreshComplete();
        }
    }

    @Override
    public void getClassListFail() {
        hideListFooterView();
        if (mPullToRefreshListView.isRefreshing()) {
            mPullToRefreshListView.onRefreshComplete();
        }
    }

    /**
     * Both queries filter by courseId passed as a string; loader 0 matches the courseid column,
     * loader 1 the roomid column. Any other id yields null.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        if (id == 0) {
            return new CursorLoader(this,
                    ContentProvider.createUri(ClassItem.class, null),
                    null,
                    "courseid=?",
                    new String[]{"" + courseId},
                    null);
        } else if (id == 1) {
            if ("0".equals(flag)) {
                return new CursorLoader(this,
                        ContentProvider.createUri(BaoMing.class, null),
                        null,
                        "roomid=?",
                        new String[]{"" + courseId},
                        null);
            } else if ("1".equals(flag)) {
                return new CursorLoader(this,
                        ContentProvider.createUri(IndexCourseList.class, null),
                        null,
                        "roomid=?",
                        new String[]{"" + courseId},
                        null);
            } else {
                return new CursorLoader(this,
                        ContentProvider.createUri(CourseList.class, null),
                        null,
                        "roomid=?",
                        new String[]{"" + courseId},
                        null);
            }
        }
        return null;
    }

    /**
     * Times are millisecond strings parsed with Long.parseLong, which throws on non-numeric text.
     * State is judged against the row's server time, not the device clock.
     */
    private void initTopClass(final ClassItem classItem) {
        long startTime = Long.parseLong(classItem.getStartTime());
        long endTime = Long.parseLong(classItem.getEndTime());
        long serverTime = Long.parseLong(classItem.getServerTime());

        className.setText(classItem.getRoomTitle());
        Date date = new Date(startTime);
        Date serverDate = new Date(serverTime);
        // Both formatters use the device's default locale and time zone, so the same-day test
        // depends on them.
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy年MM月dd日");
        // Future class: "today" icon when start and server time fall on the same calendar day,
        // otherwise "not started". Start at or before server time and end at or after it means
        // live; server time past the end means finished.
        if (startTime > serverTime) {
            if (dayFormat.format(serverDate).equals(dayFormat.format(date))) {
                classState.setImageResource(R.drawable.today_class);
                classTime.setText("直播时间：" + sdf.format(date));
            } else {
                classState.setImageResource(R.drawable.unplay_btn);
                classTime.setText("直播时间：" + sdf.format(date));
            }
        } else if (startTime <= serverTime && endTime >= serverTime) {
            classState.setImageResource(R.drawable.playing_btn);
            classTime.setText("正在上课");
        } else if (serverTime > endTime) {
            classState.setImageResource(R.drawable.review_btn);
            classTime.setText("课程已结束");
        }
        // Replaces any earlier listener so the card always opens the class last passed in.
        todayClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterClassRoom(classItem);
                StatisticsUtil.clickClassItem(CourseInfoActivity.this, classItem);
            }
        });
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // A null or empty cursor is ignored completely, so the top card and "lately" label keep
        // their previous state.
        if (cursor != null && cursor.getCount() > 0) {
            if (loader.getId() == 0) {
                // The adapter gets the cursor first. The scan below then starts from before the
                // first row.
                mAdapter.swapCursor(cursor);
                cursor.moveToPosition(-1);
                while (cursor.moveToNext()) {
                    ClassItem classItem = new ClassItem();
                    classItem.loadFromCursor(cursor);
                    long todayEndTime = Long.parseLong(classItem.getEndTime());
                    // The first row still ending after its server time becomes the top card, and
                    // return skips the hiding below.
                    long serverTime = Long.parseLong(classItem.getServerTime());
                    // Example: end 1000 and server time 900 pass the test; end 900 and server 1000
                    // are skipped, and the scan moves to the next row.
                    if (todayEndTime > serverTime) {
                        initTopClass(classItem);
                        return;
                    }
                }
                // Reached only when no class is still running or upcoming, so the top card and its
                // label are hidden.
                lately.setVisibility(View.GONE);
                todayClass.setVisibility(View.GONE);
            } else if (loader.getId() == 1) {
                // Whichever table flag selected, only the first row is read, into a CourseList
                // that becomes courseInfo and fills the header.
                if (cursor.moveToFirst()) {
                    CourseList courseList = new CourseList();
                    courseList.loadFromCursor(cursor);
                    courseInfo = courseList;
                    initHeaderData(courseList);
                }

            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * Called before a signup request; mProgressHUD is only assigned here, so the success and
     * failure callbacks rely on this running first.
     */
    @Override
    public void baoMingStart() {
        mProgressHUD = ProgressHUD.show(this, "正在报名", true, false, null);
    }

    @Override
    public void baoMingSuccess() {
        Toast.makeText(this, "报名成功", Toast.LENGTH_SHORT).show();
        mProgressHUD.dismiss();
        // Null when signup went straight through without the phone dialog.
        if (dialog != null) {
            dialog.cancel();
        }

    }

    @Override
    public void baoMingFail() {
        mProgressHUD.dismiss();
    }

    /**
     * Builds a Qzone share with request type 1, a title, summary, target link and one preview
     * image. Only completion gives feedback; cancel and error do nothing.
     */
    public void shareToQQ(){
        Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        ArrayList<String> imgurls = new ArrayList<>();
        imgurls.add("http://system.edu-demo.example/chatDirectory/share.jpg");// 上传你要在列表中显示的预览图
        Bundle params = new Bundle();
        params.putInt("req_type", 1); // 类型
        params.putString("title", "四六级、考研提分神器--示例课堂！"); // 标题
        params.putString("summary", "我在 @示例课堂-王明 接受四六级、考研顶级名师治疗，小伙伴们表错过哦！www.edu-demo.example"); // 摘要
        params.putString("targetUrl", "http://www.edu-demo.example"); // 内容地址
        params.putStringArrayList("imageUrl", imgurls); // 图片地址
        mTencent.shareToQzone(CourseInfoActivity.this, params, new IUiListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onComplete(Object response) {
                Toast.makeText(CourseInfoActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(UiError e) {
            }
        });
    }


    /**
     * Shows the footer's loading progress bar, touching visibility only when it differs.
     */
    private void showListFooterView() {
        View view=mFooterView.findViewById(R.id.loading_progressbar);
        if(view.getVisibility()!=View.VISIBLE){
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the footer progress bar; called when a class-list request ends either way.
     */
    private void hideListFooterView() {
        View view=mFooterView.findViewById(R.id.loading_progressbar);
        if(view.getVisibility()!=View.GONE){
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLastItemVisible() {
        // The next page is the last loaded row's pagenumber plus one, e.g. last row on page 0 →
        // request page 1. getColumnIndexOrThrow throws if that column is absent.
        Cursor cursor = mAdapter.getCursor();
        if (cursor != null && cursor.moveToLast()) {
            int pageNumber=cursor.getInt(cursor.getColumnIndexOrThrow("pagenumber"));
            pageNumber+=1;
            showListFooterView();
            getData(pageNumber);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 and 1 are skipped; these include mHeaderView, so header taps do nothing
        // here.
        if (position > 1) {
            Cursor cursor = (Cursor) parent.getItemAtPosition(position);
            if (cursor == null) {
                return;
            }
            ClassItem classItem = new ClassItem();
            classItem.loadFromCursor(cursor);
            enterClassRoom(classItem);
            StatisticsUtil.clickClassItem(this,classItem);
        }
    }

    /**
     * Restarts the server time service, then routes by time. A user of type "1" with a known
     * signup state must be signed up and may enter only from ten minutes before start.
     */
    public void enterClassRoom(ClassItem classItem) {
        startServerTimeService();
        long startTime = Long.parseLong(classItem.getStartTime());
        long todayEndTime = classItem.getTodayEndTime();
        if ("1".equals(account.getUserType()) && courseInfo != null && courseInfo.getIsSignupStr() != null) {
            if (courseInfo.getIsSignupStr() == 0) {
                Toast.makeText(CourseInfoActivity.this, "请先报名，再进入教室", Toast.LENGTH_SHORT).show();
            } else {  //报了名
                // Example: start 15 minutes away gives 5 minutes still ahead, so entry is refused;
                // start 5 minutes away is allowed. Unlike initTopClass, this uses the device
                // clock.
                if (startTime - (10 * 60 * 1000) > System.currentTimeMillis()) {
                    Toast.makeText(CourseInfoActivity.this, "直播前十分钟才可进入教室", Toast.LENGTH_SHORT).show();
                } else if (todayEndTime >= System.currentTimeMillis()) {
                    Intent intent = new Intent(getApplicationContext(), ClassRoomActivity.class);
                    intent.putExtra("roomInfo", classItem);
                    if(courseInfo!=null){
                        intent.putExtra("courseId", courseInfo.getRoomId());
                    }
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getApplicationContext(), ClassRoomInfoActivity.class);
                    intent.putExtra("roomInfo", classItem);
                    if(courseInfo!=null){
                        intent.putExtra("courseId", courseInfo.getRoomId());
                    }
                    startActivity(intent);
                }
            }
        } else {
            // Other user types, or an unknown signup state, skip the checks and use only the
            // end-time test.
            if (todayEndTime >= System.currentTimeMillis()) {
                Intent intent = new Intent(getApplicationContext(), ClassRoomActivity.class);
                intent.putExtra("roomInfo", classItem);
                if(courseInfo!=null){
                    intent.putExtra("courseId", courseInfo.getRoomId());
                }
                startActivity(intent);
            } else {
                Intent intent = new Intent(getApplicationContext(), ClassRoomInfoActivity.class);
                intent.putExtra("roomInfo", classItem);
                if(courseInfo!=null){
                    intent.putExtra("courseId", courseInfo.getRoomId());
                }
                startActivity(intent);
            }
        }
    }
}
