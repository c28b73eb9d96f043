/*
 * Shows the feedback screen, titled 意见反馈, with the activity_new_comment layout and no further
 * behaviour of its own.
 */
package com.jalbevik.gsee.activities;

import android.os.Bundle;

import com.jalbevik.gsee.R;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_comment);
        setTitle("意见反馈");
    }
}
