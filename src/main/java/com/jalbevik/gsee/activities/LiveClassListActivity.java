/*
 * Shows the live class timetable for the level saved in preferences. onCreate binds views,
 * restores the reminder icon, sends a PlanApi plan room request and starts loader 0, whose
 * CursorLoader queries stored ClassItem rows with isPlan 1 and that level. onLoadFinished then
 * builds a new LiveClassListAdapter from the cursor. classRemind keeps the icon, the stored
 * preference and isOpenClassRemind in step. An Otto subscriber shows or hides the network banner,
 * and onDestroy writes show=0 to today's HasLiveCourse rows.
 */
package com.jalbevik.gsee.activities;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.content.ContentProvider;
import com.activeandroid.query.Update;
import com.c.a.a.GuideView;
import com.c.a.a.view.DefaultViewAnchor;
import com.github.pwittchen.networkevents.library.ConnectivityStatus;
import com.github.pwittchen.networkevents.library.event.ConnectivityChanged;
import com.squareup.otto.Subscribe;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.adapters.LiveClassListAdapter;
import com.jalbevik.gsee.api.PlanApi;
import com.jalbevik.gsee.model.request.BaseBeanRequest;
import com.jalbevik.gsee.model.response.ClassItem;
import com.jalbevik.gsee.model.response.HasLiveCourse;
import com.jalbevik.gsee.utils.PreferenceUtils;
import com.jalbevik.gsee.utils.Utils;

/**
 * 直播课表
 */
public class LiveClassListActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor> {


    /**
     * Views bound by ButterKnife.bind in onCreate; they are null before that call and after
     * reset.
     */
    @Bind(R.id.recyclerview)
    RecyclerView recyclerView;

    @Bind(R.id.network_layout)
    RelativeLayout networkLayout;

    @Bind(R.id.class_remind)
    ImageView classRemind;

    @Bind(R.id.no_today_class)
    LinearLayout noTodayClass;

    private PlanApi planApi;
    private LiveClassListAdapter liveClassListAdapter;
    private BaseBeanRequest request;
    /**
     * Mirrors the isOpenRemind preference and decides which icon and preference value the next
     * click on the reminder button sets.
     */
    private boolean isOpenClassRemind;
    /**
     * Built only when the guide preference is set and null otherwise; its own click listener reads
     * this field to hide it.
     */
    private GuideView showcaseView;

    /*
     * 是否有直播课程
     * */
    private boolean hasLive = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_class_list);
        ButterKnife.bind(this);
        isOpenClassRemind = PreferenceUtils.build(this).isOpenRemind();
        if (isOpenClassRemind) {
            classRemind.setImageResource(R.drawable.icon_class_remind_open);
        } else {
            classRemind.setImageResource(R.drawable.icon_class_remind_close);
        }
        planApi = new PlanApi(this);
        mActionBar.hide();
        getData();
        getSupportLoaderManager().initLoader(0, null, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        networkLayout.setVisibility(View.GONE);
        recyclerView.setLayoutManager(linearLayoutManager);
        liveClassListAdapter = new LiveClassListAdapter(this, null, hasLive);

        // One click on the guide clears the preference, so it is not built on later launches.
        if (PreferenceUtils.build(this).isShowRemindGuide()) {
            showcaseView = new GuideView.Builder(this)
                    .setTarget(new DefaultViewAnchor(findViewById(R.id.class_remind)))
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PreferenceUtils.build(LiveClassListActivity.this).isShowRemindGuide(false);
                            showcaseView.hide();
                        }
                    })
                    .build();
            showcaseView.setImageResource(R.drawable.guide4);
        }


    }

    @OnClick(R.id.back)
    public void backwords() {
        finish();
    }

    @OnClick(R.id.class_remind)
    public void classRemind() {
        // Flips the icon, the saved preference and the field together, then shows a short toast
        // with the new state.
        if (isOpenClassRemind) {
            classRemind.setImageResource(R.drawable.icon_class_remind_close);
            PreferenceUtils.build(this).isOpenRemind(false);
            isOpenClassRemind = false;
            Utils.showShortToast("已关闭直播提醒");
        } else {
            classRemind.setImageResource(R.drawable.icon_class_remind_open);
            PreferenceUtils.build(this).isOpenRemind(true);
            isOpenClassRemind = true;
            Utils.showShortToast("已开启直播提醒");
        }
    }

    @OnClick(R.id.network_layout)
    public void showNetworkError(){
        Intent intent = new Intent(this,NetWorkErrorActivity.class);
        startActivity(intent);
    }

    private void getData() {
        request = new BaseBeanRequest();
        request.setSessionId(getAccount().getSessionId());
        // Integer.parseInt throws NumberFormatException if the saved level is not a decimal
        // integer; onCreateLoader uses the same level string unparsed.
        request.setExamType(Integer.parseInt(PreferenceUtils.build(this).level()));
        planApi.getPlanRoomList(request);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Selects rows where isPlan is "1" and examType equals the saved level, e.g. level "2"
        // gives args {"1","2"}; with no projection or sort order the provider's defaults apply.
        return new CursorLoader(this, ContentProvider.createUri(ClassItem.class, null), null,
                "isPlan=? and examType=?", new String[]{"1", PreferenceUtils.build(this).level()}, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // A null or empty cursor hides the list and shows the no-class layout instead.
        if (data != null && data.getCount() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            noTodayClass.setVisibility(View.GONE);
            hasLive = false;
            // Rewinding to -1 makes the scan start at the first row wherever the cursor was left.
            data.moveToPosition(-1);
            while (data.moveToNext()) {
                ClassItem classItem = new ClassItem();
                classItem.loadFromCursor(data);
                // The scan stops at the first row whose isLive is 0; e.g. isLive values 1,0,1 stop
                // at the second row with hasLive true, and 1,1 leave it false.
                if (classItem.getIsLive() == 0) {
                    hasLive = true;
                    break;
                }
            }
            // Steps the cursor back one row from where the scan left it before the adapter
            // receives it.
            data.moveToPrevious();
            liveClassListAdapter = new LiveClassListAdapter(this, data, hasLive);
            recyclerView.setAdapter(liveClassListAdapter);
        } else{
            recyclerView.setVisibility(View.GONE);
            noTodayClass.setVisibility(View.VISIBLE);
            }
        }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Subscribe
    public void onConnectivityChanged(ConnectivityChanged event) {
        // Only OFFLINE shows the banner; every other status hides it.
        if (event.getConnectivityStatus() == ConnectivityStatus.OFFLINE) {
            networkLayout.setVisibility(View.VISIBLE);
        } else {
            networkLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets show to 0 on HasLiveCourse rows whose date equals Utils.getTodayMilliseconds().
        new Update(HasLiveCourse.class).set("show=0").where("date=?", Utils.getTodayMilliseconds()).execute(true);
    }
}
