/*
 * Stand-in for the Umeng feedback SDK, written for this project: the feedback screen. It shows
 * the welcome text and the conversation's replies in a list, with a text box and a send button
 * that adds a user reply and syncs the conversation. The layout is built in code.
 */
package com.umeng.fb.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;

import java.util.ArrayList;
import java.util.List;

public class FeedbackFragment extends Fragment {
    public static final String BUNDLE_KEY_CONVERSATION_ID = "conversation_id";

    private FeedbackAgent agent;
    private Conversation conversation;
    private ArrayAdapter<Reply> adapter;
    private EditText replyEdit;

    public static FeedbackFragment newInstance(String conversationId) {
        FeedbackFragment fragment = new FeedbackFragment();
        Bundle args = new Bundle();
        args.putString(BUNDLE_KEY_CONVERSATION_ID, conversationId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        agent = new FeedbackAgent(getActivity());
        String id = getArguments() == null ? null : getArguments().getString(BUNDLE_KEY_CONVERSATION_ID);
        conversation = id == null ? agent.getDefaultConversation() : agent.getConversationById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);

        ListView listView = new ListView(getActivity());
        adapter = new ArrayAdapter<Reply>(getActivity(), android.R.layout.simple_list_item_1,
                new ArrayList<Reply>()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                Reply reply = getItem(position);
                row.setText(reply.content);
                row.setGravity(Reply.TYPE_USER_REPLY.equals(reply.type)
                        ? Gravity.RIGHT | Gravity.CENTER_VERTICAL
                        : Gravity.LEFT | Gravity.CENTER_VERTICAL);
                return row;
            }
        };
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout inputBar = new LinearLayout(getActivity());
        inputBar.setOrientation(LinearLayout.HORIZONTAL);
        replyEdit = new EditText(getActivity());
        replyEdit.setHint("请输入您的反馈意见");
        inputBar.addView(replyEdit, new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button sendButton = new Button(getActivity());
        sendButton.setText("发送");
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendReply();
            }
        });
        inputBar.addView(sendButton, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(inputBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        showReplies();
        syncConversation();
        return root;
    }

    private void sendReply() {
        String content = replyEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(getActivity(), "反馈内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        replyEdit.setText("");
        conversation.addUserReply(content);
        showReplies();
        syncConversation();
    }

    private void syncConversation() {
        conversation.sync(new SyncListener() {
            @Override
            public void onReceiveDevReply(List<Reply> replyList) {
                if (adapter != null) {
                    showReplies();
                }
            }

            @Override
            public void onSendUserReply(List<Reply> replyList) {
            }
        });
    }

    private void showReplies() {
        adapter.clear();
        String welcomeInfo = agent.getWelcomeInfo();
        if (!TextUtils.isEmpty(welcomeInfo)) {
            adapter.add(new Reply(welcomeInfo, Reply.TYPE_DEV_REPLY, 0, Reply.STATUS_SENT));
        }
        for (Reply reply : conversation.getReplyList()) {
            adapter.add(reply);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adapter = null;
    }
}
