/*
 * Shows one exam type's post tags as a four-column grid above a child post list inside a
 * scrollable layout. onCreateView places PostListFragment in the post container and asks PostApi
 * to load tags. It also starts a CursorLoader on the PostTag table filtered by exam type.
 * onLoadFinished copies the cursor rows into the tags list shared with the grid adapter. Bus
 * events about the post list switch the status layout between content and empty.
 */
package com.jalbevik.gsee.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.activeandroid.content.ContentProvider;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.adapters.PostTagAdapter;
import com.jalbevik.gsee.api.PostApi;
import com.jalbevik.gsee.event.EventMessage;
import com.jalbevik.gsee.model.response.PostTag;
import com.jalbevik.gsee.model.response.User;
import com.jalbevik.gsee.ui.NewStatusLayout;
import com.jalbevik.gsee.ui.ScrollHelper;
import com.jalbevik.gsee.ui.ScrollableLayout;
import com.jalbevik.gsee.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 帖子菜单
 */
public class PostsFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>,
        ScrollHelper.ViewProvider {

    @Bind(R.id.rv_post_tag)
    RecyclerView mRvPostTag;
    @Bind(R.id.scroll_layout)
    ScrollableLayout mScrollLayout;
    @Bind(R.id.post_container)
    FrameLayout container;
    @Bind(R.id.status_layout)
    NewStatusLayout mStatusLayout;
    @Bind(R.id.id_stickynavlayout_topview)
    RelativeLayout tagView;

    private String examType;
    private PostApi postApi;
    private PostTagAdapter tagAdapter;
    private User user;
    /**
     * The same list instance is handed to PostTagAdapter, so refilling it and notifying updates
     * the grid.
     */
    private ArrayList<PostTag> tags = new ArrayList<>();
    /**
     * Label of the "all" tag, passed along when tags are requested.
     */
    private String allTagLabel = "全部";
    private Bus bus;

    public static Fragment newInstance(String examType) {
        Fragment fragment = new PostsFragment();
        Bundle args = new Bundle();
        args.putString("examType", examType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Depends on examType and user, which onCreate sets before onCreateView calls this. The tags
     * shown come from the loader query, not from this call's return.
     */
    private void loadTags() {
        Map<String, String> maps = new HashMap<>();
        maps.put("examType", examType);
        maps.put("sessionId", user.getSessionId());
        postApi.loadQuestionTags(maps, allTagLabel);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Queries ActiveAndroid's content provider URI for PostTag, keeping only rows whose
        // examType matches this fragment's.
        return new CursorLoader(getActivity(), ContentProvider.createUri(PostTag.class, null),
                null, "examType=?", new String[]{examType}, null);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // A null or empty cursor leaves the previous tags and grid height as they were.
        if (data != null && data.getCount() > 0) {
            tags.clear();
            // Rewinds the cursor so the loop starts at the first row even when it was moved before
            // being delivered.
            data.moveToPosition(-1);
            while (data.moveToNext()) {
                PostTag tag = new PostTag();
                tag.loadFromCursor(data);
                tags.add(tag);
            }

            // Resizes the tag view to fit the number of tags.
            AppUtils.setGridItemHeight(tagView, tags.size(), getActivity());
            tagAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View getScrollableView() {
        // Supplies the child list container as the view that ScrollHelper scrolls.
        return container;
    }

    @Subscribe
    public void loadDataEvent(EventMessage message) {
        if (!TextUtils.isEmpty(message.getTitle()) && !TextUtils.isEmpty(message.getDetail())) {
            // Reacts only to "PostList" events with code 1 for the "全部" list. NETWORKERROR also
            // shows content, and any other status is ignored.
            if (message.getTitle().equals("PostList") && message.getCode() == 1 && message.getDetail().equals("全部")) {
                switch (message.status) {
                    case SUCCESS:
                        mStatusLayout.showContent(mScrollLayout);
                        break;
                    case NODATA:
                        mStatusLayout.showEmpty(mScrollLayout, "没有帖子");
                        break;
                    case NETWORKERROR:
                        mStatusLayout.showContent(mScrollLayout);
                        break;
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        examType = getArguments().getString("examType");
        postApi = new PostApi(getActivity());
        user = AppContext.getInstance().getAccount();
        bus = AppContext.getInstance().getBus();
        bus.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_post, container, false);
        ButterKnife.bind(this, view);

        PostListFragment fragment = PostListFragment.newInstance(examType);
        // replace swaps out any fragment already in the container, so a recreated view does not
        // stack two lists.
        getChildFragmentManager().beginTransaction().replace(R.id.post_container, fragment).commit();

        // Move the tag grid at half the scroll speed
        mScrollLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                // Half-speed parallax: a scroll of 200 px moves the tag grid down 100 px.
                mRvPostTag.setTranslationY((float) (currentY * 0.5));
            }
        });

        // Points the scroll helper at the child list so scrolling is handed to it.
        mScrollLayout.getHelper().setCurrentScrollableContainer(fragment);

        loadTags();
        // Loader id 0, with this fragment receiving the callbacks.
        getLoaderManager().initLoader(0, null, this);

        tagAdapter = new PostTagAdapter(getActivity(), tags);
        // Four tag columns per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        mRvPostTag.setLayoutManager(layoutManager);
        mRvPostTag.setAdapter(tagAdapter);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register call in onCreate.
        bus.unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields through the generated binder once the view is gone.
        ButterKnife.unbind(this);
    }

}
