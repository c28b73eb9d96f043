/*
 * Shows the activity_produce_intro layout and binds its views; the class holds no state and
 * handles no input.
 */
package com.jalbevik.gsee.activities;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

public class ProduceIntroActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_produce_intro);
        ButterKnife.bind(this);
    }
}
