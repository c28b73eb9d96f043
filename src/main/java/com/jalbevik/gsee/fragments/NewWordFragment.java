/*
 * Shows the user's vocabulary words for the given book types and exam type, together with a
 * loading, empty or error state. onCreateView asks WordApi to fetch the word book remotely and
 * starts a CursorLoader over the ActiveAndroid content provider. Each cursor delivered is turned
 * into NewWord objects behind a new adapter. The status layout is driven by EventMessage posts on
 * the Otto bus, which reach the fragment only while it is registered between onResume and onPause.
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.activeandroid.content.ContentProvider;
import com.daimajia.swipe.util.Attributes;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.adapters.NewWordAdapter;
import com.jalbevik.gsee.api.WordApi;
import com.jalbevik.gsee.event.EventMessage;
import com.jalbevik.gsee.model.request.BaseRequest;
import com.jalbevik.gsee.model.response.NewWord;
import com.jalbevik.gsee.model.response.User;
import com.jalbevik.gsee.ui.NewStatusLayout;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class NewWordFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

    @Bind(R.id.list)
    StickyListHeadersListView listView;

    @Bind(R.id.statusLayout)
    NewStatusLayout mStatusLayout;

    private User user;

    private WordApi wordApi;

    /**
     * Shared bus from AppContext; registration is tied to onResume and onPause.
     */
    private Bus eventBus = AppContext.getInstance().getBus();

    private ArrayList<NewWord> words;

    private NewWordAdapter adapter;

    /**
     * Placed directly inside an SQL in-list, so it must be one or more values that are valid in
     * that position, separated by commas.
     */
    private String bookType;

    public static NewWordFragment newInstance(String type) {
        NewWordFragment fragment = new NewWordFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The selection is built as text from bookType and the account's exam type, with no
        // selection arguments.
        return new CursorLoader(
                getActivity(),
                ContentProvider.createUri(NewWord.class, null),
                null,
                "bookType in ( " + bookType + " ) and type=" + AppContext.getInstance().getAccount().getExamType(),
                null,
                null
        );
    }

    /**
     * Only triggers the remote fetch. Its progress comes back as EventMessage posts, and the rows
     * it stores reach the list through the loader.
     */
    public void requestWords() {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setExamType(AppContext.getInstance().getAccount().getExamType());
        baseRequest.setSessionId(user.getSessionId());
        wordApi.loadUserVocBookList(baseRequest);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // A null cursor leaves the current adapter and list untouched.
        if (cursor != null) {
            words = new ArrayList<>();
            words.clear();
            // a redelivered cursor may already sit past its last row
            cursor.moveToPosition(-1);
            while (cursor.moveToNext()) {
                NewWord word = new NewWord();
                word.loadFromCursor(cursor);
                words.add(word);
            }
            // A new adapter is created for every cursor delivered rather than updating the
            // existing one.
            adapter = new NewWordAdapter(getActivity(), words, bookType);
            adapter.setMode(Attributes.Mode.Single);
            listView.setAdapter(adapter);
        }
    }

    /**
     * Maps each load status to a state of the status layout; a network error and any other failure
     * both show the error view.
     */
    @Subscribe
    public void loadDataFinish(EventMessage eventMessage) {

        switch (eventMessage.status) {
            case START:
                //开始刷新
                mStatusLayout.showLoading(listView);
                break;
            case SUCCESS:
                mStatusLayout.showContent(listView);
                break;
            case NODATA:
                mStatusLayout.showEmpty(listView, "");
                break;
            case FAILURE:
                mStatusLayout.showError(listView);
                break;
            case NETWORKERROR:
                mStatusLayout.showError(listView);
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reads the type argument, so the fragment must come from newInstance or getString returns
        // null here.
        bookType = getArguments().getString("type");
        user = AppContext.getInstance().getAccount();
        wordApi = new WordApi(getActivity());
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_new_word, container, false);
        ButterKnife.bind(this, root);

        // The fetch starts before the loader so that rows it stores are picked up by the loader's
        // later deliveries.
        requestWords();//联网请求单词本
        getLoaderManager().initLoader(0, null, this);//刷新UI

        return root;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here means status events posted while the fragment is paused are not
        // received.
        eventBus.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        eventBus.register(this);
    }
}
