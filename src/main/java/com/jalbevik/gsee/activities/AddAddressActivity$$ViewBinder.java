/*
 * Binds the views of AddAddressActivity's layout to its fields by id, wires the grade field's
 * click to changeGrade, and clears those fields again in unbind.
 */
package com.jalbevik.gsee.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbevik.gsee.R;

public class AddAddressActivity$$ViewBinder<T extends com.jalbevik.gsee.activities.AddAddressActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up and then cast into the target's field; findRequiredView fails with the
   * quoted description if an id is absent from the source, so every one of these seven views must
   * exist in the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.school_edit, "field 'schoolEdit'");
    target.schoolEdit = finder.castView(view, R.id.school_edit, "field 'schoolEdit'");
    view = finder.findRequiredView(source, R.id.major_edit, "field 'majorEdit'");
    target.majorEdit = finder.castView(view, R.id.major_edit, "field 'majorEdit'");
    view = finder.findRequiredView(source, R.id.class_edit, "field 'classEdit' and method 'changeGrade'");
    target.classEdit = finder.castView(view, R.id.class_edit, "field 'classEdit'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap opens the grade dialog
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.changeGrade();
      }
    });
    view = finder.findRequiredView(source, R.id.code_edit, "field 'codeEdit'");
    target.codeEdit = finder.castView(view, R.id.code_edit, "field 'codeEdit'");
    view = finder.findRequiredView(source, R.id.address_edit, "field 'addressEdit'");
    target.addressEdit = finder.castView(view, R.id.address_edit, "field 'addressEdit'");
  }

  /**
   * Nulls the same seven fields set in bind; it does not remove the click listener from the view.
   */
  @Override public void unbind(T target) {
    target.name = null;
    target.phone = null;
    target.schoolEdit = null;
    target.majorEdit = null;
    target.classEdit = null;
    target.codeEdit = null;
    target.addressEdit = null;
  }
}
