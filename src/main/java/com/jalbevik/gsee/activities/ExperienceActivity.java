/*
 * Plays an introductory video from external storage, with its zoom button and title hidden. The
 * start button opens the home screen and finishes this activity, so pressing back does not return
 * to it.
 */
package com.jalbevik.gsee.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalbevik.gsee.R;
import com.jalbevik.gsee.ui.CustomeVideoView1;

import info.hoang8f.widget.FButton;

/**
 * <p/>
 * 体验课堂
 */
public class ExperienceActivity extends BaseActivity {
    @Bind(R.id.videoView)
    CustomeVideoView1 mVideoView;
    @Bind(R.id.startBtn)
    FButton mStartBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_experience);
        ButterKnife.bind(this);
        setTitle("体验课堂");
        hideBack();
        mVideoView.setZoomBtnVisiblity(View.GONE);
        mVideoView.setTitleVisibility(View.GONE);
        // The path is resolved against the external storage root at runtime, not bundled with the
        // app.
        String filePath = Environment.getExternalStorageDirectory() + "/JalbeVik/experience.mp4";
        mVideoView.setMediaModel(filePath, true);
    }

    @OnClick(R.id.startBtn)
    public void enterHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        // Finishing removes this screen from the back stack after home is launched.
        this.finish();
    }
}
