/*
 * Shows a course's non-live classes from the local ClassRoom table, with a header of today's
 * classes above them. A CursorLoader feeds onLoadFinished, which rebuilds classRooms, works out
 * two download flags and posts ListEvent and DownloadAllStatusEvent on the Otto bus. A separate
 * network fetch started in onCreate only sets loaded, which gates adapter refreshes. Bus events
 * for purchases, download-view switches and today's classes update the in-memory rows, the
 * listStatus column and, through handler messages 1 and 2, the header. Arguments from newInstance
 * must be present before onCreate runs.
 */
package com.jalbevik.gsee.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.activeandroid.content.ContentProvider;
import com.activeandroid.query.Update;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.adapters.DuoBeiClassIntermediary;
import com.jalbevik.gsee.api.ApiEvents;
import com.jalbevik.gsee.api.NewCourseApi;
import com.jalbevik.gsee.download.DownloadsContract;
import com.jalbevik.gsee.event.DownloadAllStatusEvent;
import com.jalbevik.gsee.event.DownloadViewEvent;
import com.jalbevik.gsee.event.ListEvent;
import com.jalbevik.gsee.event.TodayClassEvent;
import com.jalbevik.gsee.model.response.ClassRoom;
import com.jalbevik.gsee.ui.DividerItemDecoration;
import com.jalbevik.gsee.ui.DuobeiLiveClassItem;
import com.jalbevik.gsee.ui.recycler.HeaderAdapter;
import com.jalbevik.gsee.ui.scroll.ListProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DuoBeiClassFragment1 extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>, ListProvider {

    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerview;

    private String courseId;
    private int payType;

    private NewCourseApi courseApi;
    /**
     * onLoadFinished clears and refills this same object, the one handed to
     * DuoBeiClassIntermediary, rather than assigning a new list.
     */
    private ArrayList<ClassRoom> classRooms = new ArrayList<>();
    /**
     * Replaced by todayClass with the event's list only when that list is non-empty; refreshHeader
     * draws one item per entry.
     */
    private ArrayList<ClassRoom> todayClasses = new ArrayList<>();
    /**
     * Reused by getDownloadableClasses, which clears it on every call, so a list returned earlier
     * changes on the next call.
     */
    private ArrayList<ClassRoom> downloadableClasses = new ArrayList<>();

    private Bus bus;
    private com.github.pwittchen.networkevents.library.NetworkEvents networkEvents;
    private DuoBeiClassIntermediary intermediary;
    private HeaderAdapter adapter;
    /**
     * Set to true by either callback of loadClassList and never set back to false.
     */
    private boolean loaded = false;
    private LinearLayout classListLayout;
    private View headerView;
    /**
     * Sum of getDownloadVideoSize over the rows of the latest non-empty cursor, reset to 0 at the
     * start of each such pass.
     */
    private long downloadTotalSize = 0;
    /**
     * True until the first non-empty cursor is processed; on that pass every row's listStatus is
     * forced to 1 in memory.
     */
    private boolean firstLoad = true;
    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * the fragment. Both messages clear existing headers first, so one header is shown: what 1
     * rebuilds the today's-classes header, what 2 puts back a plain divider, and other values are
     * ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    adapter.clearHeaderViews();
                    refreshHeader();
                    break;
                case 2:
                    adapter.clearHeaderViews();
                    View view = View.inflate(getActivity(), R.layout.layout_class_divider_view, null);
                    adapter.addHeaderView(view);
                    break;
            }
        }
    };

    public DuoBeiClassFragment1() {
    }

    /**
     * Stores courseId and payType in the arguments bundle, where onCreate reads them back under
     * the same keys.
     */
    public static Fragment newInstance(String courseId,int paytype) {
        DuoBeiClassFragment1 fragment = new DuoBeiClassFragment1();

        Bundle args = new Bundle();
        args.putString("courseId", courseId);
        args.putInt("payType",paytype);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Lets NetworkEvents post its connectivity events onto the same Otto bus; the bus field is
     * read at post time, so it must be set before networkEvents is registered, as onCreate does.
     */
    private com.github.pwittchen.networkevents.library.BusWrapper createBusWrapper(){
        return new com.github.pwittchen.networkevents.library.BusWrapper() {
            @Override
            public void post(Object o) {
                bus.post(o);
            }
        };
    }

    /**
     * Builds the adapter with a single divider header, then scrolls the list to the top.
     */
    private void initRecyclerView() {
        View view =  View.inflate(getActivity(), R.layout.layout_class_divider_view, null);
        intermediary = new DuoBeiClassIntermediary(getActivity(),classRooms);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new HeaderAdapter(layoutManager,intermediary);
        adapter.clearHeaderViews();
        adapter.addHeaderView(view);
        mRecyclerview.setLayoutManager(layoutManager);
        mRecyclerview.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        mRecyclerview.setAdapter(adapter);

        ((LinearLayoutManager) mRecyclerview.getLayoutManager()).scrollToPositionWithOffset(0,0);

    }

    /**
     * Fetches up to 1000 classes in one page. The result list is not read here. Success and
     * failure both set loaded, which onLoadFinished checks before notifying the adapter, and
     * notify the adapter themselves.
     */
    private void loadClassList() {
        // Page 1 with size 1000 is requested in one call; the session id is read from the current
        // account, so one must be signed in.
        Map<String,String> params = new HashMap<>();
        params.put("sessionId", AppContext.getInstance().getAccount().getSessionId());
        params.put("courseId",courseId);
        params.put("pageNo","1");
        params.put("pageSize", "1000");
        courseApi.getClassRoomList(params,payType)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ClassRoom>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                        loaded = true;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onNext(List<ClassRoom> classRooms) {

                        loaded = true;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Callers clear the header views first, since this only adds. Each today class becomes a
     * DuobeiLiveClassItem given its index and the total, e.g. three classes give (0,3), (1,3),
     * (2,3).
     */
    private void refreshHeader() {
        headerView = View.inflate(getActivity(), R.layout.layout_duobei_class_header, null);
        classListLayout = (LinearLayout)headerView.findViewById(com.jalbevik.gsee.R.id.classlist);

        for(int i=0; i<todayClasses.size(); i++){
            final ClassRoom classRoom = todayClasses.get(i);
            DuobeiLiveClassItem item = new DuobeiLiveClassItem(getActivity());
            item.setData(classRoom,i,todayClasses.size());
            classListLayout.addView(item);
        }

        adapter.addHeaderView(headerView);
        ((LinearLayoutManager) mRecyclerview.getLayoutManager()).scrollToPositionWithOffset(0,0);

    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Both flags start true and any single row can set them false; a null or empty cursor
        // skips everything below, leaving the previous list, total and events untouched.
        boolean isDownloadAll = true;
        boolean isDownloadAllFinish = true;
        if(cursor!=null&&cursor.getCount()>0) {
            classRooms.clear();
            downloadTotalSize = 0;
            // Rewinds before iterating, since a loader can hand back a cursor already read to the
            // end, which would make moveToNext return false at once.
            cursor.moveToPosition(-1);
            while (cursor.moveToNext()) {

                ClassRoom classRoom = new ClassRoom();
                classRoom.loadFromCursor(cursor);
                if (firstLoad) {
                    classRoom.setListStatus(1);
                }
                com.talmevel.utils.LogUtil.d("onLoadFinished status" + classRoom.getStatus() + "downloadid=" + classRoom.getDownloadId());
                // isDownloadAll turns false for a row with a download URL and status 0, or for any
                // row whose status is one of the listed codes, with or without a URL.
                if ((!TextUtils.isEmpty(classRoom.getDownloadUrl()) &&
                        classRoom.getStatus() == 0) ||
                        classRoom.getStatus() == 193 ||
                        classRoom.getStatus() == 194 ||
                        classRoom.getStatus() == 195 ||
                        classRoom.getStatus() == 196 ||
                        classRoom.getStatus() == 492)
                {
                    isDownloadAll = false;
                }
                // Rows with no URL never affect isDownloadAllFinish. Example: one row with a URL
                // at STATUS_SUCCESS and one row without a URL leave it true.
                if ((!TextUtils.isEmpty(classRoom.getDownloadUrl()))&&classRoom.getStatus() != DownloadsContract.STATUS_SUCCESS) {
                    isDownloadAllFinish = false;
                }
                classRooms.add(classRoom);
                downloadTotalSize+= classRoom.getDownloadVideoSize();


            }
            firstLoad = false;
            // Until the network fetch has returned, the list is filled but the adapter is notified
            // only when that fetch returns.
            if(loaded) {
                adapter.notifyDataSetChanged();
            }
            // ListEvent is posted on every non-empty load, even when the adapter was not notified.
            bus.post(new ListEvent("list"));
            com.talmevel.utils.LogUtil.d("isDownloadAll=" + isDownloadAll+"isDownloadAllFinish="+isDownloadAllFinish);
            bus.post(new DownloadAllStatusEvent(isDownloadAll,isDownloadAllFinish));
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The id is ignored, so loaders 0 and 1 get this same query: ClassRoom rows of this course
        // whose live column is "false", in provider order.
        return new CursorLoader(getActivity(), ContentProvider.createUri(ClassRoom.class,null),null,"courseid=? and live=?",new String[]{courseId,"false"},null);
    }

    /**
     * Keeps classRooms entries with a non-empty download URL, in list order.
     */
    public List<ClassRoom> getDownloadableClasses(){
        downloadableClasses.clear();
        for(ClassRoom classRoom:classRooms){
            if(!TextUtils.isEmpty(classRoom.getDownloadUrl())){
                downloadableClasses.add(classRoom);
            }
        }
        return downloadableClasses;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        courseId = getArguments().getString("courseId");
        payType = getArguments().getInt("payType");
        // The fetch starts before the bus is fetched; its callbacks touch only loaded and the
        // adapter.
        courseApi = new NewCourseApi();
        loadClassList();
        bus = AppContext.getInstance().getBus();
        bus.register(this);
        // Built on the application context and paired with unregister in onDestroy.
        networkEvents = new com.github.pwittchen.networkevents.library.NetworkEvents(getContext().getApplicationContext(),createBusWrapper()).enableWifiScan().enableInternetCheck();
        networkEvents.register();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_duobei_class, container, false);
        ButterKnife.bind(this, view);
        // Two loaders with the same query, so onLoadFinished can run once for each.
        getLoaderManager().initLoader(0,null,this);
        getLoaderManager().initLoader(1,null,this);

        initRecyclerView();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        bus.unregister(this);
        networkEvents.unregister();
        // Writes listStatus 1 back to every row of this course, the same value firstLoad forces in
        // memory on the next first load.
        new Update(ClassRoom.class).set("listStatus=?",1).where("courseid=?", courseId).execute();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Subscribe
    public void paySuccess(ApiEvents.CourseActionEvent event){
        if("buy".equals(event.action)) {
            if(Integer.parseInt(courseId)==(event.courseId)) {
                if(todayClasses!=null&&todayClasses.size()>0){
                    adapter.clearHeaderViews();
                    refreshHeader();
                }
                for (int i = 0; i < classRooms.size(); i++) {
                    ClassRoom classRoom = classRooms.get(i);
                    classRoom.setPayType(1);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void switchDownloadView(DownloadViewEvent event) {
        if(event!=null){
            new Update(ClassRoom.class).set("listStatus=?", event.getListStatus()).where("courseid=?", courseId).execute();
            for(int i=0;i<classRooms.size();i++){
                ClassRoom classRoom = classRooms.get(i);
                classRoom.setListStatus(event.getListStatus());
            }
            adapter.notifyDataSetChanged();
            if(todayClasses!=null&&todayClasses.size()>0){
                for(ClassRoom classRoom : todayClasses){
                    classRoom.setListStatus(event.getListStatus());
                }
                if(event.getListStatus()==1){
                    Message message = handler.obtainMessage();
                    message.what = 1;
                    handler.sendMessage(message);
                }
                else if(event.getListStatus()==2){
                    Message message = handler.obtainMessage();
                    message.what = 2;
                    handler.sendMessage(message);
                }
            }

            new Update(ClassRoom.class).set("listStatus=?", event.getListStatus()).where("courseid=?", courseId).execute();
        }
    }


    @Override
    public View getScrollableView() {
        return mRecyclerview;
    }


    @Subscribe
    public void todayClass(TodayClassEvent event) {
        if(event!=null&&event.getClassRooms()!=null&&event.getClassRooms().size()>0) {
            todayClasses = event.getClassRooms();
            if(payType==1){
                Message message = handler.obtainMessage();
                message.what = 1;

                message.obj = event.getClassRooms();
                handler.sendMessage(message);
            }else {
                Message message = handler.obtainMessage();
                message.what = 2;
                handler.sendMessage(message);
            }
        }
        else {
            Message message = handler.obtainMessage();
            message.what = 2;
            handler.sendMessage(message);
        }
    }
}
