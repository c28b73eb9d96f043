package com.jalbevik.gsee.activities;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

/**
 * 评论
 */
public class CommentActivity extends ShareActivity{

    com.umeng.fb.d.a_2 feedbackFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        ButterKnife.bind(this);
        setLeftTitle("客服");
        showBackButton();
        // The caller must put "conversation_id" in the intent. The value goes to the fragment
        // unchanged.
        feedbackFragment = com.umeng.fb.d.a_2.a(getIntent().getStringExtra("conversation_id"));
        f().a().a(R.id.container, feedbackFragment).a();
    }
}
