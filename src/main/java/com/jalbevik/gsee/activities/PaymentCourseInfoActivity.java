/*
 * Shows one course's details: a header with banner, teacher, dates, intro and price, plus two
 * lists of its classes split by pay type, and routes taps to a class room or an order. On create
 * it starts ServerTimeService, asks CourseApi for up to 200 classes, and starts three cursor
 * loaders over local tables; rows reach the UI only through onLoadFinished. Loader 2 fills
 * courseInfo, which enterClassRoom, the buy button and getOrderNoInfo read later, so those paths
 * expect a header row to have loaded first. Buying goes through getOrderNo, and CourseApi answers
 * through getOrderNoInfo or getOrderNoFail.
 */
package com.jalbevik.gsee.activities;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.activeandroid.content.ContentProvider;
import com.jalbevik.gsee.ui.ProgressHUD;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.constants.Constants;
import com.jalbevik.gsee.adapters.PaymentCourseInfoAdapter;
import com.jalbevik.gsee.api.CourseApi;
import com.jalbevik.gsee.interfaces.GetClassListInterface;
import com.jalbevik.gsee.interfaces.GetOrderNoListener;
import com.jalbevik.gsee.model.request.ClassListRequest;
import com.jalbevik.gsee.model.request.OrderNoRequest;
import com.jalbevik.gsee.model.response.ClassItem;
import com.jalbevik.gsee.model.response.CourseList;
import com.jalbevik.gsee.model.response.IndexCourseList;
import com.jalbevik.gsee.model.response.OrderList;
import com.jalbevik.gsee.model.response.OrderNoInfo;
import com.jalbevik.gsee.model.response.User;
import com.jalbevik.gsee.services.ServerTimeService;
import com.jalbevik.gsee.ui.Util;
import com.jalbevik.gsee.utils.DateUtil;
import com.jalbevik.gsee.utils.StatisticsUtil;

/**
 * Acts as its own listener for CourseApi class-list and order-number callbacks and for the three
 * cursor loaders it starts.
 */
public class PaymentCourseInfoActivity extends BaseActivity implements
		GetClassListInterface, GetOrderNoListener,
		LoaderManager.LoaderCallbacks<Cursor> {

    @Bind(R.id.course_banner_iv)
	ImageView courseBanner;
    @Bind(R.id.tip)
    LinearLayout tip;
    @Bind(R.id.course_name_tv)
	TextView courseName;
    @Bind(R.id.course_teacher_tv)
	TextView courseTeacher;
    @Bind(R.id.baoming_tv)
	TextView baoming;

	@Bind(R.id.course_time_tv)
	TextView courseTime;
    @Bind(R.id.course_intro_tv)
	TextView courseIntro;

    @Bind(R.id.lately_tv)
	TextView lately;
	@Bind(R.id.today_class_lv)
	LinearLayout todayClass;
	@Bind(R.id.class_name_tv)
	TextView className;
    @Bind(R.id.class_state_iv)
	ImageView classState;
    @Bind(R.id.class_time_tv)
	TextView classTime;

    @Bind(R.id.experiencelist)
	ListView experienceList;
    @Bind(R.id.paymentlist)
	ListView paymentList;
    @Bind(R.id.total_fee_tv)
    TextView totalFee;
	/**
	 * Both adapters start with no cursor and receive one in onLoadFinished: experience classes
	 * from loader 0, paid classes from loader 1.
	 */
	private PaymentCourseInfoAdapter mExperienceApdater;
	private PaymentCourseInfoAdapter mPaymentAdapter;

	/**
	 * Picks the table loader 2 reads: "0" means OrderList, "1" means IndexCourseList, and anything
	 * else, including a missing extra, means CourseList.
	 */
	private String flag;
	private CourseApi mApi;
	/**
	 * Comes from the intent, or -1 when absent, and filters every loader query and the order
	 * request.
	 */
	private int courseId;

	private ProgressHUD mProgressHUD;
	private ImageLoader imageLoader;
	/**
	 * Stays null until loader 2 returns at least one row.
	 */
	private CourseList courseInfo;
	private OrderNoInfo orderNoInfo;
	/**
	 * Tracks whether the intro text is expanded; the intro click listener flips it.
	 */
	private boolean isOpen = false;//课程简介是否打开

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment_course_info);
		ButterKnife.bind(this);
		startServerTimeService();
		setTitle("课程详情");
		imageLoader = ImageLoader.getInstance();
		// A missing extra yields -1, which then matches no rows in the loader queries.
		courseId = getIntent().getIntExtra("courseId", -1);
		flag = getIntent().getStringExtra("flag");
		mExperienceApdater = new PaymentCourseInfoAdapter(this, null);
		mPaymentAdapter = new PaymentCourseInfoAdapter(this, null);
		experienceList.setAdapter(mExperienceApdater);
		paymentList.setAdapter(mPaymentAdapter);
		// Heights are measured here while the lists are still empty and measured again each time a
		// cursor arrives.
		Util.setListViewHeightBasedOnChildren(experienceList);
		Util.setListViewHeightBasedOnChildren(paymentList);
		mApi = new CourseApi(this);
		mApi.setGetClassListInterface(this);
		mApi.setGetOrderNoListener(this);
		getData(0);
		// Loader ids 0, 1 and 2 must match the branches in onCreateLoader and onLoadFinished.
		getSupportLoaderManager().initLoader(0, null, this);
		getSupportLoaderManager().initLoader(1, null, this);
		getSupportLoaderManager().initLoader(2, null, this);
		//非游客身份，显示报名按钮
		if (AppContext.getInstance().getAccount() != null&&"1".equals(AppContext.getInstance().getAccount().getUserType())) {
			baoming.setVisibility(View.VISIBLE);
		}else{
			baoming.setVisibility(View.GONE);
		}
		// Experience classes go through enterClassRoom1, which checks timing but never purchase
		// status.
		experienceList
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Cursor cursor = (Cursor) parent
								.getItemAtPosition(position);
						ClassItem classItem = new ClassItem();
						classItem.loadFromCursor(cursor);
						StatisticsUtil.clickClassItem(
								PaymentCourseInfoActivity.this, classItem);
						enterClassRoom1(classItem);
					}
				});
		// Paid classes go through enterClassRoom, which also blocks user type "1" when the course
		// is unpaid.
		paymentList
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Cursor cursor = (Cursor) parent
								.getItemAtPosition(position);
						ClassItem classItem = new ClassItem();
						classItem.loadFromCursor(cursor);
						StatisticsUtil.clickPaymentClassItem(
								PaymentCourseInfoActivity.this, classItem);
						enterClassRoom(classItem);
					}
				});

	}

	public void startServerTimeService() {
		Intent intent = new Intent(this, ServerTimeService.class);
		startService(intent);
	}

	/**
	 * Requests one page of 200 classes for this course, adding the session id only when an account
	 * exists.
	 */
	public void getData(int pageNumber) {
		ClassListRequest info = new ClassListRequest();
		info.setCourseId(courseId);
		info.setPageNo(pageNumber);
		info.setPageSize(200);
		if (AppContext.getInstance().getAccount() != null) {
			info.setSessionId(AppContext.getInstance().getAccount()
					.getSessionId());
		}
		mApi.getClassList(info);
	}

	/**
	 * Sends the full total fee as both the actual and the course fee, converted to strings, so a
	 * fee of 99.0 becomes "99.0" in each field.
	 */
	public void getOrderNo(CourseList courseList) {

		OrderNoRequest request = new OrderNoRequest();
		request.setActuralFee(courseList.getTotalFee() + "");
		request.setClassCourseId(courseId);
		request.setCourseTotalFee(courseList.getTotalFee() + "");
		if (AppContext.getInstance().getAccount() != null) {
			User account = AppContext.getInstance().getAccount();
			request.setSessionId(account.getSessionId());
		}
		mApi.getOrderNo(request);
	}

	/**
	 * Fills the header from one course row and ignores null. The start date keeps the year and the
	 * end date drops it, so the range shows the year once.
	 */
	public void initHeaderData(final CourseList courseList) {
		if (courseList != null) {
			String url = Constants.url("http://203.0.113.1/chatDirectory")
					+ courseList.getImgUrl();
			imageLoader.displayImage(url, courseBanner);
			courseName.setText(courseList.getName());
			// 主讲老师
			courseTeacher.setText("主讲老师：" + courseList.getTeacherNameStr());
			// 开课时间
			String startTime = DateUtil.dateToString(
					DateUtil.StringToDate(courseList.getStartTimeStr(),
							"yyyy-MM-dd"), "yyyy年MM月dd日");
			String endTime = DateUtil.dateToString(
					DateUtil.StringToDate(courseList.getEndTimeStr(),
							"yyyy-MM-dd"), "MM月dd日");

			courseTime.setText("开课时间：" + startTime + "-" + endTime);
			// 课程简介
			courseIntro.setText("课程简介：" + courseList.getIntroduce());
			//课程价格
			if(courseList.getTotalFee()!=null&&courseList.getTotalFee().doubleValue()!=0){
				// Price is set only when the fee is non-null and nonzero; otherwise totalFee keeps
				// whatever text it already had.
				String text="课程价格：";
				CharSequence priceText= Html.fromHtml(text + "<font color='red'>" + "￥"+ courseList.getTotalFee()+ "</font>");
				totalFee.setText(priceText);
			}

			// Paid status 1 means bought; 0 or null leaves the button as a buy action.
			if (courseList.getPaidStatusStr() != null && courseList.getPaidStatusStr() == 1) {
				baoming.setText("已购买");
			} else {
				baoming.setText("购买");
			}
			// The disable check compares the displayed label, so it must stay in step with the
			// text set above.
			if(baoming.getText().equals("已购买")){
				baoming.setEnabled(false);
			}
			// Registered again each time the header loads; toggles between two ellipsized lines
			// and seven lines without ellipsis.
			courseIntro.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(isOpen){
						//设置课程详情为原来的大小，收缩
						courseIntro.setLines(2);
						courseIntro.setEllipsize(TextUtils.TruncateAt.END);
						isOpen=false;
					}else{
						//设置课程详情可以显示到7行
						courseIntro.setLines(7);
						courseIntro.setEllipsize(null);
						isOpen=true;
					}
				}
			});
			// Only user type "1" can start an order; for other users a tap just hides the button.
			baoming.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if("1".equals(account.getUserType())){
						getOrderNo(courseList);
					}else{
						baoming.setVisibility(View.GONE);
					}		

				}
			});
		}
	}

	/**
	 * Parses start, end and server time as decimal millisecond strings, so a non-numeric value
	 * makes parseLong throw. For user type "1" with a known paid status, an unpaid course is
	 * refused. Entry is also refused more than ten minutes before start: with start 1,000,000 and
	 * current 300,000, the value 1,000,000 - 600,000 = 400,000 exceeds 300,000, so a toast is
	 * shown. Otherwise todayEnd decides between the live room and the info page.
	 */
	public void enterClassRoom(ClassItem classItem) {

		long start = Long.parseLong(classItem.getStartTime());
		long end = Long.parseLong(classItem.getEndTime());
		long current = Long.parseLong(classItem.getServerTime());
		long todayEnd = classItem.getTodayEndTime();
        // 课程直播前10分钟才能进入教室
        if ("1".equals(account.getUserType()) && courseInfo.getPaidStatusStr() != null) {
             if (courseInfo.getPaidStatusStr() == 0) {
				Toast.makeText(PaymentCourseInfoActivity.this, "请先购买该课程，再进入教室",
						Toast.LENGTH_SHORT).show();
            }else if(start-10*60*1000>current){

			Toast.makeText(PaymentCourseInfoActivity.this, "直播前十分钟才可进入教室",
					Toast.LENGTH_SHORT).show();
             }else if(todayEnd >= current){		
				// Still within today's class window: open the live room.
				Intent intent = new Intent(getApplicationContext(),
						ClassRoomActivity.class);
				intent.putExtra("roomInfo", classItem);
				if(courseInfo!=null){
					intent.putExtra("courseId", courseInfo.getRoomId());
				}
				startActivity(intent);
			
			}else{

				// Past today's end: show the class info page instead.
				Intent intent = new Intent(getApplicationContext(),
						ClassRoomInfoActivity.class);
				intent.putExtra("roomInfo", classItem);
				if(courseInfo!=null){
					intent.putExtra("courseId", courseInfo.getRoomId());
				}
				startActivity(intent);
			}
		} else {

			// Other users, or a null paid status, skip both the payment and the ten-minute checks.
			if (todayEnd >= current) {
				Intent intent = new Intent(getApplicationContext(),
						ClassRoomActivity.class);
				intent.putExtra("roomInfo", classItem);
				if(courseInfo!=null){
					intent.putExtra("courseId", courseInfo.getRoomId());
				}
				startActivity(intent);
				
			} else {
				Intent intent = new Intent(getApplicationContext(),
						ClassRoomInfoActivity.class);
				intent.putExtra("roomInfo", classItem);
				if(courseInfo!=null){
					intent.putExtra("courseId", courseInfo.getRoomId());
				}
				startActivity(intent);

			}

		}

	}
	/**
	 * Works the same as enterClassRoom minus the paid-status check, used for experience classes.
	 */
	public void enterClassRoom1(ClassItem classItem) {

		long start = Long.parseLong(classItem.getStartTime());
		long end = Long.parseLong(classItem.getEndTime());
		long current = Long.parseLong(classItem.getServerTime());
		long todayEnd = classItem.getTodayEndTime();
	// 课程直播前10分钟才能进入教室
		if ("1".equals(account.getUserType())) {
			if(start-10*60*1000>current){
				
				Toast.makeText(PaymentCourseInfoActivity.this, "直播前十分钟才可进入教室",
						Toast.LENGTH_SHORT).show();
			}else if(todayEnd >= current){
								Intent intent = new Intent(getApplicationContext(),
										ClassRoomActivity.class);
								intent.putExtra("roomInfo", classItem);
								if(courseInfo!=null){
									intent.putExtra("courseId", courseInfo.getRoomId());
								}
								startActivity(intent);
							
							}else{
			Intent intent = new Intent(getApplicationContext(),
					ClassRoomInfoActivity.class);
			intent.putExtra("roomInfo", classItem);
			if(courseInfo!=null){
				intent.putExtra("courseId", courseInfo.getRoomId());
			}
			startActivity(intent);
							}
		} else {
			if (todayEnd >= current) {
				Intent intent = new Intent(getApplicationContext(),
						ClassRoomActivity.class);
				intent.putExtra("roomInfo", classItem);
				if(courseInfo!=null){
					intent.putExtra("courseId", courseInfo.getRoomId());
				}
				startActivity(intent);
				
			} else {
				Intent intent = new Intent(getApplicationContext(),
						ClassRoomInfoActivity.class);
				intent.putExtra("roomInfo", classItem);
				if(courseInfo!=null){
					intent.putExtra("courseId", courseInfo.getRoomId());
				}
				startActivity(intent);

			}

		}

	}

	/**
	 * Left empty because the lists update through the cursor loaders, not through this callback.
	 */
	@Override
	public void getClassListStart() {

	}

	@Override
	public void getClassListSuccess() {

	}

	@Override
	public void getClassListFail() {

	}

	@Override
	public void getOrderNoStart() {

	}

	/**
	 * The only feedback on a failed order request is a toast.
	 */
	@Override
	public void getOrderNoFail() {
		Toast.makeText(PaymentCourseInfoActivity.this, "下单失败", Toast.LENGTH_SHORT).show();
	}

	/**
	 * A non-null order opens OrderInfoActivity with the order and the current courseInfo; null
	 * just clears the stored order.
	 */
	@Override
	public void getOrderNoInfo(OrderNoInfo info) {
		if (info != null) {
			orderNoInfo = info;
			Intent intent = new Intent(this, OrderInfoActivity.class);
			intent.putExtra("orderInfo", orderNoInfo);
			intent.putExtra("courseList", courseInfo);
			startActivity(intent);
		} else {
			orderNoInfo = null;
		}
	}

	/**
	 * Ids 0 and 1 query classes of this course with payType "0" and "1". Id 2 queries the header
	 * table chosen by flag. Any other id gets null.
	 */
	@Override
	public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
		if (i == 0) {
			return new CursorLoader(
					this,
					ContentProvider.createUri(ClassItem.class, null),
					null,
					"courseid=? and payType=?",
					new String[] { "" + courseId, "0" }, null);
		} else if (i == 1) {
			return new CursorLoader(
					this,
					ContentProvider.createUri(ClassItem.class, null),
					null,
					"courseid=? and payType=?",
					new String[] { "" + courseId, "1" }, null);

		} else if (i == 2) {
			if ("0".equals(flag)) {
				return new CursorLoader(this,
						ContentProvider.createUri(OrderList.class, null),
						null, "classCourseId=?", new String[] { "" + courseId },
						null);
			} else if ("1".equals(flag)) {
				return new CursorLoader(this,
						ContentProvider.createUri(IndexCourseList.class, null),
						null, "roomid=?", new String[] { "" + courseId }, null);

			} else {
				return new CursorLoader(this,
						ContentProvider.createUri(CourseList.class, null),
						null, "roomid=?", new String[] { "" + courseId }, null);
			}

		}
		return null;
	}

	/**
	 * Loader 2 uses only the first row; an empty cursor leaves the header and courseInfo
	 * unchanged.
	 */
	@Override
	public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
		if (cursorLoader.getId() == 0) {
			mExperienceApdater.swapCursor(cursor);
			Util.setListViewHeightBasedOnChildren(experienceList);
		} else if (cursorLoader.getId() == 1) {
			mPaymentAdapter.swapCursor(cursor);
			Util.setListViewHeightBasedOnChildren(paymentList);
		} else if (cursorLoader.getId() == 2 && cursor.moveToNext()) {
			CourseList courseList = new CourseList();
			courseList.loadFromCursor(cursor);
			courseInfo = courseList;
			initHeaderData(courseList);
		}
	}

	/**
	 * Left empty, so the adapters keep their cursors when a loader resets.
	 */
	@Override
	public void onLoaderReset(Loader<Cursor> loader) {

	}

}
