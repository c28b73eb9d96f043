/*
 * Course detail screen. onCreate reads the course id and type from the intent, shows a loading
 * state and calls loadCourse. loadCourse requests the course over the network and falls back to
 * the copy stored in the local database when that request fails. The loaded course is kept in a
 * field and drawn by showCourse, and goTencent later opens its target URL from that field.
 * joinTencentCourse sends a join request and, on success, marks the stored row as joined, updates
 * the button and posts an event on the app-wide bus. initActionBar reloads from the loading state,
 * and onDestroy cancels the pending load.
 */
package com.jalbevik.gsee.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.api.ApiCallback;
import com.jalbevik.gsee.api.NewCourseApi;
import com.jalbevik.gsee.model.response.BaseResponse;
import com.jalbevik.gsee.model.response.Course;
import com.jalbevik.gsee.model.response.User;
import com.jalbevik.gsee.ui.LoadingDialog2;
import com.jalbevik.gsee.ui.NewStatusLayout;
import com.jalbevik.gsee.utils.EventTracker;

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

public class TencentCourseActivity extends ShareActivity implements NewStatusLayout.RetryLoadDataListener {
    @Bind(R.id.content_layout) ScrollView contentLayout;
    @Bind(R.id.iv_course_img) ImageView mIvCourseImg;
    @Bind(R.id.tv_join_tencent_course) TextView mTvJoinTencentCourse;
    @Bind(R.id.tv_teacher_name) TextView mTvTeacherName;
    @Bind(R.id.tv_teacher_info) TextView mTvTeacherInfo;
    @Bind(R.id.tv_course_info) TextView mTvCourseInfo;
    @Bind(R.id.tv_course_catalog) TextView mTvCourseCatalog;
    @Bind(R.id.tv_course_name) TextView mTvCourseName;
    @Bind(R.id.status_layout) NewStatusLayout mStatusLayout;
    private String courseId;
    private String courseType;
    private NewCourseApi courseApi;
    private User user;
    private Course course;
    private ImageLoader imageLoader;
    /**
     * Held so onDestroy can cancel the load and stop its callbacks from touching views after the
     * activity is gone.
     */
    private Subscription courseSubscription;

    private void loadCourse() {
        // The request runs on a new thread and results come back on the main thread, where the
        // views are updated.
        courseSubscription = buildCourseRequest().onErrorResumeNext(new Func1<Throwable, Observable<? extends Course>>() {
            @Override public Observable<? extends Course> call(final Throwable throwable) {
                // The original error is passed on when no stored course matches, so the error
                // handler below still sees a RetrofitError and offers a retry.
                return Observable.create(new Observable.OnSubscribe<Course>() {
                    @Override public void call(Subscriber<? super Course> subscriber) {
                        // Fall back to the locally stored course when the request fails
                        if (loadCourseFromDb() != null) {
                            subscriber.onNext(loadCourseFromDb());
                        } else {
                            subscriber.onError(throwable);
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Course>() {
            @Override public void call(Course course) {
                // Stored for goTencent, which reads the target URL from it.
                TencentCourseActivity.this.course = course;
                mStatusLayout.showContent(contentLayout);
                showCourse(course);
            }
        }, new Action1<Throwable>() {
            @Override public void call(Throwable e) {
                // Every RetrofitError kind shows the retry view.
                if (e instanceof RetrofitError) {
                    mStatusLayout.showError(contentLayout);
                } else if (e instanceof com.jalbevik.gsee.exception.EmptyList) {
                    mStatusLayout.showEmpty(contentLayout, "没有该课程相关信息");
                } else {
                    // Any other error shows its message as a short toast, and the status layout
                    // keeps showing the loading view.
                    Toast.makeText(TencentCourseActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Returns the first stored Course whose courseId and type both match the intent's values, or
     * null when none does.
     */
    private Course loadCourseFromDb() {
        return new Select().from(Course.class).where("courseId=? and type=?", courseId, courseType)
                .executeSingle();
    }

    /**
     * Sends the user's session id and the course id, with the type passed to the API separately.
     * user must be set first, which onCreate does before loadCourse.
     */
    private Observable<Course> buildCourseRequest() {
        Map<String, String> param = new HashMap<>();
        param.put("sessionId", user.getSessionId());
        param.put("courseId", courseId);
        return courseApi.getUrlCourseDetail2(param, courseType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tencent_course);
        ButterKnife.bind(this);
        setLeftTitle("课程介绍");
        showBackButton();
        imageLoader = ImageLoader.getInstance();
        courseId = getIntent().getStringExtra("courseId");
        courseType = getIntent().getStringExtra("type");
        user = AppContext.getInstance().getAccount();
        courseApi = new NewCourseApi();
        // Loading is shown before the first request, so the content stays hidden until a course or
        // an error arrives.
        mStatusLayout.showLoading(contentLayout);
        mStatusLayout.setRetryLoadDataListener(this);
        loadCourse();
    }

    @Override
    protected void onDestroy() {
        if (courseSubscription != null) {
            courseSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Fills each text view from the course. The join button changes only when isSignupStr is 1;
     * otherwise it keeps its layout text and stays enabled.
     */
    private void showCourse(Course course) {
        imageLoader.displayImage(course.getImgUrl(), mIvCourseImg);
        mTvTeacherName.setText(course.getTeacherName());
        mTvCourseName.setText(course.getName());
        mTvTeacherInfo.setText(course.getTeacherInfo());
        mTvCourseInfo.setText(course.getIntroduce());
        mTvCourseCatalog.setText(course.getCourseDir());
        if (course.getIsSignupStr() == 1) {
            mTvJoinTencentCourse.setText("已加入");
            mTvJoinTencentCourse.setEnabled(false);
        }
    }

    @OnClick(R.id.tv_go_tencent)
    public void goTencent() {
        EventTracker.trackJumpLink(this);
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        // Opens the target URL with a plain VIEW intent, so whichever app handles that link
        // receives it.
        Uri content_url = Uri.parse(course.getTargetCourseUrl());
        intent.setData(content_url);
        startActivity(intent);
    }

    @OnClick(R.id.tv_join_tencent_course) public void joinTencentCourse() {
        EventTracker.trackSignupLink(this);
        final LoadingDialog2 dialog = LoadingDialog2.show(this, "加入中...", true, true, null);
        Map<String, String> param = new HashMap<>();
        param.put("sessionId", user.getSessionId());
        param.put("courseId", courseId);
        // Results are delivered on the main thread, where the dialog and the button are updated.
        courseApi.collectCourseUrl2(param, courseType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse>() {
            @Override
            public void call(BaseResponse baseResponse) {
                if (baseResponse != null && baseResponse.getResultCode() == 0) {
                    dialog.dismiss();
                    // Marking the stored row as joined keeps the database fallback in loadCourse
                    // in step, so a later offline load still shows the button as joined.
                    new Update(Course.class).set("isSignupStr=?", "1")
                            .where("courseId=? and type=?", courseId, courseType).execute();
                    mTvJoinTencentCourse.setText("已加入");
                    mTvJoinTencentCourse.setEnabled(false);
                    // Notify subscribers that the course was joined
                    ApiCallback.SuccessState state = new ApiCallback.SuccessState();
                    state.data = "buy";
                    // courseId must be numeric here; an id such as 42 is posted as count 42
                    // together with data buy.
                    state.count = Integer.parseInt(courseId);
                    AppContext.getInstance().getBus().post(state);
                } else {
                    dialog.dismiss();
                    Toast.makeText(TencentCourseActivity.this, "加入失败", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                dialog.dismiss();
                Toast.makeText(TencentCourseActivity.this, "加入失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Resets the status layout to loading and runs loadCourse again with a fresh request. The new
     * subscription replaces the old one in courseSubscription.
     */
    @Override public void initActionBar() {
        mStatusLayout.showLoading(contentLayout);
        loadCourse();
    }
}
