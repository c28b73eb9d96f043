/*
 * Shows one of three introduction images, chosen by the "flag" string extra of the intent that
 * launched it.
 */
package com.jalbevik.gsee.activities;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

public class TeacherIntroduceActivity extends BaseActivity {
    @Bind(R.id.introduce)
    ImageView introduce;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_introduce);
        ButterKnife.bind(this);
        setTitle("名师介绍");

        // The flags "1", "2" and "3" each pick one drawable; any other value leaves the layout's
        // own image. The extra must be present, since equals is called on it directly.
        String flag = getIntent().getStringExtra("flag");
        if (flag.equals("1")) {
            introduce.setImageResource(R.drawable.siji_intro);
        } else if (flag.equals("2")) {
            introduce.setImageResource(R.drawable.liuji_intro);
        } else if (flag.equals("3")) {
            introduce.setImageResource(R.drawable.kaoyan_intro);
        }

    }
}
