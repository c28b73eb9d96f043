/*
 * Trampoline screen that forwards its intent to a course page or a URL viewer and then closes
 * itself.
 */
package com.jalbevik.gsee.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * 广告进入的腾讯课程：带课程id时打开课程详情（与课程列表进入的是同一页面），只带链接时交给浏览器打开。
 */
public class TencentClassActivity extends ShareActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        Intent intent;
        // A missing url extra gives null, which isEmpty treats the same as empty.
        if (TextUtils.isEmpty(url)) {
            intent = new Intent(this, TencentCourseActivity1.class);
            // Copies every extra, including the course id, to the detail page.
            intent.putExtras(getIntent());
        } else {
            intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
        }
        startActivity(intent);
        finish();
    }
}
