/*
 * Binds fifteen views of PaymentCourseInfoActivity to fields, from courseBanner through totalFee,
 * including two ListViews and two LinearLayouts. It sets no click handlers and does not extend the
 * base activity binder, so bind and unbind touch only these fields.
 */
package com.jalbevik.gsee.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

public class PaymentCourseInfoActivity$$ViewBinder<T extends PaymentCourseInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Lookups run in declaration order and the first missing id throws from findRequiredView, so a
    // layout lacking several ids reports only the first.
    View view;
    view = finder.findRequiredView(source, R.id.course_banner_iv, "field 'courseBanner'");
    // Each view is cast directly to its widget type, so a type mismatch throws ClassCastException
    // at bind time.
    target.courseBanner = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.tip, "field 'tip'");
    target.tip = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.course_name_tv, "field 'courseName'");
    target.courseName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.course_teacher_tv, "field 'courseTeacher'");
    target.courseTeacher = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.baoming_tv, "field 'baoming'");
    target.baoming = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.course_time_tv, "field 'courseTime'");
    target.courseTime = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.course_intro_tv, "field 'courseIntro'");
    target.courseIntro = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.lately_tv, "field 'lately'");
    target.lately = (android.widget.TextView) view;
    // todayClass is a LinearLayout, while className, classState and classTime are looked up by
    // their own ids in the same source.
    view = finder.findRequiredView(source, R.id.today_class_lv, "field 'todayClass'");
    target.todayClass = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.class_name_tv, "field 'className'");
    target.className = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.class_state_iv, "field 'classState'");
    target.classState = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.class_time_tv, "field 'classTime'");
    target.classTime = (android.widget.TextView) view;
    // Two ListView fields, experienceList and paymentList, are bound from distinct ids; totalFee
    // follows them.
    view = finder.findRequiredView(source, R.id.experiencelist, "field 'experienceList'");
    target.experienceList = (android.widget.ListView) view;
    view = finder.findRequiredView(source, R.id.paymentlist, "field 'paymentList'");
    target.paymentList = (android.widget.ListView) view;
    view = finder.findRequiredView(source, R.id.total_fee_tv, "field 'totalFee'");
    target.totalFee = (android.widget.TextView) view;
  }

  /**
   * Sets all fifteen fields back to null, leaving the view hierarchy itself untouched.
   */
  @Override public void unbind(T target) {
    target.courseBanner = null;
    target.tip = null;
    target.courseName = null;
    target.courseTeacher = null;
    target.baoming = null;
    target.courseTime = null;
    target.courseIntro = null;
    target.lately = null;
    target.todayClass = null;
    target.className = null;
    target.classState = null;
    target.classTime = null;
    target.experienceList = null;
    target.paymentList = null;
    target.totalFee = null;
  }
}
