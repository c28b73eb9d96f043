/*
 * Shows the user's saved collections for the given source types and exam level. On view creation
 * it binds the views, sends a collection-list request through SearchApi and starts a CursorLoader
 * on the CollectionList table. Each cursor the loader delivers is copied into a new list and a
 * fresh adapter. Loading, empty and error states arrive as bus EventMessages, which are received
 * only between onResume and onPause.
 */
package com.jalbevik.gsee.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.activeandroid.content.ContentProvider;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.adapters.CollectionListAdapter;
import com.jalbevik.gsee.api.SearchApi;
import com.jalbevik.gsee.event.EventMessage;
import com.jalbevik.gsee.model.request.GetCollectionListRequest;
import com.jalbevik.gsee.model.response.CollectionList;
import com.jalbevik.gsee.ui.NewStatusLayout;

import java.util.ArrayList;

public class CollectListFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

    @Bind(R.id.collection_list)
    ListView collectionList;
    @Bind(R.id.statusLayout)
    NewStatusLayout mStatusLayout;

    private String type;
    private CollectionListAdapter adapter;
    private String examLevel;
    private SearchApi searchApi;
    private Bus bus;
    private GetCollectionListRequest request;
    private ArrayList<CollectionList> collections;

    public static CollectListFragment newInstance(String type, String level) {
        CollectListFragment fragment = new CollectListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("examLevel", level);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Every call starts from old source id "0" with the fragment's exam level. The session id is
     * attached only when an account is signed in; otherwise the request goes without one.
     */
    private void requestCollections() {
        request = new GetCollectionListRequest();
        request.setOldSourceId("0");
        request.setExamLevel(examLevel);
        if (AppContext.getInstance().getAccount() != null) {
            request.setSessionId(AppContext.getInstance().getAccount().getSessionId());
        }
        searchApi.loadCollectionList(request);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {

        // type is inserted raw inside the IN list and examLevel unquoted, so type must already be
        // a comma-separated list. For example, type "1,2" and level "3" give sourceType in ( 1,2 )
        // and examLevel=3.
        return new CursorLoader(getActivity(), ContentProvider.createUri(CollectionList.class, null), null, "sourceType in ( " + type + " ) and examLevel=" + examLevel,
                null, null);
    }


    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if (null != cursor) {
            collections = new ArrayList<CollectionList>();
            collections.clear();
            // Rewinds to before the first row so the loop reads every row, even if the cursor was
            // read before.
            cursor.moveToPosition(-1);
            while (cursor.moveToNext()) {
                CollectionList collection = new CollectionList();
                collection.loadFromCursor(cursor);
                collections.add(collection);
            }
            // Each delivery builds a new adapter that replaces the old one, rather than updating
            // it.
            adapter = new CollectionListAdapter(getActivity(), collections, type);
            // Single mode lets only one swiped row stay open at a time.
            adapter.setMode(com.daimajia.swipe.util.Attributes.Mode.Single);
            collectionList.setAdapter(adapter);
        }
    }

    @Subscribe
    public void loadDataFinish(EventMessage eventMessage) {
        // FAILURE and NETWORKERROR both show the same error view; other statuses leave the layout
        // unchanged.
        switch (eventMessage.status) {
            case START:
                mStatusLayout.showLoading(collectionList);
                break;
            case SUCCESS:
                mStatusLayout.showContent(collectionList);
                break;
            case NODATA:
                mStatusLayout.showEmpty(collectionList, "没有数据");
                break;
            case FAILURE:
                mStatusLayout.showError(collectionList);
                break;
            case NETWORKERROR:
                mStatusLayout.showError(collectionList);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        type = bundle.getString("type");
        examLevel = bundle.getString("examLevel");
        searchApi = new SearchApi(getActivity());
        bus = AppContext.getInstance().getBus();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collect_list, container, false);
        ButterKnife.bind(this, view);
        requestCollections();
        // Loader id 0 is the only loader. On re-creation, initLoader reuses the existing loader
        // and delivers its last cursor again.
        getLoaderManager().initLoader(0, null, this);
        // The retry hook, named initActionBar, only sends the request again; the loader keeps its
        // current cursor.
        mStatusLayout.setRetryLoadDataListener(new NewStatusLayout.RetryLoadDataListener() {
            @Override
            public void initActionBar() {
                requestCollections();
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Because the fragment unregisters here, status events posted while it is paused are
        // missed, and the layout may show a stale state after resume.
        bus.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        bus.register(this);
    }

}
