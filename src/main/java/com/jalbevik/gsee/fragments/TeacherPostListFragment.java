/*
 * Shows a paged feed of one teacher's posts. The teacherId comes from the newInstance arguments
 * and the exam type from the account, both read in onCreate. fetchData requests ten posts per page
 * from PostApi.fetchTeacherPosts. getCachedData reads PostList rows matching the exam type, the
 * fixed tag "老师" and the teacher as postAuthorId. ClickEvents from the app bus update posts in
 * items with the same rules as the home feed. Audio is paused when the fragment pauses.
 */
package com.jalbevik.gsee.fragments;

import android.os.Bundle;
import android.view.View;

import com.activeandroid.query.Select;
import com.squareup.otto.Subscribe;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.adapters.PostListInterdediary;
import com.jalbevik.gsee.api.PostApi;
import com.jalbevik.gsee.event.ClickEvent;
import com.jalbevik.gsee.player.AudioPlayer;
import com.jalbevik.gsee.model.request.PostListRequest;
import com.jalbevik.gsee.model.response.PostList;
import com.jalbevik.gsee.ui.ScrollHelper;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TeacherPostListFragment extends BaseListFragment<PostList> implements ScrollHelper.ViewProvider {

    private String examType;
    private String teacherId;
    /**
     * The tag is used only by the cache query; fetchData does not send it.
     */
    private String tag = "老师";
    private PostApi postApi;

    @Override
    protected void setupAdapter() {
        // Passes 1 and "TeacherPost" where PostListFragment passes 0 and "HomePost".
        footerConfig = new PostListInterdediary(getActivity(), items, 1, "TeacherPost");
    }

    /**
     * teacherId is stored in the arguments bundle under "teacherId" and read back in onCreate.
     */
    public static TeacherPostListFragment newInstance(String teacherId) {
        TeacherPostListFragment listFragment = new TeacherPostListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("teacherId", teacherId);
        listFragment.setArguments(bundle);
        return listFragment;
    }

    @Override
    protected Observable<List<PostList>> fetchData() {
        PostListRequest request = new PostListRequest();
        // A pageCount of 0 sends pageNo "1".
        request.setPageNo(pageCount + 1 + "");
        request.setExamType(examType);
        request.setPageSize("10");
        request.setSessionId(user.getSessionId());
        request.setTeacherId(teacherId);
        return postApi.fetchTeacherPosts(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    protected List getCachedData() {
        return new Select().from(PostList.class).where("examType=? and tag=? and postAuthorId=?", examType, tag, teacherId).execute();
    }

    @Override
    public View getScrollableView() {
        return mRecyclerView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the inherited bus with the app bus before registering, so onDestroy unregisters
        // from that same bus.
        bus = AppContext.getInstance().getBus();
        bus.register(this);
        teacherId = getArguments().getString("teacherId");
        // The exam type comes from the current account rather than the arguments, so the feed and
        // the cache query follow the user's own exam type.
        examType = AppContext.getInstance().getAccount().getExamType();
        postApi = new PostApi(getActivity());
        hasTopMargin = true;
    }

    @Override
    public void onDestroy() {
        bus.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The player is a shared singleton, so this pauses playback started from any post once the
        // screen is left.
        if (AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().pause();
        }
    }

    @Subscribe
    public void updateList(ClickEvent clickEvent) {
        // Type 1 marks the post liked and adds one to likeNums. Type 2 sets signFlag to 1.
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
                    list.setSignFlag(1);
                }
            }
        } else if ("click".equals(clickEvent.getAction())) {
            // A "click" action records the chosen option. It then adds one to the error count for
            // value "0" or to the correct count for "1", so "3" becomes "4", skipping a count that
            // is null.
            for (PostList list : items) {
                if (list.getPostId().equals(clickEvent.getPostId())) {
                    list.setUserOption(clickEvent.getOption());
                    if ("0".equals(clickEvent.getValue()) && list.getErrorNumber() != null) {
                        list.setErrorNumber(+(Integer.parseInt(list.getErrorNumber()) + 1) + "");
                    } else if ("1".equals(clickEvent.getValue()) && list.getCorrectNumber()!= null) {
                        list.setCorrectNumber(+(Integer.parseInt(list.getCorrectNumber()) + 1) + "");
                    }
                }
            }
        } else if ("content".equals(clickEvent.getAction())) {
            // A "content" action copies the event value into the user option.
            for (PostList list : items) {
                if (list.getPostId().equals(clickEvent.getPostId())) {
                    list.setUserOption(clickEvent.getValue());
                }
            }
        }
        // Refreshes after every branch, including when no post matched.
        adapter.notifyDataSetChanged();
    }
}
