/*
 * Connects a TencentCourseActivity's layout to its nine view fields and two click handlers. bind
 * finds each view by id in the source, casts it and assigns it to the target. It attaches
 * debounced listeners that call joinTencentCourse and goTencent. unbind nulls the nine fields; the
 * click listeners stay on their views. Binding must follow setting the layout, because the
 * activity uses mStatusLayout and contentLayout right after it.
 */
package com.jalbevik.gsee.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbevik.gsee.R;
import com.jalbevik.gsee.ui.NewStatusLayout;

public class TencentCourseActivity$$ViewBinder<T extends TencentCourseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mIvCourseImg = finder.castView((View) finder.findRequiredView(source, R.id.iv_course_img, "field 'mIvCourseImg'"), R.id.iv_course_img, "field 'mIvCourseImg'");
    View view;
    // The join view is both a field and a click target, so it is looked up once and the failure
    // description names both uses.
    view = finder.findRequiredView(source, R.id.tv_join_tencent_course, "field 'mTvJoinTencentCourse' and method 'joinTencentCourse'");
    target.mTvJoinTencentCourse = finder.castView(view, R.id.tv_join_tencent_course, "field 'mTvJoinTencentCourse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.joinTencentCourse();
      }
    });
    target.mTvTeacherName = finder.castView((View) finder.findRequiredView(source, R.id.tv_teacher_name, "field 'mTvTeacherName'"), R.id.tv_teacher_name, "field 'mTvTeacherName'");
    target.mTvTeacherInfo = finder.castView((View) finder.findRequiredView(source, R.id.tv_teacher_info, "field 'mTvTeacherInfo'"), R.id.tv_teacher_info, "field 'mTvTeacherInfo'");
    target.mTvCourseInfo = finder.castView((View) finder.findRequiredView(source, R.id.tv_course_info, "field 'mTvCourseInfo'"), R.id.tv_course_info, "field 'mTvCourseInfo'");
    target.mTvCourseCatalog = finder.castView((View) finder.findRequiredView(source, R.id.tv_course_catalog, "field 'mTvCourseCatalog'"), R.id.tv_course_catalog, "field 'mTvCourseCatalog'");
    target.mTvCourseName = finder.castView((View) finder.findRequiredView(source, R.id.tv_course_name, "field 'mTvCourseName'"), R.id.tv_course_name, "field 'mTvCourseName'");
    // The first missing id stops bind, so fields assigned after it stay unset.
    target.mStatusLayout = finder.castView((View) finder.findRequiredView(source, R.id.status_layout, "field 'mStatusLayout'"), R.id.status_layout, "field 'mStatusLayout'");
    target.contentLayout = finder.castView((View) finder.findRequiredView(source, R.id.content_layout, "field 'contentLayout'"), R.id.content_layout, "field 'contentLayout'");
    // Only a click handler is attached here; this view has no field on the activity.
    view = finder.findRequiredView(source, R.id.tv_go_tencent, "method 'goTencent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goTencent();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mIvCourseImg = null;
    target.mTvJoinTencentCourse = null;
    target.mTvTeacherName = null;
    target.mTvTeacherInfo = null;
    target.mTvCourseInfo = null;
    target.mTvCourseCatalog = null;
    target.mTvCourseName = null;
    target.mStatusLayout = null;
    target.contentLayout = null;
  }
}
