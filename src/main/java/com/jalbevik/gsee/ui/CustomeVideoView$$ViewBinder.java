/*
 * Fills CustomeVideoView's @Bind fields from its inflated layout. bind looks up each id in source
 * through the Finder and casts the view to the field's type. unbind sets the same thirteen fields
 * back to null, so a bound target stops referencing its child views.
 */
package com.jalbevik.gsee.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

/**
 * This class is in the same package as CustomeVideoView, so it can assign the target's
 * package-private fields directly. T is bounded to that class so those fields resolve.
 */
public class CustomeVideoView$$ViewBinder<T extends com.jalbevik.gsee.ui.CustomeVideoView> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		// findRequiredView fails with an error naming the quoted field when source has no view
		// with the id. castView then converts the found View to the field's declared type,
		// reporting the same field if the type does not match. Every line in bind follows this
		// pattern.
		target.mSurfaceView = finder.castView((View) finder.findRequiredView(source, R.id.surfaceView, "field 'mSurfaceView'"), R.id.surfaceView, "field 'mSurfaceView'");
		target.mPlayBtn = finder.castView((View) finder.findRequiredView(source, R.id.videoPlayButton, "field 'mPlayBtn'"), R.id.videoPlayButton, "field 'mPlayBtn'");
		target.mCurrentTimeTextView = finder.castView((View) finder.findRequiredView(source, R.id.videoCurrentTimeTextView, "field 'mCurrentTimeTextView'"), R.id.videoCurrentTimeTextView, "field 'mCurrentTimeTextView'");
		target.mSeekbar = finder.castView((View) finder.findRequiredView(source, R.id.videoSeekbar, "field 'mSeekbar'"), R.id.videoSeekbar, "field 'mSeekbar'");
		target.mTotalTimeTextView = finder.castView((View) finder.findRequiredView(source, R.id.videoTotalTimeTextView, "field 'mTotalTimeTextView'"), R.id.videoTotalTimeTextView, "field 'mTotalTimeTextView'");
		target.mZoomBtn = finder.castView((View) finder.findRequiredView(source, R.id.zoomBtn, "field 'mZoomBtn'"), R.id.zoomBtn, "field 'mZoomBtn'");
		target.mControlbar = finder.castView((View) finder.findRequiredView(source, R.id.controlbar, "field 'mControlbar'"), R.id.controlbar, "field 'mControlbar'");
		target.mVideoProgressBar = finder.castView((View) finder.findRequiredView(source, R.id.videoProgressBar, "field 'mVideoProgressBar'"), R.id.videoProgressBar, "field 'mVideoProgressBar'");
		target.mTitleLayout = finder.castView((View) finder.findRequiredView(source, R.id.titleLayout, "field 'mTitleLayout'"), R.id.titleLayout, "field 'mTitleLayout'");
		target.mDefaultVideoBg = finder.castView((View) finder.findRequiredView(source, R.id.default_video_bg, "field 'mDefaultVideoBg'"), R.id.default_video_bg, "field 'mDefaultVideoBg'");
		target.danmu = finder.castView((View) finder.findRequiredView(source, R.id.custome_danmu, "field 'danmu'"), R.id.custome_danmu, "field 'danmu'");
		target.send = finder.castView((View) finder.findRequiredView(source, R.id.custome_send, "field 'send'"), R.id.custome_send, "field 'send'");
		target.optionLayout = finder.castView((View) finder.findRequiredView(source, R.id.option_layout, "field 'optionLayout'"), R.id.option_layout, "field 'optionLayout'");
	}

	@Override
	public void unbind(T target) {
		// Clears each field that bind assigned, so after unbinding the target holds none of the
		// layout's views.
		target.mSurfaceView = null;
		target.mPlayBtn = null;
		target.mCurrentTimeTextView = null;
		target.mSeekbar = null;
		target.mTotalTimeTextView = null;
		target.mZoomBtn = null;
		target.mControlbar = null;
		target.mVideoProgressBar = null;
		target.mTitleLayout = null;
		target.mDefaultVideoBg = null;
		target.danmu = null;
		target.send = null;
		target.optionLayout = null;
	}

}
