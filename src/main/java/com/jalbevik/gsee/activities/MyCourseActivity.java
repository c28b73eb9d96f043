/*
 * Course screen with a back button and a title, whose container shows a CourseListFragment2.
 */
package com.jalbevik.gsee.activities;

import android.os.Bundle;

import com.jalbevik.gsee.R;
import com.jalbevik.gsee.fragments.CourseListFragment2;

public class MyCourseActivity extends ShareActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_course);
        showBackButton();
        setLeftTitle("我的课程");
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, new CourseListFragment2())
                .commit();

    }
}
