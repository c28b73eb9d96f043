/*
 * Shows, for one exam type, a header with an ad carousel and two navigation rows above a paged
 * list of recommended courses. onCreate reads the exam type and sets up the API, user and
 * subscription container. onCreateView binds views, builds the header and adapters, then starts
 * two parallel requests, ads and the first course page, each falling back to the local database.
 * The loading screen lifts only after both requests have reported, and scrolling near the end
 * fetches further pages. Otto bus events later change matching courses in place, and the lifecycle
 * methods cancel pending requests.
 */
package com.jalbevik.gsee.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.activeandroid.query.Select;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.activities.CourseLibraryActivity;
import com.jalbevik.gsee.activities.MyCourseActivity;
import com.jalbevik.gsee.adapters.AdvertisePagerAdapter;
import com.jalbevik.gsee.adapters.CourseListIntermediary;
import com.jalbevik.gsee.api.ApiCallback;
import com.jalbevik.gsee.api.NewCourseApi;
import com.jalbevik.gsee.event.IndexedLabel;
import com.jalbevik.gsee.exception.EmptyList;
import com.jalbevik.gsee.listener.EndlessScrollListener;
import com.jalbevik.gsee.model.response.Advertises;
import com.jalbevik.gsee.model.response.Course;
import com.jalbevik.gsee.model.response.User;
import com.jalbevik.gsee.ui.AutoScrollViewPager;
import com.jalbevik.gsee.ui.CircleIndicator;
import com.jalbevik.gsee.ui.NewStatusLayout;
import com.jalbevik.gsee.ui.adapter.HeaderFooterAdapter;
import com.jalbevik.gsee.utils.EventTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CourseFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the exam type and onCreate reads it back.
     */
    private static final String PRE_EXAM_TYPE = "examType";
    @Bind(R.id.rv_recommand_course)
    RecyclerView mRvRecommandCourse;
    @Bind(R.id.status_layout)
    NewStatusLayout mStatusLayout;
    @Bind(R.id.content_layout)
    LinearLayout mContentLayout;

    private CourseListIntermediary courseListAdapter;
    private HeaderFooterAdapter headerAdapter;
    private View loadMoreView;
    private AdvertisePagerAdapter adPagerAdapter;
    private NewCourseApi courseApi;
    private Bus bus;
    private User user;
    private CompositeSubscription subscriptions;

    private List<Advertises> advertises = new ArrayList<>();
    private List<Course> courses = new ArrayList<>();
    /**
     * Set by both the success and the error callback of its request in loadData.
     * showContentIfLoaded needs both flags true before leaving the loading state.
     */
    private boolean adsLoaded;
    private boolean coursesLoaded;
    private String examType;
    /**
     * Allows only one load-more request at a time. It is cleared when a request starts, set again
     * on its success or error, and reset in onDestroyView, where clearing subscriptions drops a
     * pending request before either callback can run.
     */
    private boolean canLoadMore = true;

    /**
     * onCreate reads the exam type through getArguments, so the fragment has to be created here
     * and not with the bare constructor.
     */
    public static Fragment newInstance(String exam) {
        CourseFragment fragment = new CourseFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PRE_EXAM_TYPE, exam);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initViews() {
        // The loading state stays up until showContentIfLoaded switches to content after both
        // initial requests finish.
        mStatusLayout.showLoading(mContentLayout);

        loadMoreView = View.inflate(getActivity(), R.layout.layout_load_more_bottom, null);
        headerView = View.inflate(getActivity(), R.layout.layout_course_fragment_header, null);
        adViewPager = (AutoScrollViewPager) headerView.findViewById(R.id.viewpager);
        adIndicator = (CircleIndicator) headerView.findViewById(R.id.indicator);
        adLayout = (FrameLayout) headerView.findViewById(R.id.adLayout);
        divider = headerView.findViewById(R.id.divider);
        courseLibraryLayout = (LinearLayout) headerView.findViewById(R.id.rl_course_library);
        myCourseLayout = (LinearLayout) headerView.findViewById(R.id.rl_my_course);

        // The adapter wraps the same courses list that the callbacks and bus handlers change. They
        // mutate that list in place and then notify headerAdapter instead of replacing it.
        courseListAdapter = new CourseListIntermediary(getActivity(), courses, 1);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        headerAdapter = new HeaderFooterAdapter(layoutManager, courseListAdapter);
        // The header is part of the RecyclerView's items, so it scrolls with the list and is
        // hidden whenever the RecyclerView is.
        headerAdapter.addHeaderView(headerView);
        mRvRecommandCourse.setLayoutManager(layoutManager);
        mRvRecommandCourse.setAdapter(headerAdapter);
        mRvRecommandCourse.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page) {
                // The page argument is ignored; the page number comes from currentPage inside
                // requestCoursePage.
                if (hasMorePages() && canLoadMore) {
                    // Cleared before the request starts so that scroll callbacks arriving during
                    // the request do nothing. The footer is added only when absent, to avoid
                    // adding the spinner twice.
                    canLoadMore = false;
                    if (!headerAdapter.hasFooterView()) {
                        headerAdapter.addFooterView(loadMoreView);
                    }
                    loadMoreCourses();
                }
            }
        });

        courseLibraryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCourseLibrary();
            }
        });
        myCourseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMyCourse();
            }
        });
    }

    private void loadData() {
        // Cached ads from the local database, or an error when there are none
        Subscription adsSubscription = courseApi.getCourseAdList2(examType)
                .onErrorResumeNext(Observable.create(new Observable.OnSubscribe<List<Advertises>>() {
                    @Override
                    public void call(Subscriber<? super List<Advertises>> subscriber) {
                        // Each call runs a fresh database query. A null or empty result becomes an
                        // EmptyList error, which reaches the error callback below.
                        if (queryAdvertisesFromDb() != null
                                && queryAdvertisesFromDb().size() > 0) {
                            subscriber.onNext(queryAdvertisesFromDb());
                        } else {
                            subscriber.onError(new EmptyList());
                        }
                    }
                }))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Advertises>>() {
                    @Override
                    public void call(List<Advertises> advertiseses) {
                        // The field keeps a copy, while the pager adapter gets the received list
                        // itself.
                        advertises.clear();
                        advertises.addAll(advertiseses);
                        adPagerAdapter = new AdvertisePagerAdapter(getChildFragmentManager(), advertiseses);
                        adViewPager.setAdapter(adPagerAdapter);
                        adViewPager.startAutoScroll(6);
                        adViewPager.setInterval(5000);
                        adViewPager.setCycle(true);
                        adIndicator.setViewPager(adViewPager);
                        adLayout.setVisibility(View.VISIBLE);
                        adsLoaded = true;
                        showContentIfLoaded();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // When neither the network nor the cache yields ads, the ad frame is
                        // hidden. The flag is still set so the loading screen does not wait
                        // forever.
                        adLayout.setVisibility(View.GONE);
                        adsLoaded = true;
                        showContentIfLoaded();
                    }
                });
        subscriptions.add(adsSubscription);

        // Cached recommended courses from the local database, or an error when there are none
        Subscription coursesSubscription = requestCoursePage()
                .onErrorResumeNext(Observable.create(new Observable.OnSubscribe<List<Course>>() {
                    @Override
                    public void call(Subscriber<? super List<Course>> subscriber) {
                        if (queryCoursesFromDb() != null
                                && queryCoursesFromDb().size() > 0) {
                            subscriber.onNext(queryCoursesFromDb());
                        } else {
                            subscriber.onError(new EmptyList());
                        }
                    }
                }))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Course>>() {
                    @Override
                    public void call(List<Course> courseList) {
                        // Set to 1 whether the list came from the network, which requested pageNo
                        // 1, or from the database. Either way the next load-more asks for pageNo
                        // 2.
                        currentPage = 1;
                        courses.clear();
                        courses.addAll(courseList);
                        headerAdapter.notifyDataSetChanged();
                        mRvRecommandCourse.setVisibility(View.VISIBLE);
                        divider.setVisibility(View.VISIBLE);

                        coursesLoaded = true;
                        showContentIfLoaded();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        // Hiding the RecyclerView also hides the header with the ads and
                        // navigation rows, because the header lives inside it.
                        mRvRecommandCourse.setVisibility(View.GONE);
                        divider.setVisibility(View.GONE);

                        coursesLoaded = true;
                        showContentIfLoaded();
                    }
                });
        subscriptions.add(coursesSubscription);
    }

    /**
     * Unlike loadData this has no database fallback. On error currentPage stays unchanged, so the
     * next scroll retries the same page.
     */
    private void loadMoreCourses() {
        Subscription subscription = requestCoursePage()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Course>>() {
                    @Override
                    public void call(List<Course> courseList) {
                        canLoadMore = true;
                        if (headerAdapter.hasFooterView()) {
                            headerAdapter.removeFooterView(loadMoreView);
                        }
                        // Incremented only after a successful response. For example, currentPage 1
                        // requests pageNo 2, and success moves it to 2.
                        currentPage++;
                        courses.addAll(courseList);
                        headerAdapter.notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        canLoadMore = true;
                        if (headerAdapter.hasFooterView()) {
                            headerAdapter.removeFooterView(loadMoreView);
                        }
                        Toast.makeText(getActivity(), "没有更多数据", Toast.LENGTH_SHORT).show();
                    }
                });
        subscriptions.add(subscription);
    }

    // A first page with fewer than 10 courses means there is nothing more to load
    private boolean hasMorePages() {
        // Trace: with currentPage 1 and 7 courses this returns false, and with 10 courses it
        // returns true. With currentPage 0 or 2 and above it always returns true, so further
        // loading then ends only when a request errors.
        return currentPage != 1 || courses == null || courses.size() >= 10;
    }

    /**
     * Called from all four loadData callbacks; whichever request reports second switches the
     * layout to content.
     */
    private void showContentIfLoaded() {
        if (adsLoaded && coursesLoaded) {
            mStatusLayout.showContent(mContentLayout);
        }
    }


    /**
     * ActiveAndroid query used only as the fallback when the network ad request errors.
     */
    private List<Advertises> queryAdvertisesFromDb() {
        return new Select()
                .from(Advertises.class)
                .where("examType=?", examType)
                .execute();
    }

    private List<Course> queryCoursesFromDb() {
        // Besides the exam type, this keeps only rows whose type column is the string "1".
        return new Select()
                .from(Course.class)
                .where("examType=? and type=?", examType, "1")
                .execute();
    }

    /**
     * The parameters are built from state at call time. pageNo is currentPage + 1, so the page
     * requested depends on when this runs. pageSize 10 matches the threshold in hasMorePages. user
     * must be non-null here because its session id is read.
     */
    private Observable<List<Course>> requestCoursePage() {
        Map params = new HashMap();
        params.put("sessionId", user.getSessionId());
        params.put("examType", examType);
        params.put("pageNo", (currentPage + 1) + "");
        params.put("pageSize", 10 + "");

        return courseApi.getRecommendCourseList2(params)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Records the tracking event before opening the course library screen.
     */
    public void openCourseLibrary() {
        EventTracker.trackEnterCourse(getActivity());
        startActivity(new Intent(getActivity(), CourseLibraryActivity.class));
    }

    /**
     * Records the tracking event before opening the user's course screen.
     */
    public void openMyCourse() {
        EventTracker.trackMyCourses(getActivity());
        startActivity(new Intent(getActivity(), MyCourseActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered only in onDestroy, so bus events are still handled
        // between onDestroyView and onDestroy. The handlers touch only courses and headerAdapter,
        // which are not cleared with the view.
        bus = AppContext.getInstance().getBus();
        bus.register(this);
        // examType feeds both the network parameters and the database queries.
        examType = getArguments().getString(PRE_EXAM_TYPE);

        courseApi = new NewCourseApi();
        user = AppContext.getInstance().getAccount();
        // The subscriptions container is created only once; onDestroyView clears it and onDestroy
        // unsubscribes it.
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
    }


    /**
     * Header views are found by id in initViews, because they live in the separately inflated
     * header. ButterKnife.unbind does not clear them.
     */
    AutoScrollViewPager adViewPager;
    CircleIndicator adIndicator;
    private View headerView;
    FrameLayout adLayout;
    View divider;
    LinearLayout courseLibraryLayout;
    LinearLayout myCourseLayout;
    /**
     * Number of the last page merged into courses; it is 0 before the first load.
     */
    public int currentPage = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Order matters: binding must come first because initViews uses the bound fields.
        // initViews must run before loadData because the callbacks use headerAdapter, adViewPager,
        // adLayout and divider.
        View rootView = inflater.inflate(R.layout.fragment_course, container, false);
        ButterKnife.bind(this, rootView);
        initViews();
        loadData();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscriptions != null) {
            // Unsubscribing, unlike clear, also makes the container unsubscribe anything added to
            // it later.
            subscriptions.unsubscribe();
        }
        bus.unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (subscriptions != null) {
            // Clearing cancels pending requests so their callbacks do not touch views that unbind
            // is about to release. The container stays usable for the next onCreateView.
            subscriptions.clear();
        }
        canLoadMore = true;
        ButterKnife.unbind(this);
    }

    @Subscribe
    public void soldOut(IndexedLabel indexedLabel) {
        if (indexedLabel != null) {
            for (Course course : courses) {
                if (course.getCourseId() == indexedLabel.getIndex()) {
                    course.setBuyButtonStatus("已售罄");
                    headerAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Subscribe
    public void signUpSuccess(ApiCallback.SuccessState successState) {
        if ("signup".equals(successState.data)) {
            for (Course course : courses) {
                if (course.getCourseId() == successState.count) {
                    // Marks the course as signed up and raises its count locally, without fetching
                    // from the server again.
                    course.setIsSignupStr(1);
                    course.setSignUpUserCount(course.getSignUpUserCount() + 1);
                    headerAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Subscribe
    public void orderSucess(ApiCallback.SuccessState successState) {
        if ("order".equals(successState.data)) {
            for (Course course : courses) {
                if (course.getCourseId() == successState.count) {
                    // Only the buy status text changes; no counters are touched for an order.
                    course.setBuyStatus("预约成功");
                    headerAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Subscribe
    public void paySuccess(ApiCallback.SuccessState successState) {
        if ("buy".equals(successState.data)) {
            for (Course course : courses) {
                if (course.getCourseId() == successState.count) {
                    // A message of "3" takes the purchase path; any other message, including null,
                    // is treated as a sign-up.
                    if ("3".equals(successState.message)) {
                        course.setBuyStatus("去观看");
                        // The count is stored as a string, so it goes through Integer.parseInt,
                        // which throws on non-numeric text. For example, "49" becomes "50".
                        course.setBuyUserNums(String.valueOf(Integer.parseInt(course.getBuyUserNums()) + 1));
                        // Compares strings: a limit of "50" and a new count of "50" switch the
                        // button to "已售罄", while "050" would not match.
                        if (course.getSignUpUserLimit().equals(course.getBuyUserNums())) {
                            course.setBuyButtonStatus("已售罄");
                        }
                    } else {
                        course.setIsSignupStr(1);
                        course.setSignUpUserCount(course.getSignUpUserCount() + 1);
                    }
                    // Refreshes after each matching course, whichever branch ran.
                    headerAdapter.notifyDataSetChanged();
                }
            }
        }
    }

}
