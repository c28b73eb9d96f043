/*
 * Loads the signed-in user's courses as a paged list. fetchData asks NewCourseApi for ten courses
 * per page, and getCachedData reads stored Course rows whose type column is 2. onCreate sets
 * currentUser and courseApi, so it must run before fetchData, which dereferences both.
 */
package com.jalbevik.gsee.fragments;

import android.os.Bundle;

import com.activeandroid.query.Select;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.adapters.CourseListIntermediary;
import com.jalbevik.gsee.api.NewCourseApi;
import com.jalbevik.gsee.model.response.Course;
import com.jalbevik.gsee.model.response.User;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CourseListFragment2 extends BaseListFragment {
    private User currentUser;
    private NewCourseApi courseApi;

    @Override
    protected void setupAdapter() {
        footerConfig = new CourseListIntermediary(getActivity(),items, 3);
    }

    @Override
    protected Observable<List<Course>> fetchData() {
        Map<String, String> map = new HashMap<>();
        map.put("sessionId", currentUser.getSessionId());
        // The page number is one past pageCount. The expression groups as (pageCount + 1) + "", so
        // a pageCount of 0 sends pageNo "1".
        map.put("pageNo", pageCount + 1 + "");
        map.put("pageSize", "10");
        // The request runs on a new background thread, and its result is delivered on the Android
        // main thread.
        return courseApi.getMyCourseList2(map).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    protected List<Course> getCachedData() {
        return new Select().from(Course.class).where("type=2").execute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        courseApi = new NewCourseApi();
        currentUser = AppContext.getInstance().getAccount();
        swipeEnabled = false;
    }
}
