/*
 * Lists messages on the user's posts and lets the user reply to one. fetchData pages through
 * PostApi.fetchMyPostMsgs ten at a time, and getCachedData returns every stored Message row with
 * no filter. Tapping a message opens a ReviewDialog held in reviewDialog. A later SUCCESS
 * EventMessage for the publishComment URL closes and clears that dialog. Bus events arrive only
 * between the register call in onCreate and the unregister call in onDestroy.
 */
package com.jalbevik.gsee.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.activeandroid.query.Select;
import com.squareup.otto.Subscribe;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.adapters.MessageIntermediary;
import com.jalbevik.gsee.api.PostApi;
import com.jalbevik.gsee.event.EventMessage;
import com.jalbevik.gsee.model.response.Message;
import com.jalbevik.gsee.model.response.User;
import com.jalbevik.gsee.ui.dialog.ReviewDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MessageListFragment extends BaseListFragment {
    private User currentUser;
    private PostApi postApi;
    private ReviewDialog reviewDialog;

    @Override
    protected void setupAdapter() {
        footerConfig = new MessageIntermediary(getActivity(), items);
    }

    @Override
    protected Observable<List<Message>> fetchData() {
        Map<String, String> map = new HashMap<>();
        map.put("sessionId", currentUser.getSessionId());
        // A pageCount of 0 sends pageNo "1".
        map.put("pageNo", pageCount + 1 + "");
        map.put("pageSize", "10");
        return postApi.fetchMyPostMsgs(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    protected List<Message> getCachedData() {
        return new Select().from(Message.class).execute();
    }

    @Subscribe
    public void loadDataEvent(EventMessage eventMessage) {
        switch (eventMessage.status) {
            case SUCCESS:
                if (eventMessage.url.contains("/followStudy/post/publishComment")) {
                    // reviewDialog stays null until a message is tapped, so a comment success that
                    // arrives earlier is ignored.
                    if (reviewDialog != null) {
                        reviewDialog.dismissLoading();
                        reviewDialog.clearInput();
                        reviewDialog.cancel();
                    }
                }
                break;
            case NETWORKERROR:
                Toast.makeText(getActivity(), "网络异常(￣◇￣;)", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MessageIntermediary) footerConfig).setMessageClickListener(new MessageIntermediary.MessageClickListener() {
            @Override
            public void onMessageClick(View v, Message message) {
                // The post and comment ids arrive as strings and are parsed to int. Each tap
                // replaces reviewDialog, so a success event closes only the latest dialog.
                reviewDialog = new ReviewDialog(getActivity(), Integer.parseInt(message.getPostId()), Integer.parseInt(message.getCommentId()), message.getCommentAuthorName());
                reviewDialog.show();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        postApi = new PostApi(getActivity());
        currentUser = AppContext.getInstance().getAccount();
        bus.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        bus.unregister(this);
    }
}
