/*
 * Hosts a TencentCourseFragment for the intent's course id and type and lets it control the action
 * bar through the app-wide bus. The activity is registered on the bus from onCreate until
 * onDestroy. The back key posts a CodeHolder(0) before normal back handling. An IndexHolder of 1
 * shows the action bar, and 0 hides it.
 */
package com.jalbevik.gsee.activities;

import android.os.Bundle;
import android.view.KeyEvent;

import butterknife.ButterKnife;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.event.CodeHolder;
import com.jalbevik.gsee.event.IndexHolder;
import com.jalbevik.gsee.fragments.TencentCourseFragment;

public class TencentCourseActivity1 extends ShareActivity {
    private Bus bus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tencent_course1);
        ButterKnife.bind(this);
        showBackButton();
        setLeftTitle("课程详情");
        bus = AppContext.getInstance().getBus();
        bus.register(this);
        TencentCourseFragment tencentCourseFragment = TencentCourseFragment.newInstance(
                getIntent().getStringExtra("courseId"),
                getIntent().getStringExtra("type"));
        // replace rather than add, so a container that already holds a fragment ends up with only
        // this one.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, tencentCourseFragment).commit();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        bus.unregister(this);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                bus.post(new CodeHolder(0));
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe public void showAction(IndexHolder indexHolder) {
        if (indexHolder != null) {
            // Values other than 0 and 1, and a null holder, leave the action bar as it is.
            if (indexHolder.getValue() == 1) {
                getSupportActionBar().show();
            } else if (indexHolder.getValue() == 0) {
                getSupportActionBar().hide();
            }
        }
    }
}
