/*
 * Message screen: shows MessageListFragment, then marks messages read by zeroing messageCount in
 * storage and on the in-memory current user. It then posts an EmptyHolder so bus subscribers can
 * refresh their counts.
 */
package com.jalbevik.gsee.activities;

import android.os.Bundle;

import com.activeandroid.query.Update;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.event.EmptyHolder;
import com.jalbevik.gsee.fragments.MessageListFragment;
import com.jalbevik.gsee.model.response.User;

public class MessageActivity extends ShareActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        setLeftTitle("消息");
        showBackButton();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_layout, new MessageListFragment())
                .commit();

        //设置未读消息为0
        new Update(User.class).set("messageCount = 0 ").execute();
        getCurrentUser().setMessageCount(0);

        //通知个消息到更新
        AppContext.getInstance().getBus().post(new EmptyHolder());
    }
}
