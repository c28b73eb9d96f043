/*
 * Pages through the questions of one exercise. Loader 0 finds the exercise's Practice row and then
 * starts loader 1 for that practice's questions, whose rows fill the shared questions list behind
 * the pager adapter. When either query returns nothing, the practice list is requested from the
 * server through PracticeApi. Each page change updates the position shown in the activity's type
 * label and broadcasts the stop-playback action.
 */
package com.jalbevik.gsee.fragments;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.activeandroid.content.ContentProvider;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.activities.PracticeDetialActivity;
import com.jalbevik.gsee.adapters.QuestionPagerAdapter;
import com.jalbevik.gsee.api.PracticeApi;
import com.jalbevik.gsee.model.request.QuestionListRequest;
import com.jalbevik.gsee.model.response.Practice;
import com.jalbevik.gsee.model.response.Question;
import com.jalbevik.gsee.ui.GifMovieView;
import com.talmevel.utils.LogUtil;

import java.util.ArrayList;

public class SelectDetialFragment extends Fragment implements
        LoaderManager.LoaderCallbacks<Cursor>,ViewPager.OnPageChangeListener {
    /**
     * One-based index of the page shown, used in the (current/total) label.
     */
    public int currentPosition = 1;
    /**
     * Size of the last loaded question list; 0 until loader 1 finishes.
     */
    public int questionCount = 0;
    @Bind(R.id.viewpager) ViewPager mViewPager;
    @Bind(R.id.loadingImagView) GifMovieView loadingImageView;
    private String exerciseId;
    private String title;
    private QuestionPagerAdapter pagerAdapter;
    /**
     * The same list instance is given to the pager adapter, so refilling it and notifying the
     * adapter updates the pages without a new adapter.
     */
    private ArrayList<Question> questions = new ArrayList<Question>();
    private PracticeDetialActivity detailActivity;
    private PracticeApi practiceApi;

    public SelectDetialFragment() {
    }


    public static SelectDetialFragment newInstance(String exerciseId, String title) {
        SelectDetialFragment fragment = new SelectDetialFragment();
        Bundle args = new Bundle();
        args.putString("id", exerciseId);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Loader 0 queries Practice rows by exciseid and loader 1 queries Question rows by the
        // practice id passed in args; any other id returns null.
        Loader<Cursor> cl = null;
        if (0 == id) {
            cl = new CursorLoader(getActivity(), ContentProvider.createUri(Practice.class, null),
                    null, "exciseid=?", new String[]{exerciseId}, null);
        } else if (1 == id) {
            String practiceId = args.getString("id");
            cl = new CursorLoader(getActivity(), ContentProvider.createUri(Question.class, null),
                    null, "practiceId=?", new String[]{practiceId}, null );
        }
        return cl;
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // A null or empty cursor from either loader triggers a server request, and the loading
        // animation stays visible.
        if (cursor != null && cursor.getCount()!=0) {
            loadingImageView.setVisibility(View.GONE);
            if (0 == loader.getId()) {
                // Only the first Practice row is used; the adapter is built with the still-empty
                // questions list, before loader 1 fills it.
                if (cursor.moveToFirst()) {
                    Practice practice = new Practice();
                    practice.loadFromCursor(cursor);
                    pagerAdapter = new QuestionPagerAdapter(getChildFragmentManager(),
                            questions, practice.getPracticeId(), exerciseId);
                    mViewPager.setAdapter(pagerAdapter);
                    Bundle args = new Bundle();
                    args.putString("id", practice.getPracticeId());
                    // restartLoader rather than initLoader, so a new practice id replaces any
                    // earlier query under id 1.
                    getLoaderManager().restartLoader(1, args, this);
                }
            } else if (1 == loader.getId()) {
                questions.clear();
                // Rewinding to -1 makes the loop start at the first row even if the cursor was
                // moved before, for example when the loader delivers it again.
                cursor.moveToPosition(-1);
                while (cursor.moveToNext()) {
                    Question question = new Question();
                    question.loadFromCursor(cursor);
                    questions.add(question);
                }
                if (pagerAdapter != null) {
                    pagerAdapter.notifyDataSetChanged();
                }
                // Read by onPageSelected, so the new total appears from the next page change on.
                questionCount = questions.size();
            }
        } else {
            loadQuestions(exerciseId);
        }
    }

    /**
     * The argument becomes the request's question course id, while the activity's courseId goes to
     * the API call separately; practiceApi and detailActivity must already be set by onCreateView.
     */
    public void loadQuestions(String courseId) {
        QuestionListRequest request = new QuestionListRequest();
        request.setSessionId(AppContext.getInstance().getAccount().getSessionId());
        request.setQuestionCourseId(courseId);
        practiceApi.loadPracticeList(request, detailActivity.courseId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        exerciseId = getArguments().getString("id");
        title = getArguments().getString("title");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_practice_detial,
                container, false);
        ButterKnife.bind(this, rootView);
        practiceApi = new PracticeApi(getActivity());
        // create questions
        mViewPager.setOffscreenPageLimit(20);
        mViewPager.setOnPageChangeListener(this);
        detailActivity = (PracticeDetialActivity) getActivity();
        loadingImageView.setVisibility(View.VISIBLE);
        // Loader 0 starts the chain that loader 1 continues in onLoadFinished.
        getLoaderManager().initLoader(0, null, this);
        return rootView;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int position, float arg1, int arg2) {
        LogUtil.d("内层onPageScrolled" + position);
    }


    @Override
    public void onPageSelected(int position) {
        // Pager positions start at 0 and the label counts from 1: position 2 of 10 questions shows
        // (3/10).
        currentPosition = position + 1;
        detailActivity.typeTextView.setText(detailActivity.currentTypeName + "(" + currentPosition + "/" + questionCount + ")");
        Intent intent = new Intent("com.jalbevik.play.stop");
        // Every PracticeItemFragment with a registered receiver gets this, offscreen pages
        // included, and stops its player if it is playing.
        getActivity().sendBroadcast(intent);
    }
}
