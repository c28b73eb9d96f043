/*
 * Shows the home screen for one exam type: a cycling advert pager, a grid of word-study periods
 * and a list of courses, all inside one scroll view. onCreate builds the API client and injects
 * the type argument. onCreateView then binds the views, attaches adapters that have no cursor yet,
 * sends the index-info request and starts three cursor loaders. Each loader result is swapped into
 * its adapter or copied into the advert list that the pager adapter shares. Tapping a row opens a
 * course or word-study activity with that row's data.
 */
package com.jalbevik.gsee.fragments;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.activeandroid.content.ContentProvider;
import com.hannesdorfmann.fragmentargs.FragmentArgs;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.viewpagerindicator.CirclePageIndicator;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.activities.CourseInfoActivity;
import com.jalbevik.gsee.activities.PaymentCourseInfoActivity;
import com.jalbevik.gsee.activities.WordStudyActivity;
import com.jalbevik.gsee.adapters.CourseListAdapter;
import com.jalbevik.gsee.adapters.IndexPagerAdapter;
import com.jalbevik.gsee.adapters.WordIssueAdapter;
import com.jalbevik.gsee.api.AppApi;
import com.jalbevik.gsee.interfaces.IndexInfoListener;
import com.jalbevik.gsee.model.request.IndexInfoRequest;
import com.jalbevik.gsee.model.response.Advertise;
import com.jalbevik.gsee.model.response.IndexCourseList;
import com.jalbevik.gsee.model.response.User;
import com.jalbevik.gsee.model.response.VocPeriod;
import com.jalbevik.gsee.ui.AutoScrollViewPager;
import com.jalbevik.gsee.ui.GridViewNoScroll;
import com.jalbevik.gsee.ui.Util;

import java.util.ArrayList;

public class IndexFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>, IndexInfoListener {
    @Bind(R.id.course_list)
    ListView courseList;
    @Bind(R.id.word_list_gv)
    GridViewNoScroll wordList;
    @Bind(R.id.viewpager)
    AutoScrollViewPager mViewPager;
    @Bind(R.id.indicator)
    CirclePageIndicator mIndicator;
    @Bind(R.id.frame_layout)
    FrameLayout frame;
    @Bind(R.id.scrollview)
    ScrollView scrollView;
    /**
     * Both adapters are created in onCreateView and later get their cursors from loaders 0 and 1.
     */
    private WordIssueAdapter wordAdapter;
    private CourseListAdapter courseListAdapter;
    /**
     * Set from the arguments in onCreate. The numeric string is used as a loader selection
     * argument and, parsed as an int, as the request's exam type.
     */
    @Arg
    String type;
    private AppApi mApi;
    private IndexInfoRequest info;
    /**
     * Shared with the pager adapter. onLoadFinished refills it in place, so it must stay the same
     * list object.
     */
    private ArrayList<Advertise> adList;
    private IndexPagerAdapter adapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is the listener, but its three callbacks are empty, so the request's
        // outcome never touches these views directly.
        mApi = new AppApi(getActivity());
        mApi.setIndexInfoListener(this);
        // This has to run before getData, which parses type. getData runs later, from
        // onCreateView.
        FragmentArgs.inject(this);
    }

    private void getData() {
        AppContext appContext = AppContext.getInstance();
        User user = appContext.getAccount();
        info = new IndexInfoRequest();
        // parseInt throws NumberFormatException for a non-numeric type; for example "1" gives exam
        // type 1.
        info.setExamType(Integer.parseInt(type));
        // A guest user, or a user with no session id, sends the request without a session.
        if (user != null && user.getSessionId() != null)
            info.setSessionId(user.getSessionId());
        info.setClientVersion("13");
        mApi.getIndexInfo(info);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_index, container, false);
        ButterKnife.bind(this, view);
        // Both adapters start with no cursor; onLoadFinished swaps the loaded cursors in.
        wordAdapter = new WordIssueAdapter(getActivity(), null);
        courseListAdapter = new CourseListAdapter(getActivity(), null, 0);
        courseList.setAdapter(courseListAdapter);
        wordList.setAdapter(wordAdapter);
        Util.setListViewHeightBasedOnChildren(courseList);
        scrollView.scrollTo(0, frame.getHeight());
        //listview事件
        courseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IndexCourseList course = new IndexCourseList();
                // A CursorAdapter returns its cursor moved to the tapped row, and loadFromCursor
                // copies that row into a new model.
                Cursor cursor = (Cursor) parent.getItemAtPosition(position);
                course.loadFromCursor(cursor);
                if (null != course) {
                    // A non-null fee other than 0.0 marks a paid course. A fee of null or 0.0
                    // opens CourseInfoActivity. A paid course whose paid status is null opens
                    // nothing.
                    if (null != course.getTotalFee() && course.getTotalFee().doubleValue() != 0.0) {//付费课程
                        if (null != course.getPaidStatusStr()) {
                            Intent intent = new Intent(getActivity(), PaymentCourseInfoActivity.class);
                            int courseId = course.getRoomId();
                            intent.putExtra("courseId", courseId);
                            intent.putExtra("courseInfo", (Parcelable) course);
                            intent.putExtra("flag", "1");
                            intent.putExtra("status", course.getPaidStatusStr());
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(getActivity(), CourseInfoActivity.class);
                        int courseId = course.getRoomId();
                        intent.putExtra("flag", "1");
                        intent.putExtra("courseId", courseId);
                        intent.putExtra("courseInfo", (Parcelable) course);
                        startActivity(intent);
                    }
                }
            }
        });
        wordList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Cursor cursor = (Cursor) parent.getItemAtPosition(position);
                VocPeriod wordIssue = new VocPeriod();
                wordIssue.loadFromCursor(cursor);
                if (null != wordIssue) {
                    Intent intent = new Intent(getActivity(), WordStudyActivity.class);
                    // The id and position extras are sent as strings through concatenation; for
                    // example vid 12 becomes "12".
                    intent.putExtra("id", "" + wordIssue.getVid());
                    intent.putExtra("name", wordIssue.getPeriodName());
                    intent.putExtra("type", type);
                    intent.putExtra("position", "" + wordIssue.getVocIndexToMeStr());
                    startActivity(intent);
                }
            }
        });

        adList = new ArrayList<>();
        adapter = new IndexPagerAdapter(getChildFragmentManager(), adList);

        mViewPager.setAdapter(adapter);
        // Auto-scroll and cycling start while adList is still empty. Pages appear once loader 2
        // delivers adverts.
        mViewPager.startAutoScroll(6);
        mViewPager.setCycle(true);
        mIndicator.setViewPager(mViewPager);
        getData();
        // loaders
        getLoaderManager().initLoader(0, null, this);
        getLoaderManager().initLoader(1, null, this);
        getLoaderManager().initLoader(2, null, this);
        return view;
    }

    @Override
    public void getIndexInfoStart() {

    }

    @Override
    public void getIndexInfoSuccess() {

    }

    @Override
    public void getIndexInfoFail() {

    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Ids 0 and 1 filter rows by the fragment's type, matching periodType for word periods and
        // examtype for courses. Id 2 loads every advert row, and any other id returns null.
        return id == 0 ? new CursorLoader(getActivity(),
                ContentProvider.createUri(VocPeriod.class, null),
                null,
                "periodType=?",
                new String[]{type}, null) :
                id == 1 ? new CursorLoader(getActivity(),
                        ContentProvider.createUri(IndexCourseList.class, null),
                        null,
                        "examtype=?",
                        new String[]{type}, null) :
                        id == 2 ? new CursorLoader(getActivity(),
                                ContentProvider.createUri(Advertise.class, null),
                                null,
                                null,
                                null, null) : null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if (loader.getId() == 0) {
            // A null cursor leaves the adapter's current data in place.
            if (cursor != null)
                wordAdapter.swapCursor(cursor);
        } else if (loader.getId() == 1) {
            if (cursor != null)
                courseListAdapter.swapCursor(cursor);
            // Jumps the course list back to its first row after each reload.
            courseList.setSelection(0);
        } else if (loader.getId() == 2) {
            // Clearing first means each delivery replaces the adverts instead of appending
            // duplicates.
            adList.clear();
            // the same cursor may be delivered again, so read it from the start
            cursor.moveToPosition(-1);
            while (cursor.moveToNext()) {
                Advertise advertise = new Advertise();
                advertise.loadFromCursor(cursor);
                adList.add(advertise);
            }
            adapter.notifyDataSetChanged();
        }
        // This runs after every loader result, whichever id delivered it.
        Util.setListViewHeightBasedOnChildren(courseList);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }
}
