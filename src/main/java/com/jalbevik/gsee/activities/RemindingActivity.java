/*
 * Picks the first planned class for the user's saved exam level from the local ActiveAndroid table
 * and shows its title and start time. It offers two buttons that are handled by this activity's
 * own onClick.
 */
package com.jalbevik.gsee.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.model.response.ClassItem;
import com.jalbevik.gsee.utils.PreferenceUtils;

/**
 * 直播提醒：由AlarmReceiver打开，显示今天计划里的直播课程，可以进入今日直播列表
 */
public class RemindingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminding);
        setTitle("直播提醒");
        showBack();
        // 今日直播列表保存在本地的计划课堂，正在直播的(isLive为0)排在前面
        ClassItem classItem = new Select().from(ClassItem.class)
                .where("isPlan=? and examType=?", "1", PreferenceUtils.build(this).level())
                .orderBy("isLive asc")
                .executeSingle();
        // With no matching row remind_tv keeps its layout text, but both buttons still work.
        if (classItem != null) {
            TextView remindText = (TextView) findViewById(R.id.remind_tv);
            remindText.setText("直播课程《" + classItem.getRoomTitle() + "》" + classItem.getStartTimeStr() + "开始，快去听课吧");
        }
        findViewById(R.id.go_class_btn).setOnClickListener(this);
        findViewById(R.id.close_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first so any ids the base class handles keep working; ids not listed
        // below do nothing more here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.go_class_btn:
                // Calling finish() after startActivity removes the reminder from the back stack,
                // so Back in the list does not return to it.
                startActivity(new Intent(this, LiveClassListActivity.class));
                finish();
                break;
            case R.id.close_btn:
                finish();
                break;
        }
    }
}
