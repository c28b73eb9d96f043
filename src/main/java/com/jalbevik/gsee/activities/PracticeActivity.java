/*
 * Opens the past-exam practice screen by filling the layout's container with a new
 * PractiseListFragment, which supplies the content.
 */
package com.jalbevik.gsee.activities;

import android.os.Bundle;

import com.jalbevik.gsee.R;
import com.jalbevik.gsee.fragments.PractiseListFragment;

public class PracticeActivity extends ShareActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practise);
        showBackButton();
        setLeftTitle("刷真题");
        // replace removes any fragment already in the container, so after the activity is
        // recreated a single list fragment remains rather than two stacked ones.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new PractiseListFragment()).commit();
    }
}
