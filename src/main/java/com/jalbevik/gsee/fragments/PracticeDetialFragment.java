/*
 * Shows one practice type's questions as pages in a ViewPager. The questions come from the local
 * Practice table through a CursorLoader filtered by the exercise id. When that table has no rows
 * for the id, it asks PracticeApi to fetch the question list. Loaded rows are copied into a list
 * that the pager adapter shares, and page changes update a "Name(current/total)" title on the host
 * PracticeDetialActivity. It registers with the app's Otto bus while resumed.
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
import com.squareup.otto.Bus;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.activities.PracticeDetialActivity;
import com.jalbevik.gsee.adapters.PracticePagerAdapter;
import com.jalbevik.gsee.api.PracticeApi;
import com.jalbevik.gsee.model.request.QuestionListRequest;
import com.jalbevik.gsee.model.response.Practice;
import com.jalbevik.gsee.ui.GifMovieView;

import java.util.ArrayList;

public class PracticeDetialFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>, ViewPager.OnPageChangeListener {

    @Bind(R.id.viewpager) ViewPager mViewPager;
    @Bind(R.id.loadingImagView) GifMovieView loadingImageView;
    private PracticePagerAdapter pagerAdapter;
    private PracticeApi practiceApi;

    private String type;//练习类型
    private Bus eventBus;
    private ArrayList<Practice> practices = new ArrayList<>();
    private String exerciseId;
    /**
     * One-based index of the shown question; onPageSelected sets it to the pager position plus
     * one.
     */
    public int currentPage = 1;//当前显示第几道题?
    public int practiceCount = 0;//这种类型下有多少道题
    /**
     * Index of this fragment among its siblings; only the fragment at index 0 writes the title
     * when its data loads.
     */
    private int position;//该页的位置

    private PracticeDetialActivity practiceActivity;


    /**
     * The id, type and position go into arguments, so onCreate can read them back if the fragment
     * is recreated.
     */
    public static PracticeDetialFragment newInstance(String id, String type, int position) {
        PracticeDetialFragment fragment = new PracticeDetialFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("type", type);
        bundle.putInt("position", position);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        // Queries Practice rows whose exciseid column equals exerciseId, read in onCreate before
        // the loader starts.
        return new CursorLoader(getActivity(),
                ContentProvider.createUri(Practice.class, null),
                null,
                "exciseid=?",
                new String[]{exerciseId},
                null);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {

        if (cursor == null || cursor.getCount() == 0) {// 数据没有准备好，请求题目列表
            requestQuestionList(exerciseId);
        } else {
            loadingImageView.setVisibility(View.GONE);
            // The list is the same object the adapter received, so it is refilled in place rather
            // than replaced.
            practices.clear();
            // Rewinding to before the first row lets moveToNext visit every row, also on a re-delivered cursor.
            cursor.moveToPosition(-1);
            while (cursor.moveToNext()) {
                Practice p = new Practice();
                p.loadFromCursor(cursor);
                practices.add(p);
            }
            // With 12 loaded rows at the first page, the title becomes "Name(1/12)"; practiceCount
            // is set just after the adapter is notified.
            pagerAdapter.notifyDataSetChanged();
            practiceCount = practices.size();
            if (position == 0) {
                practiceActivity.typeTextView.setText(practiceActivity
                        .currentTypeName
                        + "("
                        + currentPage
                        + "/"
                        + practiceCount
                        + ")");
            }
        }
    }

    /*
          * 读取某一种类型练习题列表
          */
    public void requestQuestionList(String qpId) {
        QuestionListRequest request = new QuestionListRequest();
        request.setSessionId(AppContext.getInstance().getUserInfo().getSessionId());
        request.setQuestionCourseId(qpId);

        practiceApi.loadPracticeList(request, practiceActivity.courseId);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        exerciseId = getArguments().getString("id");
        type = getArguments().getString("type");
        position = getArguments().getInt("position");
        eventBus = AppContext.getInstance().getBus();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_practice_detial, container, false);
        ButterKnife.bind(this, view);
        // The API, adapter and host reference are created here, so they exist before initLoader
        // and any callback that uses them.
        practiceApi = new PracticeApi(getActivity());
        pagerAdapter = new PracticePagerAdapter(getChildFragmentManager(), practices, type, exerciseId);
        // Keeps up to 20 pages on each side of the current one alive instead of recreating them.
        mViewPager.setOffscreenPageLimit(20);
        mViewPager.setOnPageChangeListener(this);
        mViewPager.setAdapter(pagerAdapter);
        // Assigned before initLoader, because onLoadFinished writes the activity's title through
        // this reference.
        practiceActivity = (PracticeDetialActivity) getActivity();
        loadingImageView.setVisibility(View.VISIBLE);
        getLoaderManager().initLoader(0, null, this);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPageSelected(int position) {
        // Pager positions are zero-based, so position 2 with 12 questions shows "(3/12)"; every
        // page change also broadcasts the com.jalbevik.play.stop action.
        currentPage = position + 1;
        practiceActivity.typeTextView.setText(practiceActivity.currentTypeName + "(" + currentPage + "/" + practiceCount + ")");
        Intent intent = new Intent("com.jalbevik.play.stop");
        getActivity().sendBroadcast(intent);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float position0ffset, int position0ffsetPixels) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the register in onResume, so the fragment receives bus events only while
        // resumed.
        eventBus.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        eventBus.register(this);
    }

}
