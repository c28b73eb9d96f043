/*
 * Shows a course library: a four-column grid of course tags above a course list fragment, inside a
 * scrolling layout. onCreate binds the views, reads the account and creates the API before calling
 * initViews. initViews installs the fragment, links the scroll listener, starts loading tags and
 * attaches the grid adapter. Tags are requested from the server for the account's exam type. If
 * that request fails, the stored CourseTag rows for the exam type are used instead, and either way
 * the shared courseTags list is refilled on the main thread.
 */
package com.jalbevik.gsee.activities;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.activeandroid.query.Select;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.adapters.CourseTagAdapter;
import com.jalbevik.gsee.api.NewCourseApi;
import com.jalbevik.gsee.fragments.CourseListFragment;
import com.jalbevik.gsee.model.response.CourseTag;
import com.jalbevik.gsee.model.response.User;
import com.jalbevik.gsee.ui.NewStatusLayout;
import com.jalbevik.gsee.ui.ScrollableLayout;
import com.jalbevik.gsee.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CourseLibraryActivity extends ShareActivity {

    @Bind(R.id.id_stickynavlayout_topview)
    RelativeLayout tagView;
    @Bind(R.id.rv_course_tag) RecyclerView mRvCourseTag;
    @Bind(R.id.scroll_layout) ScrollableLayout mScrollLayout;
    @Bind(R.id.status_layout) NewStatusLayout mStatusLayout;


    private CourseTagAdapter tagAdapter;
    /**
     * The adapter is built around this same list instance, so each load refills it in place with
     * clear and addAll rather than replacing it.
     */
    private ArrayList<CourseTag> courseTags = new ArrayList<>();
    private NewCourseApi courseApi;
    private User user;


    private void loadCourseTags(){
        addSubscription(courseApi.getCourseTagList2(user.getExamType())
                .onErrorResumeNext(Observable.create(new Observable.OnSubscribe<List<CourseTag>>() {
                    @Override
                    public void call(Subscriber<? super List<CourseTag>> subscriber) {
                        subscriber.onNext(queryCourseTags());
                    }
                }))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<CourseTag>>() {
                    @Override
                    public void call(List<CourseTag> tags) {
                        courseTags.clear();
                        courseTags.addAll(tags);
                        // Resizes tagView for the new number of tags before the adapter redraws
                        // the grid.
                        AppUtils.setGridItemHeight(tagView, courseTags.size(), CourseLibraryActivity.this);
                        tagAdapter.notifyDataSetChanged();
                    }
                }));

    }

    private List<CourseTag> queryCourseTags() {
        return new Select().from(CourseTag.class)
                .where("examType=?", getCurrentUser().getExamType())
                .execute();
    }


    private void initViews() {

        CourseListFragment courseListFragment = new CourseListFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.course_container,courseListFragment).commit();

        mScrollLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                // Parallax: the tag grid moves down by half the scroll offset. At currentY 200 it
                // is shifted by 100, so it appears to scroll at half speed.
                mRvCourseTag.setTranslationY((float) (0.5 * currentY));
            }
        });
        mScrollLayout.getHelper().setScrollableContainer(courseListFragment);

        // Loading starts before tagAdapter is assigned. This works because results are delivered
        // through the main-thread scheduler, and they cannot run until this method, already on the
        // main thread, has returned.
        loadCourseTags();
        tagAdapter = new CourseTagAdapter(CourseLibraryActivity.this,courseTags);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,4);
        mRvCourseTag.setLayoutManager(gridLayoutManager);
        mRvCourseTag.setAdapter(tagAdapter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_course_library);
        ButterKnife.bind(this);

        showBackButton();
        setLeftTitle("课程库");

        // user must be set before initViews, because loadCourseTags reads its exam type.
        user = AppContext.getInstance().getAccount();
        courseApi = new NewCourseApi();

        initViews();

    }

}
