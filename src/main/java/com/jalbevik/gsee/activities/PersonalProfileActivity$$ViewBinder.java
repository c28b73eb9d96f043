/*
 * Stores the profile screen's five text views in the activity's fields and puts click handlers on
 * five row views that call the activity's edit and change methods. Every lookup is required, so
 * the layout in source must hold each id or bind throws, naming the field or method in its
 * message. unbind clears only the text-view fields; the row listeners stay on their views and keep
 * the target through the final parameter.
 */
package com.jalbevik.gsee.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

public class PersonalProfileActivity$$ViewBinder<T extends PersonalProfileActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only labels the failure message. The plain cast below throws a
    // ClassCastException if the view behind nickname_tv is not a TextView.
    view = finder.findRequiredView(source, R.id.nickname_tv, "field 'nickname'");
    target.nickname = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.sex_tv, "field 'sex'");
    target.sex = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.school_tv, "field 'school'");
    target.school = (android.widget.TextView) view;
    // The view with id class_tv goes into the field grade, while taps that change it come from the
    // separate row grade_lv further down.
    view = finder.findRequiredView(source, R.id.class_tv, "field 'grade'");
    target.grade = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.phone_tv, "field 'phone'");
    target.phone = (android.widget.TextView) view;
    // Row views have no field and are looked up only to attach a listener. The debouncing listener
    // filters quick repeated taps, so one fast double tap calls editName once.
    view = finder.findRequiredView(source, R.id.nickname_lv, "method 'editName'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.editName();
        }
      });
    view = finder.findRequiredView(source, R.id.school_lv, "method 'editSchool'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.editSchool();
        }
      });
    view = finder.findRequiredView(source, R.id.phone_lv, "method 'editPhone'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.editPhone();
        }
      });
    view = finder.findRequiredView(source, R.id.sex_lv, "method 'changeGender'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.changeGender();
        }
      });
    view = finder.findRequiredView(source, R.id.grade_lv, "method 'changeGrade'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.changeGrade();
        }
      });
  }

  /**
   * Only fields are nulled here, because the five row handlers in bind stored nothing on the
   * target.
   */
  @Override public void unbind(T target) {
    target.nickname = null;
    target.sex = null;
    target.school = null;
    target.grade = null;
    target.phone = null;
  }
}
