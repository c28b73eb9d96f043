/*
 * Loads the exercise tree for the signed-in user's exam type as one unpaged list. fetchData sends
 * the session, the exam type and a fixed client version of "20" through PracticeApi. getCachedData
 * returns stored Exercises rows whose type equals that exam type. onCreate must run first, because
 * both methods read currentUser.
 */
package com.jalbevik.gsee.fragments;

import android.os.Bundle;

import com.activeandroid.query.Select;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.adapters.PractiseIntermediary;
import com.jalbevik.gsee.api.PracticeApi;
import com.jalbevik.gsee.model.request.CourseTreeRequest;
import com.jalbevik.gsee.model.response.Exercises;
import com.jalbevik.gsee.model.response.User;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PractiseListFragment extends BaseListFragment {
    private PracticeApi practiceApi;
    private User currentUser;

    @Override
    protected void setupAdapter() {
        footerConfig = new PractiseIntermediary(getActivity(), items);
    }

    @Override
    protected Observable<List<Exercises>> fetchData() {
        // The request carries no page number, which fits with canLoadMore being set to false in
        // onCreate.
        CourseTreeRequest request = new CourseTreeRequest();
        request.setSessionId(currentUser.getSessionId());
        request.setExamType(currentUser.getExamType());
        request.setClientVersion("20");
        return practiceApi.fetchCourseTree(request).
                subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    protected List<Exercises> getCachedData() {
        return new Select().from(Exercises.class).where("type=?", currentUser.getExamType()).execute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is set after super.onCreate, so this value is the one in place when onCreate
        // returns.
        canLoadMore = false;
        currentUser = AppContext.getInstance().getAccount();
        practiceApi = new PracticeApi(getActivity());
    }
}
