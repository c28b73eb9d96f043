/*
 * Hosts a feedback fragment for the conversation id passed in the intent under "conversation_id".
 */
package com.jalbevik.gsee.activities;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

/**
 * 评论
 */
public class CommentActivity extends ShareActivity{

    com.umeng.fb.fragment.FeedbackFragment feedbackFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        ButterKnife.bind(this);
        setLeftTitle("客服");
        showBackButton();
        // On first creation a new fragment is added to the container. After recreation, the
        // fragment manager has already restored the fragment, so it is looked up by container id
        // instead of being added a second time.
        if (savedInstanceState == null) {
            feedbackFragment = com.umeng.fb.fragment.FeedbackFragment.newInstance(getIntent().getStringExtra("conversation_id"));
            getSupportFragmentManager().beginTransaction().add(R.id.container, feedbackFragment).commit();
        } else {
            feedbackFragment = (com.umeng.fb.fragment.FeedbackFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
    }
}
