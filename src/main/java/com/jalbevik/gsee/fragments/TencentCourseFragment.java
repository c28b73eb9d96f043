/*
 * Shows one course's detail page: a video or cover image, the name, a purchase count, a sale
 * countdown, tabs built from three image-array strings, the price, and an action button whose
 * label decides whether a tap reserves, buys or opens the course. onCreateView binds the views and
 * starts loadCourse, which fetches the course by session, id and type and falls back to the local
 * database copy; the result fills imageUrls, and then showCourse builds the whole UI. The
 * countdown deadline is kept on the elapsedRealtime clock, so onPause can cancel the timer and
 * onResume can restart it with the time left. A bus registered in onCreate delivers purchase
 * results and orientation requests, and configuration changes resize the video view.
 */
package com.jalbevik.gsee.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.activities.OrderInfoActivity;
import com.jalbevik.gsee.activities.ShareActivity;
import com.jalbevik.gsee.adapters.CourseTabPagerAdapter;
import com.jalbevik.gsee.api.ApiCallback;
import com.jalbevik.gsee.api.CourseApi;
import com.jalbevik.gsee.api.NewCourseApi;
import com.jalbevik.gsee.event.CodeHolder;
import com.jalbevik.gsee.event.IndexHolder;
import com.jalbevik.gsee.event.IndexedLabel;
import com.jalbevik.gsee.player.AudioPlayer;
import com.jalbevik.gsee.model.request.OrderNoRequest;
import com.jalbevik.gsee.model.response.BaseResponse;
import com.jalbevik.gsee.model.response.Course;
import com.jalbevik.gsee.model.response.OrderNoInfo;
import com.jalbevik.gsee.model.response.User;
import com.jalbevik.gsee.ui.CustomeVideoView1;
import com.jalbevik.gsee.ui.LoadingDialog;
import com.jalbevik.gsee.ui.NewStatusLayout;
import com.jalbevik.gsee.ui.ScrollHelper;
import com.jalbevik.gsee.ui.ScrollableLayout;
import com.jalbevik.gsee.utils.AppUtils;
import com.jalbevik.gsee.utils.EventTracker;
import com.jalbevik.gsee.utils.NetworkUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit.RetrofitError;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TencentCourseFragment extends Fragment implements NewStatusLayout.RetryLoadDataListener {

    @Bind(R.id.video_view)
    CustomeVideoView1 mVideoView;
    @Bind(R.id.tv_course_name)
    TextView mTvCourseName;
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
    RelativeLayout videlRl;
    /**
     * Tab image-array strings consumed by the pager adapter in showCourse.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();

    private CourseTabPagerAdapter pagerAdapter;

    /**
     * The course currently shown. It is null until the first load succeeds, which is why
     * paySuccess checks it before touching it.
     */
    private Course course;
    /**
     * Running sale countdown, or null if the course had no time left when shown. onResume may
     * replace it with a timer that forwards to the previous one.
     */
    private CountDownTimer countDownTimer;
    /**
     * Deadline on the elapsedRealtime clock. Example: shown at elapsed 1,000,000 ms with 60,000 ms
     * to go gives a deadline of 1,060,000.
     */
    private long countDownEndTime;
    /**
     * Handle for the course load; it is cancelled in onDestroyView.
     */
    private Subscription courseSubscription;
    private Bus bus;
    private CourseApi courseApi;
    private NewCourseApi newCourseApi;
    private String courseId;
    private String type;
    private ImageLoader imageLoader;
    /**
     * Account read in onCreateView. fetchCourse and reserveCourse use its session id, so it must
     * be set before loadCourse runs.
     */
    private User user;
    /**
     * Gates both rotation paths: the zoom button and the CodeHolder event.
     */
    private boolean canRotate = true;
    private Button zoomButton;
    /**
     * Shared player instance, paused in onPause.
     */
    private AudioPlayer audioPlayer = AudioPlayer.getInstance();

    /**
     * These keys must match the ones onCreate reads back. Both values are sent unchanged to the
     * API and used in the local database queries.
     */
    public static TencentCourseFragment newInstance(String courseId, String type) {
        Bundle args = new Bundle();
        args.putString("courseId", courseId);
        args.putString("type", type);
        TencentCourseFragment fragment = new TencentCourseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Free reservation: sends the session and course id, with the type, on an io thread and
     * handles the reply on the main thread. Only a non-null reply with result code 0 counts as
     * success. Any other code or an error dismisses the loading dialog and shows the same failure
     * toast.
     */
    private void reserveCourse() {
        EventTracker.trackSignupLink(getActivity());
        final LoadingDialog dialog = LoadingDialog.show(getActivity(),
                "加入中...", true, true, null);
        Map<String, String> map = new HashMap<>();
        map.put("sessionId", user.getSessionId());
        map.put("courseId", courseId);
        newCourseApi.tencentCourseOrder2(map, type).subscribeOn(
                Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BaseResponse>() {
            @Override
            public void call(BaseResponse baseResponse) {
                if (baseResponse != null && baseResponse.getResultCode() == 0) {
                    dialog.dismiss();
                    showOrderDialog();
                    // Sets the buyButtonStatus column on the local row matching this course id and
                    // type.
                    new Update(Course.class).set("buyButtonStatus=?", "预约成功").where("courseId=? and type=?", courseId, type).execute();
                    mOperateBtn.setText("预约成功");
                    mOperateBtn.setBackgroundResource(R.drawable.blue_btn_line_bg);
                    mOperateBtn.setTextColor(getResources().getColor(R.color.theme_color));
                    // With this new label, a second tap cannot reach reserveCourse again, because
                    // the click switch has no case for it.
                    mOperateBtn.setEnabled(false);
                    ApiCallback.SuccessState successState = new ApiCallback.SuccessState();
                    successState.data = "order";
                    // courseId must be a decimal integer string here, since parseInt throws on
                    // anything else. The event goes out with data "order", and this fragment's own
                    // paySuccess reacts only to "buy", so it ignores it.
                    successState.count = Integer.parseInt(courseId);
                    AppContext.getInstance().getBus().post(successState);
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
     * Fills every view from the course. A non-empty video URL shows the player with the cover
     * image as its background. Otherwise the player container is hidden and the cover is loaded
     * into the image view.
     */
    private void showCourse(Course course) {
        if (!TextUtils.isEmpty(course.getVideoUrl())) {
            videlRl.setVisibility(View.VISIBLE);
            courseImg.setVisibility(View.GONE);
            mVideoView.setVideoUrl(course.getVideoUrl(), true);
            mVideoView.setTitleVisibility(View.GONE);
            mVideoView.setDefaultVideoBg(course.getImgUrl());
        } else {
            videlRl.setVisibility(View.GONE);
            courseImg.setVisibility(View.VISIBLE);
            imageLoader.displayImage(course.getImgUrl(), courseImg);
        }
        mTvCourseName.setText(course.getName());
        // Example: 12 buyers and a limit of 50 gives "12人已购买 | 限50人".
        mTvPaymentCount.setText(course.getBuyUserNums() + "人已购买 | 限" + course.getSignUpUserLimit() + "人");

        // Built from imageUrls, which loadCourse fills just before calling here.
        pagerAdapter = new CourseTabPagerAdapter(getChildFragmentManager(), imageUrls);
        com.talmevel.utils.LogUtil.i("倒计时:" + new SimpleDateFormat("HH小时mm分ss秒").format(this.course.getDiffTime()));
        mViewpager.setAdapter(pagerAdapter);
        // The countdown reads this.course rather than the parameter; loadCourse assigns the field
        // to the same object before the call, so the two match. A diff time of 0 or less skips the
        // timer and shows the button status text instead.
        if (this.course.getDiffTime() > 0) {
            countDownEndTime = SystemClock.elapsedRealtime() + this.course.getDiffTime();
            // Ticks every second. For millisUntilFinished = 90,061,000 there are 90,061 s, giving
            // day 1, part 1 (hours left after whole days), min 1 and second 1, shown as
            // "1天01小时01分钟01秒". Below one day the total hour count is used instead, so 3,725,000 ms
            // gives "01小时02分钟05秒".
            countDownTimer = new CountDownTimer(this.course.getDiffTime(), 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    String hourStr = "";
                    String minStr;
                    String secondStr;
                    long day = millisUntilFinished / 1000 / 60 / 60 / 24;
                    long hour = millisUntilFinished / 1000 / 60 / 60;
                    long part = (millisUntilFinished / 1000 - 3600 * day * 24) / (60 * 60);
                    long min = (millisUntilFinished / 1000 - 3600 * day * 24 - 3600 * part) / 60;
                    long second = millisUntilFinished / 1000 - 3600 * day * 24 - 3600 * part - 60 * min;
                    if (day > 0) {
                        hourStr += day + "天";
                        hourStr += part < 10 ? "0" + part + "小时" : part + "小时";
                    } else {
                        hourStr = hour < 10 ? "0" + hour + "小时" : hour + "小时";
                    }
                    minStr = min < 10 ? "0" + min + "分钟" : min + "分钟";
                    secondStr = second < 10 ? "0" + second + "秒" : second + "秒";
                    String allTimer = hourStr + minStr + secondStr;
                    SpannableString countTime = new SpannableString("抢购倒计时" + allTimer);
                    // The prefix is five characters, so starting the span at index 5 colours only
                    // the time part.
                    countTime.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color)), 5, countTime.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    mTvEndTime.setText(countTime);
                }

                @Override
                public void onFinish() {
                    // Replaces the countdown with a fixed label once it reaches zero.
                    mTvEndTime.setText("抢购中");
                }
            }.start();
        } else {
            mTvEndTime.setText(course.getBuyButtonStatus());
        }

        // With three tabs, a limit of 3 keeps every tab page alive, so switching tabs does not
        // rebuild them.
        mViewpager.setOffscreenPageLimit(3);
        mViewpager.setCurrentItem(0);
        mQuestionTypeLayout.setTabsFromPagerAdapter(pagerAdapter);
        mQuestionTypeLayout.setupWithViewPager(mViewpager);
        // The scroll helper starts on the adapter's item for tab 0 and is re-pointed on each page
        // selection. The adapter's items must implement ScrollHelper.ViewProvider, or the cast
        // fails.
        mScrollableLayout.getHelper().setViewProvider((ScrollHelper.ViewProvider) pagerAdapter.getItem(0));
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mScrollableLayout.getHelper().setViewProvider((ScrollHelper.ViewProvider) pagerAdapter.getItem(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The label comes straight from the buy status, and it later decides what a tap does in
        // the click switch.
        mOperateBtn.setText(course.getBuyStatus());
        // For a bought course the price area reads "已购买" and the original price is hidden.
        // Otherwise the total fee is shown, with the fee struck through beside it.
        if ("去观看".equals(course.getBuyStatus())) {
            mActualPrice.setText("已购买");
            mTotalPrice.setVisibility(View.GONE);
        } else {
            mActualPrice.setText("￥" + course.getTotalFee());
            String fee = "￥" + course.getFee();
            SpannableString spannableString = new SpannableString(fee);
            spannableString.setSpan(new StrikethroughSpan(), 0, fee.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTotalPrice.setText(spannableString);
        }

        // These two statuses leave the button disabled and outlined. Their labels also have no
        // case in the click switch.
        if ("预约成功".equals(course.getBuyStatus()) || "已售罄".equals(course.getBuyStatus())) {
            mOperateBtn.setEnabled(false);
            mOperateBtn.setBackgroundResource(R.drawable.blue_btn_line_bg);
            mOperateBtn.setTextColor(getResources().getColor(R.color.theme_color));

        }

        mOperateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dispatch goes by the button's current text rather than the course state, so
                // label changes made in reserveCourse or paySuccess change what the next tap does.
                // Labels without a case do nothing.
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    switch (mOperateBtn.getText().toString()) {
                        case "免费预约":
                            reserveCourse();
                            break;
                        case "立即抢购":
                            buyCourse();
                            break;
                        case "去观看":
                            openTargetUrl();
                            break;
                    }
                } else {
                    Toast.makeText(getActivity(), "当前网络不可用", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Requests an order number, using the total fee as both the actual fee and the course fee. It
     * takes the session from the current account in AppContext, not from the user field. On
     * success the order info and course details go to OrderInfoActivity; on error a toast is
     * shown.
     */
    private void buyCourse() {
        OrderNoRequest orderNoRequest = new OrderNoRequest();
        orderNoRequest.setActuralFee(course.getTotalFee());
        orderNoRequest.setClassCourseId(course.getCourseId());
        orderNoRequest.setCourseTotalFee(course.getTotalFee());
        User user = AppContext.getInstance().getAccount();
        orderNoRequest.setSessionId(user.getSessionId());
        orderNoRequest.setExamLevel(user.getExamType());
        // The subscription is then handed to the host activity, which must be a ShareActivity for
        // that cast to succeed.
        Subscription subscription = courseApi.fetchOrderNo(orderNoRequest).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<OrderNoInfo>() {
                    @Override
                    public void call(OrderNoInfo orderNoInfo) {
                        Intent intent = new Intent(getActivity(), OrderInfoActivity.class);
                        intent.putExtra("orderInfo", orderNoInfo);
                        intent.putExtra("courseId", course.getCourseId());
                        intent.putExtra("imgUrl", course.getImgUrl());
                        intent.putExtra("name", course.getName());
                        intent.putExtra("introduce", course.getIntroduce());
                        intent.putExtra("classLevel", course.getClassLevel());
                        intent.putExtra("noticeStr", course.getNoticeStr());
                        intent.putExtra("bubble", course.getCourseBubble());
                        startActivity(intent);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Toast.makeText(getActivity(), "下单失败", Toast.LENGTH_SHORT).show();
                    }
                });
        ((ShareActivity) getActivity()).addSubscription(subscription);
    }

    /**
     * Confirmation shown after a reservation. Back presses cannot cancel it; only the button in
     * the inflated layout closes it.
     */
    private void showOrderDialog() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_order, null);
        ImageButton order = (ImageButton) view.findViewById(R.id.order);
        final Dialog dialog = new AlertDialog.Builder(getActivity()).setView(view).create();
        order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Opens the course's target URL with a VIEW intent and lets the system pick the handler.
     * Reached from the "去观看" label.
     */
    private void openTargetUrl() {
        final Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(course.getTargetCourseUrl());
        intent.setData(content_url);
        startActivity(intent);
    }

    /**
     * Runs the detail request on a new thread and delivers the result on the main thread. The
     * fallback accepts a cached course only if its buy status is non-empty; otherwise the original
     * error goes on to the error handler. Each call replaces courseSubscription.
     */
    private void loadCourse() {
        // Falls back to the locally cached course when the request fails
        courseSubscription = fetchCourse().onErrorResumeNext(new Func1<Throwable, Observable<? extends Course>>() {
            @Override
            public Observable<? extends Course> call(final Throwable throwable) {
                return Observable.create(new Observable.OnSubscribe<Course>() {
                    @Override
                    public void call(Subscriber<? super Course> subscriber) {
                        // Each getCachedCourse call runs a fresh database query, so this branch
                        // can query up to three times.
                        if (getCachedCourse() != null && !TextUtils.isEmpty(getCachedCourse().getBuyStatus())) {
                            subscriber.onNext(getCachedCourse());
                        } else {
                            subscriber.onError(throwable);
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Course>() {
            @Override
            public void call(Course course) {
                TencentCourseFragment.this.course = course;
                // Appended in tab order. The list is cleared first, so each load holds exactly
                // three entries.
                imageUrls.clear();
                imageUrls.add(course.getIntroduceImgArrayStr());
                imageUrls.add(course.getCourseImgArrayStr());
                imageUrls.add(course.getNoticeImgArrayStr());
                // The content view is switched in before showCourse fills it.
                mStatusLayout.showContent(rootView);
                showCourse(course);
            }
        }, new Action1<Throwable>() {
            // Besides Retrofit failures, an EmptyList shows the empty state with a message, and
            // any other error is shown as a toast with its message.
            @Override
            public void call(Throwable throwable) {
                // Retrofit failures of any kind show the retry layout.
                if (throwable instanceof RetrofitError) {
                    mStatusLayout.showError(rootView);
                } else if (throwable instanceof com.jalbevik.gsee.exception.EmptyList) {
                    mStatusLayout.showEmpty(rootView, "没有该课程相关信息");
                } else {
                    Toast.makeText(getActivity(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Local row for the same course id and type, or null if none is stored.
     */
    private Course getCachedCourse() {
        return new Select().from(Course.class).where("courseId=? and type=?", courseId, type).executeSingle();
    }


    /**
     * Keyed by the user's session and the course id, with the type passed separately; user must
     * already be set.
     */
    private Observable<Course> fetchCourse() {
        Map<String, String> map = new HashMap<>();
        map.put("sessionId", user.getSessionId());
        map.put("courseId", courseId);
        return newCourseApi.getUrlCourseDetail2(map, type);
    }

    /**
     * Retry callback of the status layout, registered in onCreateView. It shows loading again and
     * reloads.
     */
    @Override
    public void initActionBar() {
        mStatusLayout.showLoading(rootView);
        loadCourse();
    }

    /**
     * The video view is told the new orientation first in every case. Portrait then posts
     * IndexHolder(1) and gives the video a centred box 200 dp high; landscape posts IndexHolder(0)
     * and lets it fill the parent.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mVideoView.onOrientationChanged(newConfig.orientation);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            bus.post(new IndexHolder(1));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, (int) AppUtils.dpToPx(200, getActivity()));
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            mVideoView.setLayoutParams(layoutParams);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            bus.post(new IndexHolder(0));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            mVideoView.setLayoutParams(layoutParams);
        }
    }


    /**
     * Reads the arguments set by newInstance, builds the API clients and registers on the bus.
     * onDestroy unregisters, so the two calls pair up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        courseId = getArguments().getString("courseId");
        type = getArguments().getString("type");
        courseApi = new CourseApi(getActivity());
        imageLoader = ImageLoader.getInstance();
        newCourseApi = new NewCourseApi();
        bus = AppContext.getInstance().getBus();
        bus.register(this);
    }

    /**
     * Order matters here: views must be bound before the status layout is used, and user must be
     * read before loadCourse. The local rootView is the inflated layout, while this.rootView is
     * the bound FrameLayout the status layout works on.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tencent_course, container, false);
        ButterKnife.bind(this, rootView);
        user = AppContext.getInstance().getAccount();
        mStatusLayout.showLoading(this.rootView);
        mStatusLayout.setRetryLoadDataListener(this);
        loadCourse();
        mVideoView.init();
        zoomButton = mVideoView.getZoomButton();
        // Toggles orientation by requesting the opposite one, hiding optionLayout first. On API 9
        // and above, landscape follows the sensor, so either landscape side works.
        zoomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canRotate) {
                    if (mVideoView.getmOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
                        mVideoView.optionLayout.setVisibility(View.GONE);
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else if (mVideoView.getmOrientation() == Configuration.ORIENTATION_PORTRAIT) {
                        mVideoView.optionLayout.setVisibility(View.GONE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                        } else {
                            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        }
                    }
                }
            }
        });
        return rootView;
    }

    /**
     * Ends the bus delivery started in onCreate and stops the countdown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        bus.unregister(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Stops the course load, so its callbacks do not write to views after the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (courseSubscription != null) {
            courseSubscription.unsubscribe();
        }
    }

    /**
     * The countdown is cancelled here and restarted in onResume with the time left. The
     * shared audio player is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (audioPlayer.isPlaying()) {
            audioPlayer.pause();
        }
    }

    /**
     * Rebuilds the countdown from the stored deadline. The old timer is cancelled and a new one
     * runs for the time left, forwarding ticks and the finish to it; after several resumes, calls
     * pass through the chain of earlier timers. Example: deadline 1,060,000 and now 1,030,000
     * leaves 30,000 ms. If the deadline has passed, the finish text shows at once and the
     * cancelled timer stays in the field.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (countDownTimer != null) {
            final CountDownTimer ticker = countDownTimer;
            ticker.cancel();
            long remaining = countDownEndTime - SystemClock.elapsedRealtime();
            if (remaining > 0) {
                countDownTimer = new CountDownTimer(remaining, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        ticker.onTick(millisUntilFinished);
                    }

                    @Override
                    public void onFinish() {
                        ticker.onFinish();
                    }
                }.start();
            } else {
                ticker.onFinish();
            }
        }
    }

    /**
     * Purchase results from the bus. It acts only for data "buy" with a loaded course whose id
     * equals the event's count. Message "3" marks the course bought: the buyer count rises by one
     * and the button becomes "去观看". Any other message instead sets the signup flag and increments
     * the signup count.
     */
    @Subscribe
    public void paySuccess(ApiCallback.SuccessState successState) {
        if ("buy".equals(successState.data) && course != null) {
            if (course.getCourseId() == successState.count) {
                if ("3".equals(successState.message)) {
                    course.setBuyStatus("去观看");
                    course.setBuyUserNums("" + (Integer.parseInt(course.getBuyUserNums()) + 1));
                    mTvPaymentCount.setText(course.getBuyUserNums() + "人已购买 | 限" + course.getSignUpUserLimit() + "人");
                    mOperateBtn.setText("去观看");
                    mActualPrice.setText("已购买");
                    // Compares the two counts as strings: with limit "50", buyers going from "49"
                    // to "50" match. The sold-out label is then also posted with the course id.
                    if (course.getSignUpUserLimit().equals(course.getBuyUserNums())) {
                        mTvEndTime.setText("已售罄");
                        course.setBuyButtonStatus("已售罄");
                        bus.post(new IndexedLabel("已售罄", successState.count));
                    }
                    mTotalPrice.setVisibility(View.GONE);
                } else {
                    course.setIsSignupStr(1);
                    course.setSignUpUserCount(course.getSignUpUserCount() + 1);
                }

            }

        }
    }

    /**
     * A CodeHolder of 0 hides the option layout and, if rotation is allowed and the player is in
     * landscape, requests portrait. It returns true only when that request was made.
     */
    @Subscribe
    public boolean portrait(CodeHolder codeHolder) {
        if (codeHolder.getValue() == 0) {
            mVideoView.optionLayout.setVisibility(View.GONE);
            if (canRotate) {
                if (mVideoView.getmOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    return true;
                }
            }
        }

        return false;
    }
}
