/*
 * Hosts DuoBeiCourseFragment, built from the courseId and type intent extras, under a fixed 课程详情
 * title. While alive it is registered on the app's Otto bus. Back posts a CloseCourseEvent(0)
 * before normal Back handling, and OrientationChangedEvent values toggle the action bar.
 */
package com.jalbevik.gsee.activities;

import android.os.Bundle;
import android.view.KeyEvent;

import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.event.CloseCourseEvent;
import com.jalbevik.gsee.event.OrientationChangedEvent;
import com.jalbevik.gsee.fragments.DuoBeiCourseFragment;

public class DuoBeiCourseActivity extends BaseActivity {

    private com.squareup.otto.Bus eventBus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tencent_course1);

        ButterKnife.bind(this);
        initActionBar();
        setActionBarTitle("课程详情");
        eventBus = AppContext.getInstance().getBus();
        // Paired with eventBus.unregister(this) in onDestroy. Keep the two calls matched so the bus holds
        // no destroyed activity.
        eventBus.register(this);
        String id = getIntent().getStringExtra("courseId");
        String type = getIntent().getStringExtra("type");
        DuoBeiCourseFragment fragment = DuoBeiCourseFragment.newInstance(id, type);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        eventBus.unregister(this);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The event is posted but the key is not consumed, so Back still gets the default
                // handling from super.onKeyDown.
                eventBus.post(new CloseCourseEvent(0));
                break;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 处理监听回来的横竖屏转换事件
     */
    @Subscribe
    public void showAction(OrientationChangedEvent orientationEvent) {
        if (orientationEvent != null) {
            // Orientation 1 shows the action bar and 0 hides it; any other value, or a null event,
            // leaves it as is.
            if (orientationEvent.getOrientation() == 1) {
                getSupportActionBar().show();
            } else if (orientationEvent.getOrientation() == 0) {
                getSupportActionBar().hide();
            }
        }
    }

}
