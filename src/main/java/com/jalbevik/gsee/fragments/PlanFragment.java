/*
 * Shows the study plan of one course: groups of tasks, each holding class rooms, listed in a
 * recycler view. onCreate reads the course id, creates the API client and registers on the event
 * bus. onCreateView binds views, shows the loading state and starts loadCourse. loadCourse fetches
 * the course detail on an io thread and delivers it on the main thread, falling back to the course
 * cached in the local database when the request fails. The course, planGroups and adapter it sets
 * are shared with two bus handlers: one marks a sign-up, the other recomputes a group's average
 * progress when a room's progress changes.
 */
package com.jalbevik.gsee.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.adapters.PlanAdapter;
import com.jalbevik.gsee.api.ApiCallback;
import com.jalbevik.gsee.api.NewCourseApi;
import com.jalbevik.gsee.event.RoomProgressEvent;
import com.jalbevik.gsee.model.response.ClassRoom;
import com.jalbevik.gsee.model.response.Course;
import com.jalbevik.gsee.model.response.PlanCourseGroup;
import com.jalbevik.gsee.model.response.PlanCourseTask;
import com.jalbevik.gsee.ui.NewStatusLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 计划课程详情
 */
public class PlanFragment extends Fragment {

    /**
     * Both fields are filled by the generated binder when ButterKnife.bind runs in onCreateView.
     */
    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @Bind(R.id.statusLayout)
    NewStatusLayout mStatusLayout;
    private PlanAdapter adapter;
    private String courseId;
    private NewCourseApi courseApi;
    private Course course;
    private Bus bus;
    /**
     * Created in onCreateView and handed to each new PlanAdapter, so updates to its groups show
     * after notifyDataSetChanged.
     */
    private List<PlanCourseGroup> planGroups;

    /**
     * The id is stored under "courseId", the key onCreate reads it back from.
     */
    public static Fragment newInstance(String courseId) {
        Fragment fragment = new PlanFragment();
        Bundle args = new Bundle();
        args.putString("courseId", courseId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sends the course id with the current account's session id. Each success replaces planGroups'
     * contents and installs a new adapter.
     */
    private void loadCourse() {
        Map<String, String> maps = new HashMap<>();
        maps.put("courseId", courseId);
        maps.put("sessionId", AppContext.getInstance().getAccount().getSessionId());
        courseApi.getPlanCourseDetail2(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(createErrorFallback())
                .subscribe(new Subscriber<Course>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(Course course) {
                        // Kept so signUpSuccess can change the sign-up flag and count of the shown
                        // course.
                        PlanFragment.this.course = course;
                        mStatusLayout.showContent(mRecyclerView);
                        // Clearing and refilling keeps planGroups the same list instance that
                        // updateProgress walks.
                        planGroups.clear();
                        planGroups.addAll(course.getPlanCourseGroups());
                        // planGroups gains entries only here, right before the adapter is set, so
                        // a non-empty planGroups means adapter is not null.
                        adapter = new PlanAdapter(getActivity(), planGroups, PlanFragment.this.course);
                        mRecyclerView.setAdapter(adapter);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Upstream errors are taken over by the fallback, so errors reach here
                        // only from it, such as EmptyList when no course is cached.
                        showError(e);
                    }
                });
    }

    // When the request fails, fall back to the course cached in the local database.
    private Func1<Throwable, Observable<? extends Course>> createErrorFallback() {
        return new Func1<Throwable, Observable<? extends Course>>() {
            @Override
            public Observable<? extends Course> call(Throwable throwable) {
                // Logs the original failure before it is replaced by the database lookup.
                com.talmevel.utils.LogUtil.i("onErrorResumeNext" + throwable);
                return Observable.create(new Observable.OnSubscribe<Course>() {
                    @Override
                    public void call(Subscriber<? super Course> subscriber) {
                        // onErrorResumeNext sits after observeOn, so this lookup runs on the main
                        // thread that delivered the error. The groups are stored apart from the
                        // course and attached here; with no stored course the EmptyList error
                        // makes showError show the empty state.
                        Course c = new Select().from(Course.class).where("courseId=?", courseId).executeSingle();
                        // Groups are read by the same courseId and may be an empty list even when
                        // the course row exists.
                        List<PlanCourseGroup> lst = new Select().from(PlanCourseGroup.class).where("courseId=?", courseId).execute();
                        if (c != null) {
                            c.setPlanCourseGroups(lst);
                            subscriber.onNext(c);
                        } else {
                            subscriber.onError(new com.jalbevik.gsee.exception.EmptyList());
                        }
                    }
                });
            }
        };
    }

    /**
     * A network RetrofitError shows the error view; a RetrofitError of another kind leaves the
     * current view unchanged.
     */
    protected void showError(Throwable e) {
        if (e instanceof RetrofitError) {
            if (((RetrofitError) e).getKind() == RetrofitError.Kind.NETWORK) {
                mStatusLayout.showError(mRecyclerView);
            }
        } else if (e instanceof com.jalbevik.gsee.exception.EmptyList) {
            // EmptyList, raised by the fallback when nothing is cached, shows the empty state with
            // a "no data" message.
            mStatusLayout.showEmpty(mRecyclerView, "没有数据");
        } else {
            // Any other error appears only as a short toast of its message.
            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the id that newInstance put into the arguments.
        courseId = getArguments().getString("courseId");
        courseApi = new NewCourseApi();
        bus = AppContext.getInstance().getBus();
        // Registered here and unregistered in onDestroy, so events keep arriving while the view is
        // recreated.
        bus.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_plan, container, false);
        ButterKnife.bind(this, view);
        // Created before loadCourse, so onNext always has a list to clear.
        planGroups = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Loading stays visible until onNext shows content or showError switches the state.
        mStatusLayout.showLoading(mRecyclerView);
        loadCourse();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        bus.unregister(this);
    }

    @Subscribe
    public void signUpSuccess(ApiCallback.SuccessState state) {
        // Applies only to a "buy" success whose count equals this course's id. It sets the sign-up
        // flag to 1 and adds one to the user count, e.g. 10 becomes 11.
        if ("buy".equals(state.data) && course != null && course.getCourseId() == state.count) {
            course.setIsSignupStr(1);
            course.setSignUpUserCount(course.getSignUpUserCount() + 1);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Walks every group's tasks and rooms. It sets the event's progress on the room with a
     * matching id, then averages the progress of all rooms in that group.
     */
    @Subscribe
    public void updateProgress(RoomProgressEvent event) {
        if (planGroups.size() > 0) {
            for (PlanCourseGroup group : planGroups) {
                boolean isUpdated = false;
                int sumPrograss = 0, count = 0;
                List<PlanCourseTask> tasks = group.getChildItemList();
                if (tasks != null && tasks.size() > 0) {
                    for (PlanCourseTask task : tasks) {
                        List<ClassRoom> rooms = task.getRoomList();
                        if (rooms != null && rooms.size() > 0) {
                            for (ClassRoom room : rooms) {
                                // count includes every room in the group, so the average is taken
                                // over all rooms and not only over updated ones.
                                count++;
                                if (room != null && room.getRoomId().equals(event.getRoomId())) {
                                    room.setLearningProgress(event.getProgress());
                                    isUpdated = true;
                                }
                                sumPrograss += room.getLearningProgress();
                            }
                        }
                    }
                }
                if (isUpdated) {
                    // count is at least 1 here because a match only happens after count++. Integer
                    // division truncates: rooms at 100 and 55 give 155 / 2 = 77.
                    int learningProgress = sumPrograss / count;
                    // Persisting the average lets the database fallback in createErrorFallback
                    // show the updated progress.
                    new Update(PlanCourseGroup.class)
                            .set("learningProgress=?", learningProgress)
                            .where("planGroupId=?", group.getPlanGroupId())
                            .execute();
                    group.setLearningProgress(learningProgress);
                    // Refreshes the list once for each group that changed.
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
