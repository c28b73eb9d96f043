/*
 * Shows one course list that is read from local CourseList rows through a CursorLoader, and asks
 * CourseApi for more pages. newInstance puts the exam type and part type into the arguments, and
 * onCreate reads them back and registers this fragment for the api's callbacks. onCreateView
 * requests page "0" and starts the loader, whose cursor feeds the adapter. Reaching the last row
 * requests the page after the last row's stored page number, and either outcome of a request hides
 * the footer spinner.
 */
package com.jalbevik.gsee.fragments;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.activeandroid.content.ContentProvider;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talmevel.utils.LogUtil;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.activities.HistoryCourseInfoActivity;
import com.jalbevik.gsee.adapters.CourseListAdapter;
import com.jalbevik.gsee.api.CourseApi;
import com.jalbevik.gsee.interfaces.PreviousClassRoomInterface;
import com.jalbevik.gsee.model.request.CourseListRequest;
import com.jalbevik.gsee.model.response.CourseList;

public class HistoryCourseListFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>, PreviousClassRoomInterface, PullToRefreshBase.OnLastItemVisibleListener {

    /**
     * These are the argument keys shared by newInstance and onCreate; both values stay strings all
     * the way into the request and the loader selection.
     */
    public final static String TYPE = "type";
    public final static String COURSE_TYPE = "course_type";

    @Bind(R.id.list)
    PullToRefreshListView mPullToRefreshListView;

    private CourseApi api;
    private ListView mListView;
    private View mFooterView;
    private CourseListAdapter adapter;
    private String courseType;
    private String type;

    /**
     * Create this fragment here, not through the constructor: onCreate reads both values from
     * getArguments, which is null if no Bundle was set.
     */
    public static HistoryCourseListFragment newInstance(String type, String course_type) {
        HistoryCourseListFragment fragment = new HistoryCourseListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE, type);
        bundle.putString(COURSE_TYPE, course_type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        type = bundle.getString(TYPE);
        courseType = bundle.getString(COURSE_TYPE);
        // The callback is registered here, before onCreateView calls getData, so the request's
        // outcome comes back to this fragment.
        api = new CourseApi(getActivity());
        api.setPreviousClassRoomInterface(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_list, container, false);
        ButterKnife.bind(this, view);

        // The footer holds the loading spinner that appears when more pages are requested; it is
        // inflated without a parent and then added to the inner ListView.
        mFooterView = View.inflate(getActivity(), R.layout.layout_listview_footer, null);
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.addFooterView(mFooterView);

        // The adapter starts with no cursor, and rows appear only once onLoadFinished swaps one
        // in.
        adapter = new CourseListAdapter(getActivity(), null, 0);
        mPullToRefreshListView.setAdapter(adapter);
        mPullToRefreshListView.setOnLastItemVisibleListener(this);
        mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
                Cursor cursor = (Cursor) parent.getItemAtPosition(position);
                // No cursor comes back for the footer; tapping it opens nothing.
                if (cursor == null)
                    return;
                CourseList courseList = new CourseList();
                courseList.loadFromCursor(cursor);

                Intent intent = new Intent(HistoryCourseListFragment.this.getActivity(), HistoryCourseInfoActivity.class);
                intent.putExtra("courselist", courseList);
                HistoryCourseListFragment.this.startActivity(intent);
            }
        });
        // This requests the first page, numbered "0", and then starts loader 0. The success
        // callback never touches the adapter, so the rows on screen always come from the loader's
        // query.
        getData("0");
        getLoaderManager().initLoader(0, null, this);
        return view;
    }

    private void getData(String pageNumber) {

        LogUtil.e("type" + type);
        LogUtil.e("courseType" + courseType);
        CourseListRequest courseListRequest = new CourseListRequest();
        courseListRequest.setExamType(type);
        courseListRequest.setPartType(courseType);
        // Pages hold 20 rows, and the user id is the signed-in account's uid turned into a string.
        courseListRequest.setPageSize("20");
        courseListRequest.setUserId(AppContext.getInstance().getAccount().getUid() + "");
        courseListRequest.setPageNo(pageNumber);
        api.getPreviousClassRoom(courseListRequest);

    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        // The query selects rows with this fragment's exam type and part type and state "1", in
        // the table's default order, reading every column.
        return new CursorLoader(getActivity(), ContentProvider.createUri(CourseList.class, null), null, "examtype=? and part_type=? and state=?", new String[]{type, courseType, "1"}, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        // A null cursor leaves the current rows on screen instead of clearing the list.
        if (cursor != null) {
            adapter.swapCursor(cursor);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {
        adapter.swapCursor(null);
    }

    @Override
    public void getPreviousClassRoomStart() {

    }

    @Override
    public void getPreviousClassRoomFail() {
        // Failure and success end the same way: the footer spinner hides and any pull-to-refresh
        // animation stops.
        hideListFooterView();
        if (mPullToRefreshListView.isRefreshing()) {
            mPullToRefreshListView.onRefreshComplete();
        }
    }

    @Override
    public void getPreviousClassRoomSuccess() {
        hideListFooterView();
        if (mPullToRefreshListView.isRefreshing()) {
            mPullToRefreshListView.onRefreshComplete();
        }
    }

    private void showListFooterView() {
        View view = mFooterView.findViewById(R.id.loading_progressbar);

        if (view.getVisibility() != View.VISIBLE)
            view.setVisibility(View.VISIBLE);
    }

    private void hideListFooterView() {
        View view = mFooterView.findViewById(R.id.loading_progressbar);

        if (view.getVisibility() != View.GONE)
            view.setVisibility(View.GONE);
    }

    @Override
    public void onLastItemVisible() {
        Cursor cursor = adapter.getCursor();
        // This reads the page number stored in the last loaded row and asks for the next page; for
        // example, a last row with pageNumber "2" requests "3". moveToLast is false on an empty
        // cursor, so nothing is requested before rows arrive. A non-numeric value makes parseInt
        // throw NumberFormatException.
        if (cursor != null && cursor.moveToLast()) {
            String pageNumber = cursor.getString(cursor.getColumnIndexOrThrow("pageNumber"));
            pageNumber = (Integer.parseInt(pageNumber) + 1) + "";
            showListFooterView();
            getData(pageNumber);
        }
    }
}
