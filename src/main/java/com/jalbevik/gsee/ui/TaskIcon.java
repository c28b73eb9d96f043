/*
 * A compound view that stacks a status icon, a download progress ring, a study progress ring and a
 * percentage label from layout_task_icon, and switches among display states through its show
 * methods. Each show method sets the visibility and content of only the parts it needs, and parts
 * it leaves untouched keep what the previous call set. Both rings run from 0 to 100, so callers
 * pass percentages.
 */
package com.jalbevik.gsee.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

public class TaskIcon extends RelativeLayout {
    /**
     * Ring for download progress; only the two study states hide it.
     */
    @Bind(R.id.downloadProgress)
    CircularProgressBar downloadProgress;
    /**
     * Ring for study progress; only the two study states show it.
     */
    @Bind(R.id.studyProgress)
    CircularProgressBar studyProgress;
    @Bind(R.id.statusIcon)
    ImageView statusIcon;
    @Bind(R.id.progressText)
    TextView progressText;

    public TaskIcon(Context context) {
        super(context);
        initView(context);
    }

    public TaskIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TaskIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this view as root attaches the layout and returns this view, so binding
        // it fills the @Bind fields; the setMax calls must come after this, or they would hit null
        // fields.
        View rootView = inflate(context, R.layout.layout_task_icon, this);
        ButterKnife.bind(rootView);
        downloadProgress.setMax(100);
        studyProgress.setMax(100);
    }

    public void showUnDownloadView() {
        statusIcon.setVisibility(View.VISIBLE);
        statusIcon.setBackgroundResource(R.drawable.gray_circle_bg);
        statusIcon.setImageResource(R.mipmap.undownload_icon);
        downloadProgress.setVisibility(View.VISIBLE);
        downloadProgress.setProgress(0);
        studyProgress.setVisibility(View.GONE);
        progressText.setVisibility(View.GONE);
    }

    /**
     * The download ring's visibility is left as it was, so it appears only if an earlier state
     * showed it.
     */
    public void showWaitView() {
        statusIcon.setVisibility(View.VISIBLE);
        statusIcon.setBackgroundResource(R.drawable.blue_circle_bg);
        statusIcon.setImageResource(R.mipmap.undownload_icon);
        progressText.setVisibility(View.GONE);
        studyProgress.setVisibility(View.GONE);
    }

    /**
     * Like the wait state, this leaves the download ring's visibility unchanged and only moves its
     * progress.
     */
    public void showDownloadView(int progress) {
        statusIcon.setVisibility(View.VISIBLE);
        statusIcon.setBackgroundResource(R.drawable.blue_circle_bg);
        statusIcon.setImageResource(R.mipmap.pause_download_icon);
        downloadProgress.setProgress(progress);
        progressText.setVisibility(View.GONE);
        studyProgress.setVisibility(View.GONE);
    }

    public void showPauseView(int progress) {
        statusIcon.setVisibility(View.VISIBLE);
        statusIcon.setBackgroundResource(R.drawable.blue_circle_bg);
        statusIcon.setImageResource(R.mipmap.undownload_icon);
        downloadProgress.setProgress(progress);
        studyProgress.setVisibility(View.GONE);
        progressText.setVisibility(View.GONE);
    }

    /**
     * Empties the download ring to 0 and marks completion through the finished icon rather than a
     * full ring.
     */
    public void showDownloadCompleteView() {
        statusIcon.setVisibility(View.VISIBLE);
        statusIcon.setBackgroundResource(R.drawable.blue_circle_bg);
        statusIcon.setImageResource(R.mipmap.download_finish_icon);
        downloadProgress.setVisibility(View.VISIBLE);
        downloadProgress.setProgress(0);
        studyProgress.setVisibility(View.GONE);
        progressText.setVisibility(View.GONE);
    }

    public void showStudyProgress(int progress) {
        statusIcon.setVisibility(View.GONE);
        downloadProgress.setVisibility(View.GONE);
        studyProgress.setVisibility(View.VISIBLE);
        progressText.setVisibility(View.VISIBLE);
        studyProgress.setProgress(progress);
        // For a progress of 45 the label reads 45%.
        progressText.setText(progress + "%");
    }

    /**
     * The icon background is not set here, so the one from the last download state stays.
     */
    public void showStudyCompleteView() {
        statusIcon.setVisibility(View.VISIBLE);
        statusIcon.setImageResource(R.mipmap.best_icon);
        downloadProgress.setVisibility(View.GONE);
        studyProgress.setVisibility(View.VISIBLE);
        studyProgress.setProgress(100);
        progressText.setVisibility(View.GONE);
    }
}
