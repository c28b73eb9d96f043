/*
 * The about screen sets its title and fills the version label.
 */
package com.jalbevik.gsee.activities;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.BuildConfig;
import com.jalbevik.gsee.R;

/**
 * 关于: the app's name and its version.
 */
public class AppActivity extends ShareActivity {

    @Bind(R.id.tv_version)
    TextView mTvVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app);
        // Must follow setContentView, because the bound views are found in the layout set there.
        ButterKnife.bind(this);
        showBackButton();
        setLeftTitle("关于");
        // For example, version name 1.2 with version code 12 shows "V1.2(12)".
        mTvVersion.setText("V" + BuildConfig.VERSION_NAME + "(" + AppContext.getInstance().getVersionCode() + ")");
    }
}
