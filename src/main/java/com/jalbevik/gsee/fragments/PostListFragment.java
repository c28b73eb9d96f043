/*
 * Shows a paged feed of posts for one exam type, filtered by a tag. The tag starts as "全部" and is
 * replaced by PathHolder events from the app bus. fetchData sends the page, size, exam type, tag,
 * session and client version to PostApi, and getCachedData reads stored PostList rows with the
 * same exam type and tag. ClickEvents update likes, sign flags, chosen options and answer counts
 * on posts already in items, then refresh the adapter. The shared AudioPlayer is paused when the
 * fragment pauses.
 */
package com.jalbevik.gsee.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.activeandroid.query.Select;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.adapters.PostListInterdediary;
import com.jalbevik.gsee.api.PostApi;
import com.jalbevik.gsee.event.ClickEvent;
import com.jalbevik.gsee.event.PathHolder;
import com.jalbevik.gsee.player.AudioPlayer;
import com.jalbevik.gsee.model.request.PostListRequest;
import com.jalbevik.gsee.model.response.PostList;
import com.jalbevik.gsee.ui.ScrollHelper;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PostListFragment extends BaseListFragment<PostList> implements ScrollHelper.ViewProvider {
    /**
     * Holds the app-wide bus from AppContext, so onDestroy unregisters from the same instance that
     * onCreate registered with.
     */
    private Bus eventBus;
    private String tag = "全部";
    private String examType;
    private PostApi postApi;

    /**
     * examType travels in the arguments bundle and is read back in onCreate.
     */
    public static PostListFragment newInstance(String examType) {
        PostListFragment fragment = new PostListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("examType", examType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void setupAdapter() {
        footerConfig = new PostListInterdediary(getActivity(), items, 0, "HomePost");
    }

    @Subscribe
    public void changeTag(PathHolder holder) {
        // A null holder or an empty value is ignored. Resetting pageCount to 0 makes the reload
        // request pageNo "1" under the new tag.
        if (holder != null && !TextUtils.isEmpty(holder.getValue())) {
            tag = holder.getValue();
            pageCount = 0;
            loadInitialData();
        }
    }

    @Override
    protected Observable<List<PostList>> fetchData() {
        PostListRequest request = new PostListRequest();
        request.setPageNo(pageCount + 1 + "");
        request.setExamType(examType);
        request.setPageSize("10");
        request.setPostTag(tag);
        request.setSessionId(user.getSessionId());
        // The app's version code is sent as a decimal string.
        request.setClientVersionNumber(AppContext.getInstance().getVersionCode() + "");
        return postApi.fetchPostList(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    protected List<PostList> getCachedData() {
        return new Select().from(PostList.class).where("examType=? and tag=?", examType, tag).execute();
    }

    @Override
    public View getScrollableView() {
        // Gives ScrollHelper the list's RecyclerView.
        return mRecyclerView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventBus = AppContext.getInstance().getBus();
        eventBus.register(this);
        examType = getArguments().getString("examType");
        postApi = new PostApi(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the shared player only if it is playing, so leaving the screen stops audio
        // started from a post.
        if (AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().pause();
        }
    }

    @Override
    public void onDestroy() {
        eventBus.unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void updateList(ClickEvent clickEvent) {
        if (clickEvent != null) {
            // Type is checked before action, so an event with type 1 or 2 never reaches the action
            // branches. Type 1 sets likeStatus "1" and adds one to likeNums, so 4 becomes 5.
            if (clickEvent.getType() == 1) {
                for (PostList list : items) {
                    if (list.getPostId().equals(clickEvent.getPostId())) {
                        list.setLikeStatus("1");
                        list.setLikeNums(list.getLikeNums() + 1);
                    }
                }
            } else if (clickEvent.getType() == 2) {
                for (PostList list : items) {
                    if (list.getPostId().equals(clickEvent.getPostId())) {
                        // Type 2 sets signFlag to 1 on the matching post.
                        list.setSignFlag(1);
                    }
                }
            } else if ("click".equals(clickEvent.getAction())) {
                for (PostList list : items) {
                    if (list.getPostId().equals(clickEvent.getPostId())) {
                        list.setUserOption(clickEvent.getOption());
                        // Value "0" counts a wrong answer and "1" counts a right one. Counts are
                        // stored as strings, so they are parsed, incremented and turned back,
                        // making "7" into "8". A null count is left untouched, and the leading
                        // unary plus does not change the number.
                        if ("0".equals(clickEvent.getValue()) && list.getErrorNumber() != null) {
                            list.setErrorNumber(+(Integer.parseInt(list.getErrorNumber()) + 1) + "");
                        } else if ("1".equals(clickEvent.getValue())&&list.getCorrectNumber()!= null) {
                            list.setCorrectNumber(+(Integer.parseInt(list.getCorrectNumber()) + 1) + "");
                        }
                    }
                }
            } else if ("content".equals(clickEvent.getAction())) {
                for (PostList list : items) {
                    // A "content" action copies the event value into the user option and leaves
                    // the counts unchanged.
                    if (list.getPostId().equals(clickEvent.getPostId()))
                        list.setUserOption(clickEvent.getValue());
                }
            }
            // Refreshes after every branch, even when no post matched.
            adapter.notifyDataSetChanged();
        }
    }

}
