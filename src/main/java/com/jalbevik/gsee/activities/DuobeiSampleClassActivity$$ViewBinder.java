/*
 * Wires the layout's videoView, tv_room_title and tv_class_tip views into
 * DuobeiSampleClassActivity's fields when ButterKnife.bind runs. findRequiredView fails with an
 * error naming the field if an id is missing, and unbind sets all three fields back to null.
 */
package com.jalbevik.gsee.activities;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

public class DuobeiSampleClassActivity$$ViewBinder<T extends DuobeiSampleClassActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mVideoView = finder.castView(finder.findRequiredView(source, R.id.videoView, "field 'mVideoView'"), R.id.videoView, "field 'mVideoView'");
    target.mTvRoomTitle = finder.castView(finder.findRequiredView(source, R.id.tv_room_title, "field 'mTvRoomTitle'"), R.id.tv_room_title, "field 'mTvRoomTitle'");
    target.classTip = finder.castView(finder.findRequiredView(source, R.id.tv_class_tip, "field 'classTip'"), R.id.tv_class_tip, "field 'classTip'");
  }

  @Override public void unbind(T target) {
    target.mVideoView = null;
    target.mTvRoomTitle = null;
    target.classTip = null;
  }
}
