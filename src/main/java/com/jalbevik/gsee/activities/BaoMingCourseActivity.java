/*
 * Shows the user's enrolled courses from the local BaoMing table, using a CursorLoader with the
 * activity as its callback. CourseApi fetches pages of 10, starting at page 0. When the last row
 * becomes visible, the pagenumber column of the final cursor row decides the next page, and the
 * footer spinner shows. The API's success and failure callbacks hide the spinner again and end any
 * pull refresh. Tapping a row opens CourseInfoActivity for that row's room.
 */
package com.jalbevik.gsee.activities;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.activeandroid.content.ContentProvider;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.adapters.BaoMingListAdapter;
import com.jalbevik.gsee.api.CourseApi;
import com.jalbevik.gsee.interfaces.GetBaoMingListListener;
import com.jalbevik.gsee.model.request.BaoMingListRequest;
import com.jalbevik.gsee.model.response.BaoMing;
import com.jalbevik.gsee.model.response.CourseList;

public class BaoMingCourseActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor>,PullToRefreshBase.OnLastItemVisibleListener,GetBaoMingListListener{
    @Bind(R.id.list)
    PullToRefreshListView mPullToRefreshListView;
    private BaoMingListAdapter adapter;
    private ListView mListView;
    private View mFooterView;
    private CourseApi api;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baoming_course);
        ButterKnife.bind(this);
        setTitle("报名的课程");
        mFooterView = View.inflate(this,R.layout.layout_listview_footer,null);
        mListView =mPullToRefreshListView.getRefreshableView();
        // The footer is added before the adapter is set, which older ListView versions require.
        mListView.addFooterView(mFooterView);
        adapter = new BaoMingListAdapter(this,null);
        mPullToRefreshListView.setAdapter(adapter);
        mPullToRefreshListView.setOnLastItemVisibleListener(this);
        getSupportLoaderManager().initLoader(0, null, this);
        api = new CourseApi(this);
        // The listener is registered before the first getData call so that the first page's
        // callbacks reach this activity.
        api.setBaoMingListListener(this);
        getData(0);
        initView();

    }
    /***
     * 获取数据
     */
    public void getData(int pageNumber){
        BaoMingListRequest info = new BaoMingListRequest();
        info.setUserId(account.getUid());
        info.setPageNo(pageNumber);
        // Fixed page size; each call asks for 10 rows of the given page.
        info.setPageSize(10);
        api.getBaoMingList(info);
    }
    public void initView(){

        mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Cursor c = (Cursor)adapterView.getItemAtPosition(position);
                // The footer row was added without a data object, so tapping it yields null and
                // nothing opens.
                if (c == null) {
                    return;
                }
                CourseList info = new CourseList();
                info.loadFromCursor(c);
                Intent intent = new Intent(BaoMingCourseActivity.this, CourseInfoActivity.class);
                // The room id is passed as "courseId", and flag "0" goes along to
                // CourseInfoActivity.
                intent.putExtra("courseId", info.getRoomId());
                intent.putExtra("flag", "0");
                startActivity(intent);

            }
        });

    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        return new CursorLoader(this, ContentProvider.createUri(BaoMing.class, null), null, "roomid not null ", null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        // Every result replaces the current cursor, so an empty result clears the list.
        adapter.swapCursor(cursor);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {

    }


    private void showListFooterView() {
        View pb = mFooterView.findViewById(R.id.loading_progressbar);

        if (pb.getVisibility() != View.VISIBLE) {
            pb.setVisibility(View.VISIBLE);
        }

    }

    private void hideListFooterView() {
        View pb = mFooterView.findViewById(R.id.loading_progressbar);

        if (pb.getVisibility() != View.GONE) {
            pb.setVisibility(View.GONE);
        }

    }

    /***
     * 滚动到列表底部的回调 时候进入分页的
     */
    @Override
    public void onLastItemVisible() {
        Cursor cursor = adapter.getCursor();
        // moveToLast is false on an empty cursor, so nothing is requested before the first page
        // has arrived.
        if(cursor != null && cursor.moveToLast()){
            //请求下一页数据
            int cursor_page = cursor.getInt(cursor
                    .getColumnIndexOrThrow("pagenumber"));
            // For example, a last row with pagenumber 2 requests page 3.
            cursor_page++;
            showListFooterView();
           getData(cursor_page);
        }

    }

    @Override
    public void getBaoMingListStart() {

    }

    @Override
    public void getBaoMingListSuccess() {
        hideListFooterView();
        if (mPullToRefreshListView.isRefreshing())
            mPullToRefreshListView.onRefreshComplete();
    }

    @Override
    public void getBaoMingListFail() {
        hideListFooterView();
        if (mPullToRefreshListView.isRefreshing()) {
            mPullToRefreshListView.onRefreshComplete();
        }
    }
}
