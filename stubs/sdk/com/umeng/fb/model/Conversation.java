/*
 * Stand-in for the Umeng feedback SDK, written for this project: a feedback conversation,
 * kept on the device. With no feedback server, a sync marks the user's replies as sent and
 * brings no new developer replies.
 */
package com.umeng.fb.model;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.fb.SyncListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Conversation {
    private static final String KEY_PREFIX = "conversation_";

    private final SharedPreferences preferences;
    private final String id;
    private final List<Reply> replyList = new ArrayList<Reply>();

    public Conversation(SharedPreferences preferences, String id) {
        this.preferences = preferences;
        this.id = id;
        load();
    }

    public String getId() {
        return id;
    }

    public List<Reply> getReplyList() {
        return replyList;
    }

    public void addUserReply(String content) {
        replyList.add(new Reply(content, Reply.TYPE_USER_REPLY, System.currentTimeMillis(),
                Reply.STATUS_NOT_SENT));
        save();
    }

    public void sync(final SyncListener listener) {
        final List<Reply> sent = new ArrayList<Reply>();
        for (Reply reply : replyList) {
            if (Reply.STATUS_NOT_SENT.equals(reply.status)) {
                reply.status = Reply.STATUS_SENT;
                sent.add(reply);
            }
        }
        save();
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onReceiveDevReply(new ArrayList<Reply>());
                listener.onSendUserReply(sent);
            }
        });
    }

    private void load() {
        String json = preferences.getString(KEY_PREFIX + id, null);
        if (json == null) {
            return;
        }
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                replyList.add(new Reply(item.getString("content"), item.getString("type"),
                        item.getLong("created_at"), item.getString("status")));
            }
        } catch (JSONException e) {
            replyList.clear();
        }
    }

    private void save() {
        JSONArray array = new JSONArray();
        try {
            for (Reply reply : replyList) {
                JSONObject item = new JSONObject();
                item.put("content", reply.content);
                item.put("type", reply.type);
                item.put("created_at", reply.created_at);
                item.put("status", reply.status);
                array.put(item);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        preferences.edit().putString(KEY_PREFIX + id, array.toString()).apply();
    }
}
