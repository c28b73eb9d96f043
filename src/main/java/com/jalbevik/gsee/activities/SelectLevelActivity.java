/*
 * Picks a study level on first run. When preferences say the app has already started before, it
 * jumps straight to ExperienceActivity and finishes. Otherwise it shows three buttons. Each one
 * stores a level code of 1, 2 or 3, marks the first start as done, opens ExperienceActivity and
 * finishes, so Back does not return here.
 */
package com.jalbevik.gsee.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalbevik.gsee.R;
import com.jalbevik.gsee.utils.PreferenceUtil;

/**
 * SelectLevelActivity
 * <p/>
 * App首次启动时的等级选择界面
 */
public class SelectLevelActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On this path no layout is set and nothing is bound, because the activity finishes at
        // once.
        if (!PreferenceUtil.isFirstStart(SelectLevelActivity.this)) {
            startActivity(new Intent(SelectLevelActivity.this, ExperienceActivity.class));
            finish();
        } else {
            setContentView(R.layout.activity_app_level_select);
            ButterKnife.bind(this);
        }
    }

    @OnClick(R.id.level_siji)
    public void selectCet4() {
        PreferenceUtil.editLevel(this,1);
        PreferenceUtil.editFirstStart(this);
        startActivity(new Intent(SelectLevelActivity.this, ExperienceActivity.class));
        finish();
    }

    @OnClick(R.id.level_liuji)
    public void selectCet6() {
        PreferenceUtil.editLevel(this,2);
        PreferenceUtil.editFirstStart(this);
        startActivity(new Intent(SelectLevelActivity.this, ExperienceActivity.class));
        finish();
    }

    @OnClick(R.id.level_kaoyan)
    public void selectGsee() {
        // This handler writes the two preferences in the other order, but both are saved before
        // the activity switch, as in the other two handlers.
        PreferenceUtil.editFirstStart(this);
        PreferenceUtil.editLevel(this,3);
        startActivity(new Intent(SelectLevelActivity.this, ExperienceActivity.class));
        finish();
    }
}
