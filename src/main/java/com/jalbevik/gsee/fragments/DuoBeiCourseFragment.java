/*
 * Displays one course, identified by the courseId and type arguments, and drives its purchase and
 * download actions. onCreate reads the arguments and registers on the app bus. onCreateView binds
 * the views and starts loadCourse, whose result (the network detail, or the cached local row on
 * failure) is stored in course and rendered by bindCourse; bindCourse picks the tab set, price and
 * status text and wires the operate button. The button dispatches on its own label to reserve,
 * order, open a link or claim, and the success handlers rewrite the label, the local row and the
 * tabs. Bus events report payment, list loading, orientation and download-all state, and the
 * download panel reads the tab at index 0 as the schedule.
 */
package com.jalbevik.gsee.fragments;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.activities.BaseActivity;
import com.jalbevik.gsee.activities.OrderInfoActivity;
import com.jalbevik.gsee.adapters.CoursePagerAdapter;
import com.jalbevik.gsee.api.ApiEvents;
import com.jalbevik.gsee.api.CourseApi;
import com.jalbevik.gsee.api.NewCourseApi;
import com.jalbevik.gsee.download.DownloadsContract;
import com.jalbevik.gsee.event.ClassListEvent;
import com.jalbevik.gsee.event.CloseCourseEvent;
import com.jalbevik.gsee.event.CourseStatusEvent;
import com.jalbevik.gsee.event.DownloadAllStatusEvent;
import com.jalbevik.gsee.event.DownloadViewEvent;
import com.jalbevik.gsee.event.ListEvent;
import com.jalbevik.gsee.event.OrientationChangedEvent;
import com.jalbevik.gsee.model.request.OrderNoRequest;
import com.jalbevik.gsee.model.response.BaseResponse;
import com.jalbevik.gsee.model.response.ClassRoom;
import com.jalbevik.gsee.model.response.Course;
import com.jalbevik.gsee.model.response.OrderNoInfo;
import com.jalbevik.gsee.model.response.User;
import com.jalbevik.gsee.player.PlayerManager;
import com.jalbevik.gsee.services.DownloadRequestEvent;
import com.jalbevik.gsee.ui.CustomeVideoView1;
import com.jalbevik.gsee.ui.LoadingDialog;
import com.jalbevik.gsee.ui.NewStatusLayout;
import com.jalbevik.gsee.ui.ScrollableLayout;
import com.jalbevik.gsee.ui.scroll.ListProvider;
import com.jalbevik.gsee.utils.CommonUtils;
import com.jalbevik.gsee.utils.DateUtils;
import com.jalbevik.gsee.utils.DownloadHelper;
import com.jalbevik.gsee.utils.DownloadPathConfig;
import com.jalbevik.gsee.utils.NetworkUtils;
import com.jalbevik.gsee.utils.StorageUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Implements RetryLoadDataListener so mStatusLayout can call back into initActionBar when the user
 * retries after an error.
 */
public class DuoBeiCourseFragment extends Fragment implements NewStatusLayout.RetryLoadDataListener {

    @Bind(R.id.video_view)
    CustomeVideoView1 mVideoView;
    @Bind(R.id.tv_course_name)
    TextView mTvCourseName;
    @Bind(R.id.tv_course_time)
    TextView mTvCourseTime;
    @Bind(R.id.tv_payment_count)
    TextView mTvPaymentCount;
    @Bind(R.id.tv_end_time)
    TextView mTvEndTime;
    @Bind(R.id.question_type_layout)
    TabLayout mQuestionTypeLayout;
    @Bind(R.id.divider)
    View mDivider;
    @Bind(R.id.viewpager)
    ViewPager mViewpager;
    @Bind(R.id.actual_price)
    TextView mActualPrice;
    @Bind(R.id.total_price)
    TextView mTotalPrice;
    @Bind(R.id.operate_btn)
    TextView mOperateBtn;
    @Bind(R.id.status_layout)
    NewStatusLayout mStatusLayout;
    @Bind(R.id.course_layout)
    RelativeLayout courseLayout;
    @Bind(R.id.rootview)
    FrameLayout rootView;
    @Bind(R.id.scroll_layout)
    ScrollableLayout mScrollableLayout;
    @Bind(R.id.course_img)
    ImageView courseImg;
    @Bind(R.id.video_rl)
    RelativeLayout videoRl;
    @Bind(R.id.btn_download)
    ImageView downloadBtn;
    @Bind(R.id.download_layout)
    LinearLayout downloadLayout;
    @Bind(R.id.tv_exit_download)
    TextView extDownload;
    @Bind(R.id.download_all)
    TextView downloadAll;
    @Bind(R.id.download_content)
    TextView downloadContent;
    @Bind(R.id.iv_all_download_status)
    ImageView allDownloadStatus;//全部下载状态

    /**
     * Shared player instance; this class only checks and pauses it in onPause.
     */
    private PlayerManager playerManager = PlayerManager.getInstance();

    private CourseApi courseApi;

    private NewCourseApi newCourseApi;

    /**
     * Set only in bindCourse for a paid, unbought course with a positive diffTime, and cancelled
     * in onDestroy so ticks stop writing to mTvEndTime.
     */
    private CountDownTimer countDownTimer;

    private String courseId;

    private User user;

    private Course course;

    private ImageLoader imageLoader;

    private CoursePagerAdapter pagerAdapter;

    /**
     * Holds the course-loading subscription so onDestroy can end it. placeOrder keeps its own
     * subscription in a local and hands it to the activity instead.
     */
    private Subscription subscription;

    /**
     * Gates the zoom button and the CloseCourseEvent handler; when false, neither requests an
     * orientation change.
     */
    private boolean fullscreenEnabled = true;

    private Button zoomButton;

    private ArrayList<String> introImgUrls = new ArrayList<>();

    /**
     * tabTitles and tabFragments are parallel lists: entry i of each is the title and page of tab
     * i. loadTabs and loadTabsNoTrial clear and refill both together. Every page must implement
     * ListProvider, because the pager code casts pages to it.
     */
    private ArrayList<String> tabTitles = new ArrayList<>();

    private ArrayList<Fragment> tabFragments = new ArrayList<>();

    private String courseType;

    /**
     * courseLoaded and listLoaded must both be true before the status layout shows content. The
     * first is set by a successful loadCourse and the second by a ListEvent of type "list";
     * whichever arrives second reveals the content.
     */
    private boolean courseLoaded = false;

    private boolean listLoaded = false;

    private Bus bus;

    /**
     * Rebuilt from zero by updateDownloadSize and passed to Formatter.formatFileSize, so it is a
     * byte count.
     */
    private long downloadableSize = 0L;//当前要下载的资源总大小

    /**
     * downloadingAll and downloadedAll are written only by updateDownloadAllStatus. downloadAll
     * reads downloadingAll to choose between starting and pausing, and refreshDownloadAllUi turns
     * the pair into the label and icon.
     */
    private boolean downloadingAll = false;//是否正在全部下载

    private boolean downloadedAll = false;//是否已经全部下载


    /**
     * 获取对应的实例
     */
    public static DuoBeiCourseFragment newInstance(String courseId, String courseType) {
        Bundle bundle = new Bundle();
        // The keys "courseId" and "type" are read back in onCreate and must stay in step with it.
        bundle.putString("courseId", courseId);
        bundle.putString("type", courseType);
        DuoBeiCourseFragment fragment = new DuoBeiCourseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 免费领取课程
     */
    private void claimFreeCourse() {
        // Takes the session id from the field user, which onCreateView sets. The dialog is
        // dismissed on every outcome: success, a non-zero result code, a null response or an
        // error.
        final LoadingDialog dialog = LoadingDialog.show(getActivity(), "免费领取...", true, true, null);
        Map<String, String> params = new HashMap<>();
        params.put("sessionId", user.getSessionId());
        params.put("courseId", courseId);

        newCourseApi.receiveFreeCourse(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse reponse) {
                        // A result code of 0 counts as success; any other code, or a null
                        // response, shows the failure toast.
                        if (reponse != null && reponse.getResultCode() == 0) {
                            dialog.dismiss();
                            showResultDialog("领取成功", "已添加到我的课程");
                            // Marks the cached Course row as claimed, so a later loadCourse that
                            // falls back to the local copy shows the claimed state.
                            new Update(Course.class).set("buyButtonStatus='领取成功',isSignupStr = 1, signUpUserCount = signUpUserCount + 1")
                                    .where("courseId=? and type=?", courseId, courseType).execute();

                            //通知课程状态变化
                            ApiEvents.CourseActionEvent event = new ApiEvents.CourseActionEvent();
                            event.action = "receive";
                            // Integer.parseInt throws NumberFormatException if courseId is not a
                            // decimal integer.
                            event.courseId = Integer.parseInt(courseId);
                            AppContext.getInstance().getBus().post(event);

                            //更新界面
                            loadTabsNoTrial(1);
                            pagerAdapter.notifyDataSetChanged();
                            mScrollableLayout.getHelper().setListProvider((ListProvider) pagerAdapter.getItem(0));
                            mViewpager.setCurrentItem(0);
                            course.setBuyStatus("领取成功");
                            mTvEndTime.setVisibility(View.VISIBLE);
                            mTvEndTime.setText("班级QQ群:" + course.getQqGroup());
                            // buyUserNums is kept as a string, so "9" becomes "10". The limit
                            // check then compares the two strings: with a limit of "10" the claim
                            // period ends here, and a CourseStatusEvent tells other subscribers.
                            course.setBuyUserNums("" + (Integer.parseInt(course.getBuyUserNums()) + 1));
                            mTvPaymentCount.setText(course.getBuyUserNums() + "人已领取" + " | " + "限" + course.getSignUpUserLimit() + "人");
                            // The click handler has no case for this label, so further taps do
                            // nothing even apart from the disabled state.
                            mOperateBtn.setText("领取成功");
                            mOperateBtn.setEnabled(false);
                            mOperateBtn.setBackgroundResource(R.drawable.course_status_btn_bg);
                            mActualPrice.setVisibility(View.GONE);
                            downloadBtn.setVisibility(View.VISIBLE);
                            if (course.getSignUpUserLimit().equals(course.getBuyUserNums())) {
                                mTvEndTime.setText("领取结束");
                                course.setBuyButtonStatus("领取结束");
                                bus.post(new CourseStatusEvent("领取结束", Integer.parseInt(courseId)));

                            }
                            mTotalPrice.setVisibility(View.GONE);
                        } else {
                            dialog.dismiss();
                            Toast.makeText(getActivity(), "领取失败", Toast.LENGTH_SHORT).show();
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dialog.dismiss();
                        Toast.makeText(getActivity(), "领取失败", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * 加载付费课程的页面
     *
     * @param tag 0 没购买 1 已购买
     */
    private void loadTabs(int tag) {
        // Both lists are cleared first so repeated calls replace the tabs rather than append to
        // them. introImgUrls must already hold two entries, or get(1) throws
        // IndexOutOfBoundsException.
        tabFragments.clear();
        tabTitles.clear();
        // With tag 0 the order is details, schedule, notice, trial, so the schedule sits at index
        // 1. bindCourse hides downloadBtn in this state, and switchDownloadView, its click
        // handler, is what opens the panel whose code casts index 0.
        if (0 == tag) {
            tabFragments.add(TencentCourseIntroFragment.newInstance(introImgUrls.get(0)));
            tabFragments.add(DuoBeiClassFragment1.newInstance(courseId, tag));
            tabFragments.add(TencentCourseIntroFragment.newInstance(introImgUrls.get(1)));
            tabFragments.add(DuoBeiTrialClassFragment.newInstance(courseId));
            tabTitles.add("课程详情");
            tabTitles.add("课程表");
            tabTitles.add("上课须知");
            tabTitles.add("试听课");

        } else {
            // With tag 1 the schedule fragment is at index 0. updateDownloadSize and
            // getDownloadableRooms cast index 0 to DuoBeiClassFragment1, so keep it first.
            tabFragments.add(DuoBeiClassFragment1.newInstance(courseId, tag));
            tabFragments.add(TencentCourseIntroFragment.newInstance(introImgUrls.get(0)));
            tabFragments.add(TencentCourseIntroFragment.newInstance(introImgUrls.get(1)));
            tabTitles.add("课程表");
            tabTitles.add("课程详情");
            tabTitles.add("上课须知");

        }
    }

    /**
     * 加载课程数据
     */
    private void bindCourse(final Course courseInfo) {
        //封面
        if (!TextUtils.isEmpty(courseInfo.getVideoUrl())) {
            videoRl.setVisibility(View.VISIBLE);
            courseImg.setVisibility(View.GONE);
            mVideoView.setVideoPath(courseInfo.getVideoUrl(), true);
            mVideoView.setTitleVisibility(View.GONE);
            mVideoView.setDefaultVideoBg(courseInfo.getImgUrl());
        } else {
            videoRl.setVisibility(View.GONE);
            courseImg.setVisibility(View.VISIBLE);
            imageLoader.displayImage(courseInfo.getImgUrl(), courseImg);
        }
        //课程名称
        mTvCourseName.setText(courseInfo.getName());
        //课程时间
        mTvCourseTime.setText(DateUtils.format(DateUtils.parse(courseInfo.getStartTime(),
                "yyyy-MM-dd HH:mm:ss"), "yyyy.MM.dd") + "-" + DateUtils.format(DateUtils.parse(courseInfo.getEndTime(), "yyyy-MM-dd HH:mm:ss"), "yyyy.MM.dd"));
        //抢购状态
        if (!"0".equals(courseInfo.getTotalFee())) {
            mTvEndTime.setVisibility(View.VISIBLE);
            mTvPaymentCount.setText(courseInfo.getBuyUserNums() + "人已购买" + " | " + "限" + courseInfo.getSignUpUserLimit() + "人");
            if ("已购买".equals(courseInfo.getBuyStatus())) {
                loadTabs(1);
                mTvEndTime.setText("班级QQ群:" + courseInfo.getQqGroup());

            } else {
                loadTabs(0);
                // Reads the field course, which loadCourse sets to this same object before calling
                // bindCourse, so course and courseInfo agree here.
                if (course.getDiffTime() > 0) {
                    countDownTimer = new CountDownTimer(course.getDiffTime(), 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            String timeText = "";
                            // Example: 90061000 ms gives seconds 90061 and day 1. hour2 is
                            // (90061-86400)/3600 = 1, minute is (3661-3600)/60 = 1 and second is
                            // 1, shown as 1天01小时01分钟01秒. Under one day, hour is the total hours,
                            // so 7200 s shows as 02小时00分钟00秒.
                            long seconds = millisUntilFinished / 1000;
                            long day = seconds / (24 * 60 * 60);//天
                            long hour = seconds / 3600;
                            long hour2 = (seconds - 24 * 3600 * day) / 3600;
                            long minute = (seconds - 24 * 3600 * day - 3600 * hour2) / 60;
                            long second = seconds - 24 * 3600 * day - 3600 * hour2 - 60 * minute;

                            if (day > 0) {//至少1天
                                timeText += hour2 < 10 ? day + "天" + "0" + hour2 + "小时" : day + "天" + hour2 + "小时";
                            } else {   //小于1天
                                timeText += hour < 10 ? "0" + hour + "小时" : hour + "小时";
                            }
                            timeText += minute < 10 ? "0" + minute + "分钟" : minute + "分钟";
                            timeText += second < 10 ? "0" + second + "秒" : second + "秒";
                            SpannableString spannableString = null;
                            // getBuyStatus() must be non-null here. A status containing "预约" gets
                            // the countdown-to-sale prefix; any other status gets the
                            // sale-countdown prefix.
                            if (courseInfo.getBuyStatus().contains("预约")) {
                                spannableString = new SpannableString("距离抢购还有 " + timeText);
                            } else {
                                spannableString = new SpannableString("抢购倒计时:" + timeText);
                            }
                            // Both prefixes put the time from index 6 onward: the second prefix is
                            // exactly six characters, and the first has a space at index 6. The
                            // colour span therefore covers the countdown. getResources throws
                            // while the fragment is detached, so the colour is skipped then, but
                            // the text is still set.
                            if (DuoBeiCourseFragment.this.isAdded()) {
                                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color)), 6, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            }
                            mTvEndTime.setText(spannableString);

                        }

                        @Override
                        public void onFinish() {
                            // Only mTvEndTime changes when the countdown ends; mOperateBtn keeps
                            // the text set further down.
                            mTvEndTime.setText("抢购中");
                        }
                    }.start();
                } else {//没有倒计时
                    // With no countdown, a sold-out course hides this line, and any other
                    // buyButtonStatus is shown verbatim.
                    if ("已售罄".equals(courseInfo.getBuyButtonStatus())) {//抢完
                        mTvEndTime.setVisibility(View.GONE);
                    } else { //显示按钮状态
                        mTvEndTime.setVisibility(View.VISIBLE);
                        mTvEndTime.setText(courseInfo.getBuyButtonStatus());
                    }
                }
            }
        } else {//领取状态
            mTvPaymentCount.setText(courseInfo.getBuyUserNums() + "人已领取" + " | " + "限" + courseInfo.getSignUpUserLimit() + "人");
            if ("领取成功".equals(courseInfo.getBuyStatus())) {
                loadTabsNoTrial(1);
                mTvEndTime.setText("班级QQ群:" + courseInfo.getQqGroup());
                mTvEndTime.setVisibility(View.VISIBLE);
            } else {
                loadTabsNoTrial(0);
                mTvEndTime.setVisibility(View.GONE);
            }
        }
        // The adapter gets the activity's fragment manager and the two lists just filled by one of
        // the tab builders.
        pagerAdapter = new CoursePagerAdapter(getActivity().getSupportFragmentManager(), tabTitles, tabFragments);
        SimpleDateFormat sdf = new SimpleDateFormat("HH小时mm分ss秒");
        com.talmevel.utils.LogUtil.e("倒计时:" + sdf.format(course.getDiffTime()));
        mViewpager.setAdapter(pagerAdapter);

        // At most four tabs are built and the limit keeps four pages alive on each side, so every
        // tab page stays alive while switching.
        mViewpager.setOffscreenPageLimit(4);
        mViewpager.setCurrentItem(0);
        mQuestionTypeLayout.setTabsFromPagerAdapter(pagerAdapter);
        mQuestionTypeLayout.setupWithViewPager(mViewpager);
        // Page 0 becomes the scroll helper's list provider now, and onPageSelected swaps in
        // whichever page is shown. The outer scroll layout therefore follows the visible tab's
        // list.
        mScrollableLayout.getHelper().setListProvider((ListProvider) pagerAdapter.getItem(0));
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mScrollableLayout.getHelper().setListProvider((ListProvider) pagerAdapter.getItem(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The label is set straight from buyStatus, and the click handler below chooses its action
        // from this same text.
        mOperateBtn.setText(courseInfo.getBuyStatus());
        /*显示价格等*/
        if ("已购买".equals(courseInfo.getBuyStatus()) || "领取成功".equals(courseInfo.getBuyStatus())) {
            mActualPrice.setVisibility(View.GONE);
            mTotalPrice.setVisibility(View.GONE);
            downloadBtn.setVisibility(View.VISIBLE);
            mOperateBtn.setBackgroundResource(R.drawable.course_status_btn_bg);
        } else {
            mActualPrice.setVisibility(View.VISIBLE);
            mTotalPrice.setVisibility(View.VISIBLE);
            downloadBtn.setVisibility(View.GONE);
            mActualPrice.setText("￥" + courseInfo.getTotalFee());
            String tempPrice = "￥" + courseInfo.getFee();
            SpannableString spanString = new SpannableString(tempPrice);
            spanString.setSpan(new StrikethroughSpan(), 0, tempPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTotalPrice.setText(spanString);
        }
        // These three statuses have no action, so the button is also disabled and restyled.
        if ("预约成功".equals(courseInfo.getBuyStatus()) || "已售罄".equals(courseInfo.getBuyStatus()) ||
                "领取结束".equals(courseInfo.getBuyStatus())) {
            mOperateBtn.setEnabled(false);
            mOperateBtn.setBackgroundResource(R.drawable.course_status_btn_bg);
        }
        /*购买按钮*/
        mOperateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every action needs a network connection; without one, only a toast is shown.
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    /*按按钮文字执行对应操作*/
                    String buyStatus = mOperateBtn.getText().toString();
                    switch (buyStatus) {
                        case "免费预约":
                            reserveCourse();
                            break;
                        case "立即抢购":
                            /*立即支付*/
                            placeOrder();
                            break;
                        case "去观看":
                            openCourseUrl();
                            break;
                        case "免费领取":
                            claimFreeCourse();
                            break;
                        default:
                            break;
                    }
                } else {
                    Toast.makeText(getActivity(), "当前网络不可用", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 预约课程逻辑
     */
    private void reserveCourse() {
        CommonUtils.onReserveCourse(getActivity());
        // Result handling matches claimFreeCourse: code 0 is success, and the dialog is dismissed
        // in every branch.
        final LoadingDialog dialog = LoadingDialog.show(getActivity(), "加入中...", true, true, null);
        Map<String, String> params = new HashMap<>();
        params.put("sessionId", user.getSessionId());
        params.put("courseId", courseId);

        newCourseApi.orderCourse(params, courseType)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse>() {
                    @Override
                    public void call(BaseResponse reponse) {
                        if (reponse != null && reponse.getResultCode() == 0) {
                            dialog.dismiss();
                            showResultDialog("预约成功", "开始抢购之前我们提前\n短信通知您");
                            // Stores the reserved status in the cached row's buyButtonStatus, so
                            // the local fallback in loadCourse reflects it.
                            new Update(Course.class).set("buyButtonStatus=?", "预约成功")
                                    .where("courseId=? and type=?", courseId, courseType).execute();
                            mOperateBtn.setText("预约成功");
                            mOperateBtn.setBackgroundResource(R.drawable.course_status_btn_bg);
                            mOperateBtn.setEnabled(false);
                            //通知课程状态变化
                            ApiEvents.CourseActionEvent event = new ApiEvents.CourseActionEvent();
                            // The "order" action tells other bus subscribers that this course was
                            // reserved. paySuccess in this class ignores it because it handles
                            // only "buy".
                            event.action = "order";
                            event.courseId = Integer.parseInt(courseId);
                            AppContext.getInstance().getBus().post(event);
                        } else {
                            dialog.dismiss();
                            Toast.makeText(getActivity(), "预约失败", Toast.LENGTH_SHORT).show();
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dialog.dismiss();
                        Toast.makeText(getActivity(), "预约失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 加载免费课程数据
     *
     * @param tag 0 没领取 1 已领取
     */
    private void loadTabsNoTrial(int tag) {
        // Same layout as loadTabs without the trial tab: three pages, with the schedule at index 1
        // when unclaimed and at index 0 when claimed.
        tabFragments.clear();
        tabTitles.clear();
        if (0 == tag) {
            tabFragments.add(TencentCourseIntroFragment.newInstance(introImgUrls.get(0)));
            tabFragments.add(DuoBeiClassFragment1.newInstance(courseId, tag));
            tabFragments.add(TencentCourseIntroFragment.newInstance(introImgUrls.get(1)));
            tabTitles.add("课程详情");
            tabTitles.add("课程表");
            tabTitles.add("上课须知");

        } else {
            tabFragments.add(DuoBeiClassFragment1.newInstance(courseId, tag));
            tabFragments.add(TencentCourseIntroFragment.newInstance(introImgUrls.get(0)));
            tabFragments.add(TencentCourseIntroFragment.newInstance(introImgUrls.get(1)));
            tabTitles.add("课程表");
            tabTitles.add("课程详情");
            tabTitles.add("上课须知");

        }
    }

    /**
     * 显示操作结果对话框
     */
    private void showResultDialog(String statusStr, String message) {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.layout_order, null);
        TextView statusVTv = (TextView) v.findViewById(R.id.title);
        TextView messageTv = (TextView) v.findViewById(R.id.content);
        statusVTv.setText(statusStr);
        messageTv.setText(message);
        ImageButton closeButton = (ImageButton) v.findViewById(R.id.order);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(v)
                .create();
        /*关闭*/
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        // The dialog is not cancelable, so back presses and outside taps leave it open; only the
        // close button dismisses it.
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * 下单
     */
    private void placeOrder() {
        // totalFee fills both the actual-fee and the course-total-fee fields of the request.
        OrderNoRequest orderNoRequest = new OrderNoRequest();
        orderNoRequest.setActuralFee(course.getTotalFee());
        orderNoRequest.setClassCourseId(course.getCourseId());
        orderNoRequest.setCourseTotalFee(course.getTotalFee());
        // Reads the current account afresh instead of the field user; this local shadows the
        // field.
        User user = AppContext.getInstance().getAccount();
        orderNoRequest.setSessionId(user.getSessionId());
        orderNoRequest.setExamLevel(user.getExamType());
        Subscription subscription = courseApi.fetchOrderNo(orderNoRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OrderNoInfo>() {
                    @Override
                    public void call(OrderNoInfo orderNoInfo) {
                        Intent it = new Intent(getActivity(), OrderInfoActivity.class);
                        // When an order number arrives, the course's details travel as extras to
                        // OrderInfoActivity together with the order info.
                        orderNoInfo.setPresentFlag(course.getPresentFlag());
                        it.putExtra("orderInfo", orderNoInfo);
                        it.putExtra("courseId", course.getCourseId());
                        it.putExtra("imgUrl", course.getImgUrl());
                        it.putExtra("name", course.getName());
                        it.putExtra("introduce", course.getIntroduce());
                        it.putExtra("classLevel", course.getClassLevel());
                        it.putExtra("noticeStr", course.getNoticeStr());
                        it.putExtra("bubble", course.getCourseBubble());
                        startActivity(it);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Toast.makeText(getActivity(), "下单失败", Toast.LENGTH_SHORT).show();
                    }
                });

        ((BaseActivity) getActivity()).addSubscription(subscription);
    }


    /**
     * 打开课程的链接
     */
    private void openCourseUrl() {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        // Opens targetCourseUrl with an ACTION_VIEW intent, so whichever app handles that URI
        // shows it.
        Uri content_url = Uri.parse(course.getTargetCourseUrl());
        intent.setData(content_url);
        startActivity(intent);
    }

    /**
     * 加载课程
     */
    private void loadCourse() {
        // The network detail is tried first. On any error the stream is replaced by the cached
        // Course row for this id and type, if it exists and has a non-empty buyStatus. Otherwise
        // the original error continues to the error handler below.
        subscription = fetchCourseObservable().onErrorResumeNext(new Func1<Throwable, Observable<? extends Course>>() {
            @Override
            public Observable<? extends Course> call(final Throwable throwable) {
                return Observable.create(new Observable.OnSubscribe<Course>() {
                    @Override
                    public void call(Subscriber<? super Course> subscriber) {
                        // Each queryLocalCourse call is a separate database query, so this branch
                        // may run up to three.
                        if (queryLocalCourse() != null && (!TextUtils.isEmpty(queryLocalCourse().getBuyStatus()))) {//请求失败时使用本地缓存的课程
                            subscriber.onNext(queryLocalCourse());
                        } else {
                            subscriber.onError(throwable);
                        }

                    }
                });
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Course>() {
                    @Override
                    public void call(Course course) {
                        DuoBeiCourseFragment.this.course = course;
                        // Index 0 is the introduction image and index 1 is the notice image. The
                        // tab builders read them by these positions, so the list is cleared first.
                        introImgUrls.clear();
                        introImgUrls.add(course.getIntroduceImgArrayStr());
                        introImgUrls.add(course.getNoticeImgArrayStr());
                        // Content is shown here only if the schedule list has already reported in;
                        // otherwise showContent does it when its ListEvent arrives.
                        courseLoaded = true;
                        if (courseLoaded && listLoaded) {
                            mStatusLayout.showContent(rootView);
                        }
                        bindCourse(course);

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // RetrofitError shows the error view. EmptyList shows the empty view with
                        // a message. Any other failure shows the error view plus a toast.
                        if (throwable instanceof RetrofitError) {
                            mStatusLayout.showError(rootView);
                        } else if (throwable instanceof com.jalbevik.gsee.exception.EmptyList) {
                            mStatusLayout.showEmpty(rootView, "没有该课程相关信息");
                        } else {
                            mStatusLayout.showError(rootView);
                            Toast.makeText(getActivity(), "网络错误", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 从本地数据库中查询出该课程
     */
    private Course queryLocalCourse() {
        // executeSingle yields the first matching row or null, and loadCourse checks for null
        // before using it.
        return new Select().from(Course.class)
                .where("courseId=? and type=?", courseId, courseType).executeSingle();
    }


    /**
     * 获取课程详情接口
     */
    private Observable<Course> fetchCourseObservable() {
        // user must already be set; onCreateView assigns it before calling loadCourse.
        Map<String, String> params = new HashMap<>();
        params.put("sessionId", user.getSessionId());
        params.put("courseId", courseId);
        return newCourseApi.getCourseDetail(params, courseType);
    }


    /**
     * 刷新全部下载和全部暂停ui状态
     */
    private void refreshDownloadAllUi() {
        // Three states: when everything is downloaded the icon is hidden. Otherwise the icon shows
        // pause while downloading all, and download when idle.
        if (downloadedAll) {//当前已经全部下载了
            downloadAll.setText("已全部下载");
            allDownloadStatus.setVisibility(View.GONE);
        } else {
            allDownloadStatus.setVisibility(View.VISIBLE);
            if (downloadingAll) {//正在下载
                downloadAll.setText("全部暂停");
                allDownloadStatus.setImageResource(R.drawable.icon_all_pause);
            } else {//当前没有下载
                downloadAll.setText("全部下载");
                allDownloadStatus.setImageResource(R.drawable.icon_all_download);
            }
        }
    }

    /**
     * 更新下载数量和大小的显示
     */
    private void updateDownloadSize() {
        // Assumes index 0 is the schedule fragment. That holds in the bought and claimed tab
        // orders, which are the states where the download button is visible.
        DuoBeiClassFragment1 fragment = (DuoBeiClassFragment1) tabFragments.get(0);
        downloadableSize = 0;
        // Example: three rooms of 100, 200 and 300 bytes give a downloadableSize of 600 and a
        // count of 3 in the text.
        for (ClassRoom classRoom : fragment.getDownloadableClasses()) {//遍历当前要下载的资源大小
            downloadableSize += classRoom.getDownloadVideoSize();
        }
        String downloadInfo = "";
        // Free space is read from the external SD card or from internal storage, whichever
        // DownloadPathConfig reports as the download location.
        if (DownloadPathConfig.getInstance(getActivity()).isDownloadPathOnExternalSd()) {
            downloadInfo = String.format("共%d个/%s 可用空间%s", fragment.getDownloadableClasses().size(),
                    Formatter.formatFileSize(getActivity(), downloadableSize), Formatter.formatFileSize(getActivity(), StorageUtils.getExternalSdAvailableSize()));
        } else {
            downloadInfo = String.format("共%d个/%s 可用空间%s", fragment.getDownloadableClasses().size(),
                    Formatter.formatFileSize(getActivity(), downloadableSize), Formatter.formatFileSize(getActivity(), StorageUtils.getInternalAvailableSize(getActivity())));
        }
        downloadContent.setText(downloadInfo);
    }

    /**
     * 获取可以需要下载的课程
     */
    private List<ClassRoom> getDownloadableRooms() {
        // Returns whatever the schedule fragment reports at call time; callers query it again
        // instead of keeping the list.
        DuoBeiClassFragment1 fragment1 = (DuoBeiClassFragment1) tabFragments.get(0);
        return fragment1.getDownloadableClasses();
    }


    @Override
    public void initActionBar() {
        // Runs as the status layout's retry callback, registered in onCreateView: it shows the
        // loading view and reruns loadCourse.
        mStatusLayout.showLoading(rootView);
        loadCourse();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        /*监听屏幕方向变换*/
        mVideoView.onOrientationChanged(newConfig.orientation);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            bus.post(new OrientationChangedEvent(1));
            // Portrait restores a 200dp-high player centred in its parent; landscape lets the
            // player fill its parent.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) DownloadHelper.dpToPx(200.0F, getActivity()));
            lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            mVideoView.setLayoutParams(lp);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            bus.post(new OrientationChangedEvent(0));
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            mVideoView.setLayoutParams(lp);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        courseId = getArguments().getString("courseId");
        courseType = getArguments().getString("type");
        courseApi = new CourseApi(getActivity());
        imageLoader = ImageLoader.getInstance();
        newCourseApi = new NewCourseApi();
        bus = AppContext.getInstance().getBus();
        // Registration pairs with bus.unregister in onDestroy.
        bus.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tencent_course, container, false);
        ButterKnife.bind(this, view);
        // user is read before loadCourse because fetchCourseObservable takes the session id from
        // it.
        user = AppContext.getInstance().getAccount();
        mStatusLayout.showLoading(rootView);
        mStatusLayout.setRetryLoadDataListener(this);
        loadCourse();
        mVideoView.init();
        zoomButton = mVideoView.getZoomButton();
        zoomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The zoom button toggles based on the video view's own recorded orientation.
                // Landscape requests portrait; portrait requests sensor landscape on API 9 and
                // above, plain landscape below that. The option overlay is hidden before either
                // switch.
                if (fullscreenEnabled) {
                    if (mVideoView.getmOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
                        mVideoView.optionLayout.setVisibility(View.GONE);
                        //竖屏
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else if (mVideoView.getmOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                        mVideoView.optionLayout.setVisibility(View.GONE);
                        //横屏
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                        } else {
                            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        }
                    }
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        bus.unregister(this);
        // Stops the countdown and any course load still running, so neither writes to views after
        // the fragment is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (subscription != null && (!subscription.isUnsubscribed())) {
            subscription.unsubscribe();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the shared player when the fragment leaves the foreground.
        if (playerManager.isPlaying()) {
            playerManager.pause();
        }
    }

    /**
     * 付款成功回传
     */
    @Subscribe
    public void paySuccess(ApiEvents.CourseActionEvent event) {
        // Only "buy" events for this course with status "5" update the screen. The update mirrors
        // the claim path: schedule-first tabs, the bought label and the QQ group line.
        if ("buy".equals(event.action)) {
            // course stays null until loadCourse succeeds, so payment events that arrive earlier
            // are ignored.
            if (course != null && (course.getCourseId() == event.courseId)) {//此课程的回传
                if ("5".equals(event.status)) {
                    loadTabs(1);
                    pagerAdapter.notifyDataSetChanged();
                    mScrollableLayout.getHelper().setListProvider((ListProvider) pagerAdapter.getItem(0));
                    mViewpager.setCurrentItem(0);
                    course.setBuyStatus("已购买");
                    mTvEndTime.setText("班级QQ群:" + course.getQqGroup());
                    // Example: buyUserNums "49" with a limit of "50" becomes "50" and matches the
                    // limit. The course is then marked sold out and a CourseStatusEvent is posted.
                    course.setBuyUserNums("" + (Integer.parseInt(course.getBuyUserNums()) + 1));
                    mTvPaymentCount.setText(course.getBuyUserNums() + "人已购买" + " | " + "限" + course.getSignUpUserLimit() + "人");
                    mOperateBtn.setText("已购买");
                    mOperateBtn.setEnabled(false);
                    mOperateBtn.setBackgroundResource(R.drawable.course_status_btn_bg);
                    mActualPrice.setVisibility(View.GONE);
                    if (course.getSignUpUserLimit().equals(course.getBuyUserNums())) {
                        mTvEndTime.setText("已售罄");
                        course.setBuyButtonStatus("已售罄");
                        bus.post(new CourseStatusEvent("已售罄", event.courseId));
                    }
                    mTotalPrice.setVisibility(View.GONE);
                    downloadBtn.setVisibility(View.VISIBLE);
                }
            } else if (course != null) {//其他课程的回传
                course.setIsSignupStr(1);
                course.setSignUpUserCount(course.getSignUpUserCount() + 1);

            }
        }
    }

    @Subscribe
    public boolean portrait(CloseCourseEvent event) {
        // Acts only on events of type 0: it hides the option overlay and returns true when it
        // requests portrait from landscape. Every other case returns false.
        if (event.getType() == 0) {
            mVideoView.optionLayout.setVisibility(View.GONE);
            if (fullscreenEnabled && mVideoView.getmOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
                //竖屏
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                return false;
            }
            return true;
        }
        return false;
    }

    @Subscribe
    public void showContent(ListEvent event) {
        // A null event, or an event of another type, leaves listLoaded untouched.
        if (event != null) {
            if ("list".equals(event.getType())) {//课程表完成
                listLoaded = true;
            }
        }

        // Any event that arrives before the course has loaded shows the error view. For example, a
        // "list" event ahead of the course shows an error until loadCourse's success handler
        // replaces it with the content.
        if (courseLoaded && listLoaded) {
            mStatusLayout.showContent(rootView);
        } else {
            mStatusLayout.showError(rootView);
        }
    }


    /**
     * 点击下载图标进入下载的界面
     */
    @OnClick(R.id.btn_download)
    public void switchDownloadView() {
        // A null or empty list counts as zero and only shows a toast. Otherwise the panel opens,
        // other subscribers are told with DownloadViewEvent(2), and the count and size line is
        // refreshed.
        int downloadCount = getDownloadableRooms() == null ? 0 : getDownloadableRooms().size();
        if (downloadCount > 0) {
            downloadLayout.setVisibility(View.VISIBLE);
            bus.post(new DownloadViewEvent(2));//切换到下载
            updateDownloadSize();
        } else {
            DownloadHelper.showToast("暂无下载，开课一天后提供下载");
        }

    }


    /**
     * 退出下载的界面
     */
    @OnClick(R.id.tv_exit_download)
    public void exitDownloadView() {
        // Hides the panel and posts DownloadViewEvent(1), the counterpart of the 2 posted on
        // entry.
        downloadLayout.setVisibility(View.GONE);
        bus.post(new DownloadViewEvent(1));//退出下载
    }

    /**
     * 接收全部下载状态并刷新界面
     */
    @Subscribe
    public void updateDownloadAllStatus(DownloadAllStatusEvent event) {
        com.talmevel.utils.LogUtil.d("isDownloadAll = " + event.isDownloadAll);
        // Both flags come straight from the event, and the UI is redrawn at once.
        downloadingAll = event.isDownloadAll;
        downloadedAll = event.isAllDownloaded;
        refreshDownloadAllUi();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @OnClick(R.id.iv_all_download_status)
    public void downloadAll() {
        /*控制全部下载和全部暂停*/
        final boolean startDownload = !downloadingAll;
        for (ClassRoom classRoom : getDownloadableRooms()) {
            // Every running item is paused in both modes. Items with status 10000 are reset to
            // status 0 in the ClassRoom table; all other items are left as they are.
            if (classRoom.getStatus() == DownloadsContract.STATUS_RUNNING) {//正在下载
                com.talmevel.utils.LogUtil.e("downloadAll 暂停" + classRoom.getDownloadId());
                DownloadHelper.getInstance().pause(new long[]{classRoom.getDownloadId()});
            } else if (classRoom.getStatus() == 10000) {//当前是删除
                new Update(ClassRoom.class).set("status=0").where("downloadUrl=?", classRoom.getDownloadUrl()).execute(true);
            }
        }
        //通知列表刷新
        bus.post(new ClassListEvent(getDownloadableRooms()));
        // The download request is posted 200 ms after the pauses and the list refresh, through a
        // Handler on the calling thread's looper. In pause mode the runnable does nothing.
        new Handler().postDelayed(new Runnable() {//延迟后开始下载
            @Override
            public void run() {
                if (startDownload) { // 开始下载
                    bus.post(new DownloadRequestEvent(getDownloadableRooms()));
                    // Redraws from the flags as they stand, since this method does not change
                    // them; later DownloadAllStatusEvents do.
                    refreshDownloadAllUi();
                }
            }
        }, 200);
    }
}
