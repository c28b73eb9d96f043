/*
 * Opens the course-detail screen and fills content_layout with one fragment chosen from the
 * launching intent. A courseType of "4" gets a PlanFragment built from courseId alone. Any other
 * value, including a missing one, gets a ClassRoomFragment built from courseId, the type extra and
 * courseType. Missing extras arrive as null.
 */
package com.jalbevik.gsee.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.jalbevik.gsee.R;
import com.jalbevik.gsee.fragments.ClassRoomFragment;
import com.jalbevik.gsee.fragments.PlanFragment;

public class ClassRoomListActivity extends BaseActivity {

    private String courseId;
    private String classType;
    private String courseType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classroom_list);
        setTitleText("课程详情");
        initToolbar();
        courseId = getIntent().getStringExtra("courseId");
        classType = getIntent().getStringExtra("type");
        courseType = getIntent().getStringExtra("courseType");
        Fragment fragment;
        if ("4".equals(courseType)) {
            fragment = PlanFragment.newInstance(courseId);
        } else {
            fragment = ClassRoomFragment.newInstance(courseId, classType, courseType);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.content_layout, fragment).commit();
    }

}
