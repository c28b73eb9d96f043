/*
 * Shows a course's details as a header above a paged list of its class rooms, and lets the user
 * sign up for a free course or order a paid one. onCreate reads the course and list arguments and
 * registers on the event bus. loadInitialData fetches the course from the network, falls back to
 * the local Course row, and only then starts the base list load and builds the header. Bus events
 * later mark paid purchases and refresh per-room learning progress.
 */
package com.jalbevik.gsee.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.otto.Subscribe;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.activities.BaseActivity;
import com.jalbevik.gsee.activities.OrderInfoActivity;
import com.jalbevik.gsee.adapters.ClassRoomIntermediary;
import com.jalbevik.gsee.api.ApiCallback;
import com.jalbevik.gsee.api.CourseApi;
import com.jalbevik.gsee.api.NewCourseApi;
import com.jalbevik.gsee.event.RoomProgressEvent;
import com.jalbevik.gsee.model.request.BaoMingRequest;
import com.jalbevik.gsee.model.request.OrderNoRequest;
import com.jalbevik.gsee.model.response.ClassRoom;
import com.jalbevik.gsee.model.response.Course;
import com.jalbevik.gsee.model.response.OrderNoInfo;
import com.jalbevik.gsee.model.response.User;
import com.jalbevik.gsee.ui.LoadingDialog2;
import com.jalbevik.gsee.ui.RoundButton;
import com.jalbevik.gsee.utils.AppUtils;
import com.jalbevik.gsee.utils.EventTracker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 课程信息头部及课堂列表
 */
public class ClassRoomFragment extends BaseListFragment<ClassRoom> {

    private String courseId;
    private String type;
    private String courseType;
    private View headerView;
    private ViewHolder headerHolder;
    private Course course;
    private NewCourseApi newCourseApi;
    private CourseApi courseApi;

    /**
     * The three keys must match those that onCreate reads back through getArguments.
     */
    public static Fragment newInstance(String courseId, String type, String courseType) {
        ClassRoomFragment fragment = new ClassRoomFragment();
        Bundle bundle = new Bundle();
        bundle.putString("courseId", courseId);
        bundle.putString("type", type);
        bundle.putString("courseType", courseType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Needs course to be set; loadInitialData assigns it just before calling this. Class level "1"
     * picks the audio icon and any other value the video icon. A nonzero isSignupStr shows the
     * button as already signed up and disables it.
     */
    private void addCourseHeader() {
        headerView = View.inflate(getActivity(), R.layout.layout_course_info_header, null);
        headerHolder = new ViewHolder(headerView);
        ImageLoader.getInstance().displayImage(course.getImgUrl(), headerHolder.mIvBanner);
        headerHolder.mTvCourseName.setText(course.getName());
        headerHolder.mIvCourseType.setImageResource("1".equals(course.getClassLevel()) ? R.drawable.icon_audio_course : R.drawable.icon_video_course);
        headerHolder.mTvCount.setText("已有" + course.getSignUpUserCount() + "人报名");
        headerHolder.mTvPrice.setText("￥" + course.getTotalFee());
        headerHolder.mTvCourseInfo.setText(course.getIntroduce());
        headerHolder.mTvTeacherName.setText(course.getTeacherName());
        if (course.getIsSignupStr() == 0) {
            headerHolder.mBtnSign.setText("报名");
        } else {
            headerHolder.mBtnSign.setText("已报名");
            headerHolder.mBtnSign.setEnabled(false);
        }
        headerHolder.mBtnSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 免费且未报名时直接报名，收费课程则先生成订单
                if (course.getTotalFee().equals("0") && course.getIsSignupStr() == 0) {
                    signUpCourse();
                    // The tracked event depends on class level: "1" logs a listen sign-up, "2" a
                    // video sign-up, and any other level logs nothing. A free course that is
                    // already signed up matches neither branch, so the click does nothing.
                    if ("1".equals(course.getClassLevel())) {
                        com.jalbevik.gsee.utils.EventTracker.trackSignupListen(getActivity());
                    } else if ("2".equals(course.getClassLevel())) {
                        EventTracker.trackSignupVideo(getActivity());
                    }
                } else if (!course.getTotalFee().equals("0")) {
                    createOrder();
                }
            }
        });
        adapter.addHeaderView(headerView);
    }

    private void signUpCourse() {
        // The dialog is dismissed in both the success and failure callbacks, so either outcome
        // closes it.
        final LoadingDialog2 dialog = LoadingDialog2.show(getActivity(), "正在报名...", true, true, null);

        BaoMingRequest request = new BaoMingRequest();
        request.setUserId(user.getUid());
        request.setClassRoomId(course.getCourseId());
        request.setPhone(user.getPhone());
        ((BaseActivity) getActivity()).addSubscription(newCourseApi.signUp2(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String status) {
                        dialog.dismiss();
                        headerHolder.mBtnSign.setText("已报名");
                        headerHolder.mBtnSign.setEnabled(false);
                        course.setIsSignupStr(1);
                        // Writes the sign-up to the local Course row so the cached course read in
                        // queryCachedCourse shows it next time. The count is raised in both the
                        // row and memory, so 41 becomes 42.
                        new Update(Course.class).set("isSignupStr = 1, signUpUserCount = signUpUserCount + 1").where("courseId=" + course.getCourseId()).execute();
                        course.setSignUpUserCount(course.getSignUpUserCount() + 1);
                        headerHolder.mTvCount.setText("已有" + course.getSignUpUserCount() + "人报名");
                        // The posted state has data "signup" and the course id in count. This
                        // fragment's own signUpSuccess acts only on "buy", so the count raised
                        // above is not raised a second time through the bus.
                        ApiCallback.SuccessState state = new ApiCallback.SuccessState();
                        state.data = "signup";
                        state.count = course.getCourseId();
                        AppContext.getInstance().getBus().post(state);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dialog.dismiss();
                        // Only a toast is shown; the button keeps its text and stays enabled, so
                        // the user can tap again.
                        AppUtils.showToastText("报名失败");
                    }
                }));
    }

    /**
     * Asks the server for an order number for this course, using the current account's session id
     * and exam type. On success it opens OrderInfoActivity with that order and the course fields
     * it displays; a failure only shows a toast.
     */
    private void createOrder() {
        OrderNoRequest request = new OrderNoRequest();
        request.setClassCourseId(course.getCourseId());
        User user = AppContext.getInstance().getAccount();
        request.setSessionId(user.getSessionId());
        request.setExamType(user.getExamType());
        ((BaseActivity) getActivity()).addSubscription(courseApi.fetchOrderNo(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OrderNoInfo>() {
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
                }));
    }

    /**
     * Requests the course detail by session id and course id, with type passed alongside. Work
     * runs on the io scheduler and results arrive on the main thread, where the header is built.
     */
    private Observable<Course> loadCourseObservable() {
        Map<String, String> map = new HashMap<>();
        map.put("sessionId", user.getSessionId());
        map.put("courseId", courseId);
        return newCourseApi.getMediaCourseDetail2(map, type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    protected void setupRecyclerView() {
        super.setupRecyclerView();
    }

    @Override
    protected void setupAdapter() {
        // The class-room adapter is built over the base class's items list and receives the course
        // later, in loadInitialData.
        footerConfig = new ClassRoomIntermediary(getActivity(), items);
    }

    @Override
    protected void loadInitialData() {
        // If the network request fails, the cached Course row is queried instead. A null result
        // from either source leaves the fragment with no header and no list, because the base load
        // runs only in the non-null branch. Errors from the fallback reach the empty onError and
        // are dropped.
        loadCourseObservable().onErrorResumeNext(queryCachedCourse()).subscribe(new Subscriber<Course>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Course course) {
                if (course != null) {
                    // The base load starts only once a course exists. course is assigned before
                    // addCourseHeader runs, because that method reads it.
                    ClassRoomFragment.super.loadInitialData();
                    ((ClassRoomIntermediary) footerConfig).setCourse(course);
                    ClassRoomFragment.this.course = course;
                    addCourseHeader();
                }
            }
        });
    }

    @Override
    protected Observable<List<ClassRoom>> fetchData() {
        Map<String, String> map = new HashMap<>();
        map.put("sessionId", user.getSessionId());
        // pageNo is one past the pages already loaded: pageCount 0 sends "1" and pageCount 2 sends
        // "3", with ten rows per page.
        map.put("pageNo", "" + (pageCount + 1));
        map.put("pageSize", "" + 10);
        map.put("courseId", courseId);
        // 非首页时带上列表第一项的 liveRoomId
        Integer roomId = pageCount == 0 ? null : items.get(0).getLiveRoomId();
        return newCourseApi.getMediaCourseRoomList2(map, courseType, roomId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    protected List<ClassRoom> getCachedData() {
        // Reads every ClassRoom row stored for this course from the local database.
        return new Select().from(ClassRoom.class).where("courseid=?", courseId).execute();
    }

    /**
     * Emits the single stored Course for courseId, or null when none exists, and never calls
     * onCompleted. Because it is used through onErrorResumeNext, it is subscribed on the thread
     * that delivers the network error, which after observeOn is the main thread.
     */
    protected Observable<Course> queryCachedCourse() {
        return Observable.create(new Observable.OnSubscribe<Course>() {
            @Override
            public void call(Subscriber<? super Course> subscriber) {
                subscriber.onNext((Course) new Select().from(Course.class).where("courseId=?", courseId).executeSingle());
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the base class's swipeEnabled flag for this list.
        swipeEnabled = false;
        newCourseApi = new NewCourseApi();
        courseApi = new CourseApi(getActivity());
        courseId = getArguments().getString("courseId");
        type = getArguments().getString("type");
        courseType = getArguments().getString("courseType");
        // Registration here is paired with unregister in onDestroy, so both subscriber methods
        // below stay active for the fragment's whole life, even while it is stopped.
        bus.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        bus.unregister(this);
    }

    @Subscribe
    public void signUpSuccess(ApiCallback.SuccessState successState) {
        // Only "buy" events for this course apply. A non-null course means addCourseHeader has
        // run, since course is set just before it, so headerHolder exists. The count and button
        // change only in memory; unlike signUpCourse, this does not update the local Course row.
        if ("buy".equals(successState.data) && course != null && course.getCourseId() == successState.count) {
            course.setIsSignupStr(1);
            course.setSignUpUserCount(course.getSignUpUserCount() + 1);
            headerHolder.mTvCount.setText("已有" + course.getSignUpUserCount() + "人报名");
            headerHolder.mBtnSign.setText("已报名");
            headerHolder.mBtnSign.setEnabled(false);
        }
    }

    @Subscribe
    public void updateProgress(RoomProgressEvent event) {
        // Every room whose roomId equals the event's gets the new progress, and the adapter is
        // notified once for each match.
        if (items != null) {
            for (ClassRoom room : items) {
                if (room != null) {
                    if (room.getRoomId().equals(event.getRoomId())) {
                        room.setLearningProgress(event.getLearningProgress());
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Holds the header view references that ButterKnife fills from layout_course_info_header
     * through the generated binder. Each view must exist in that layout with the matching view
     * type.
     */
    static class ViewHolder {
        @Bind(R.id.iv_banner)
        ImageView mIvBanner;
        @Bind(R.id.tv_course_name)
        TextView mTvCourseName;
        @Bind(R.id.iv_course_type)
        ImageView mIvCourseType;
        @Bind(R.id.tv_teacher_name)
        TextView mTvTeacherName;
        @Bind(R.id.tv_course_info)
        TextView mTvCourseInfo;
        @Bind(R.id.tv_price)
        TextView mTvPrice;
        @Bind(R.id.tv_count)
        TextView mTvCount;
        @Bind(R.id.btn_sign)
        RoundButton mBtnSign;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
