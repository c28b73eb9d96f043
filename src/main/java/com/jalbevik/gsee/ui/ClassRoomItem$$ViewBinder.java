/*
 * Looks up each of the seven views a ClassRoomItem needs by id and assigns them to its fields,
 * then clears the same seven fields on unbind. bind must run after the item's layout is inflated,
 * or the required lookups fail.
 */
package com.jalbevik.gsee.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

public class ClassRoomItem$$ViewBinder<T extends com.jalbevik.gsee.ui.ClassRoomItem> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails with an error if the id is missing; the quoted text names the field
    // in that error.
    view = finder.findRequiredView(source, R.id.progressbar, "field 'mProgressbar'");
    // castView converts the found view to the declared type of the target field.
    target.mProgressbar = finder.castView(view, R.id.progressbar, "field 'mProgressbar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.iv_type, "field 'mIvType'");
    target.mIvType = finder.castView(view, R.id.iv_type, "field 'mIvType'");
    view = finder.findRequiredView(source, R.id.tv_info, "field 'mTvInfo'");
    target.mTvInfo = finder.castView(view, R.id.tv_info, "field 'mTvInfo'");
    view = finder.findRequiredView(source, R.id.tv_progress, "field 'mTvProgress'");
    target.mTvProgress = finder.castView(view, R.id.tv_progress, "field 'mTvProgress'");
    view = finder.findRequiredView(source, R.id.iv_state, "field 'mIvState'");
    target.mIvState = finder.castView(view, R.id.iv_state, "field 'mIvState'");
    view = finder.findRequiredView(source, R.id.iv_course_img, "field 'mIvCourseImg'");
    target.mIvCourseImg = finder.castView(view, R.id.iv_course_img, "field 'mIvCourseImg'");
  }

  @Override public void unbind(T target) {
    // Clearing every field lets the item drop its view references after unbind; a later use before
    // binding again meets nulls.
    target.mProgressbar = null;
    target.mTvName = null;
    target.mIvType = null;
    target.mTvInfo = null;
    target.mTvProgress = null;
    target.mIvState = null;
    target.mIvCourseImg = null;
  }
}
