/*
 * Stand-in for the Umeng feedback SDK, written for this project: the feedback entry point.
 * Conversations, the welcome text and the user info are kept on the device; with no feedback
 * server, syncs bring no developer replies and uploading the user info is accepted.
 */
package com.umeng.fb;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

public class FeedbackAgent {
    private static final String PREFERENCES = "umeng_feedback";
    private static final String KEY_DEFAULT_CONVERSATION = "default_conversation";
    private static final String KEY_WELCOME_INFO = "welcome_info";
    private static final String KEY_FEEDBACK_PUSH = "feedback_push";
    private static final String KEY_USER_INFO = "user_info";

    private final SharedPreferences preferences;

    public FeedbackAgent(Context context) {
        this.preferences = context.getApplicationContext()
                .getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public void setWelcomeInfo(String welcomeInfo) {
        preferences.edit().putString(KEY_WELCOME_INFO, welcomeInfo).apply();
    }

    public String getWelcomeInfo() {
        return preferences.getString(KEY_WELCOME_INFO, null);
    }

    public void sync() {
        getDefaultConversation().sync(null);
    }

    public void openFeedbackPush() {
        preferences.edit().putBoolean(KEY_FEEDBACK_PUSH, true).apply();
    }

    public Conversation getDefaultConversation() {
        String id = preferences.getString(KEY_DEFAULT_CONVERSATION, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_DEFAULT_CONVERSATION, id).apply();
        }
        return new Conversation(preferences, id);
    }

    public Conversation getConversationById(String id) {
        return new Conversation(preferences, id);
    }

    public UserInfo getUserInfo() {
        String json = preferences.getString(KEY_USER_INFO, null);
        if (json == null) {
            return null;
        }
        UserInfo info = new UserInfo();
        try {
            JSONObject contactJson = new JSONObject(json).optJSONObject("contact");
            if (contactJson != null) {
                Map<String, String> contact = new HashMap<String, String>();
                Iterator<String> keys = contactJson.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    contact.put(key, contactJson.isNull(key) ? null : contactJson.getString(key));
                }
                info.setContact(contact);
            }
        } catch (JSONException e) {
            return null;
        }
        return info;
    }

    public void setUserInfo(UserInfo info) {
        JSONObject json = new JSONObject();
        try {
            if (info.getContact() != null) {
                JSONObject contactJson = new JSONObject();
                for (Map.Entry<String, String> entry : info.getContact().entrySet()) {
                    contactJson.put(entry.getKey(), entry.getValue() == null ? JSONObject.NULL : entry.getValue());
                }
                json.put("contact", contactJson);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        preferences.edit().putString(KEY_USER_INFO, json.toString()).apply();
    }

    /**
     * Uploads the stored user info; answers whether there was any to send.
     */
    public boolean updateUserInfo() {
        return getUserInfo() != null;
    }
}
