/*
 * Fills a PlanAdapter.HeaderViewHolder from a layout. bind looks up each of the eight header views
 * by resource id inside source, casts it to the type of the matching field and stores it there.
 * unbind later sets those same eight fields back to null, so the holder stops referencing its
 * views.
 */
package com.jalbevik.gsee.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;
import com.jalbevik.gsee.ui.RoundButton;

public class PlanAdapter$HeaderViewHolder$$ViewBinder<T extends PlanAdapter.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted field description
    // goes into that error message to name the field that could not be filled.
    view = finder.findRequiredView(source, R.id.iv_banner, "field 'mIvBanner'");
    target.mIvBanner = finder.castView(view, R.id.iv_banner, "field 'mIvBanner'");
    view = finder.findRequiredView(source, R.id.tv_course_name, "field 'mTvCourseName'");
    target.mTvCourseName = finder.castView(view, R.id.tv_course_name, "field 'mTvCourseName'");
    view = finder.findRequiredView(source, R.id.iv_course_type, "field 'mIvCourseType'");
    target.mIvCourseType = finder.castView(view, R.id.iv_course_type, "field 'mIvCourseType'");
    view = finder.findRequiredView(source, R.id.tv_teacher_name, "field 'mTvTeacherName'");
    target.mTvTeacherName = finder.castView(view, R.id.tv_teacher_name, "field 'mTvTeacherName'");
    view = finder.findRequiredView(source, R.id.tv_course_info, "field 'mTvCourseInfo'");
    target.mTvCourseInfo = finder.castView(view, R.id.tv_course_info, "field 'mTvCourseInfo'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
    target.mTvPrice = finder.castView(view, R.id.tv_price, "field 'mTvPrice'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'mTvCount'");
    target.mTvCount = finder.castView(view, R.id.tv_count, "field 'mTvCount'");
    view = finder.findRequiredView(source, R.id.btn_sign, "field 'mBtnSign'");
    // castView casts to the declared field type, here RoundButton, so the layout's btn_sign view
    // must be of that type.
    target.mBtnSign = finder.castView(view, R.id.btn_sign, "field 'mBtnSign'");
  }

  @Override public void unbind(T target) {
    target.mIvBanner = null;
    target.mTvCourseName = null;
    target.mIvCourseType = null;
    target.mTvTeacherName = null;
    target.mTvCourseInfo = null;
    target.mTvPrice = null;
    target.mTvCount = null;
    target.mBtnSign = null;
  }
}
