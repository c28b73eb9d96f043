/*
 * Adds the school-selection views to what the base activity binder handles. super.bind runs first,
 * so the base fields are set before these five, and super.unbind runs first when clearing. Each
 * view is required and passed through castView, which returns it as the type the field declares.
 */
package com.jalbevik.gsee.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

public class SelectCollogeActivity$$ViewBinder<T extends SelectCollogeActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tipLayout, "field 'tipLayout'");
    target.tipLayout = finder.castView(view, R.id.tipLayout, "field 'tipLayout'");
    view = finder.findRequiredView(source, R.id.location_error, "field 'locationError'");
    target.locationError = finder.castView(view, R.id.location_error, "field 'locationError'");
    view = finder.findRequiredView(source, R.id.my_location, "field 'myLocation'");
    target.myLocation = finder.castView(view, R.id.my_location, "field 'myLocation'");
    view = finder.findRequiredView(source, R.id.school_edit, "field 'schoolEdit'");
    target.schoolEdit = finder.castView(view, R.id.school_edit, "field 'schoolEdit'");
    // location_error and location_error2 are distinct ids. Both must be present in the layout,
    // since neither lookup is optional.
    view = finder.findRequiredView(source, R.id.location_error2, "field 'locationError2'");
    target.locationError2 = finder.castView(view, R.id.location_error2, "field 'locationError2'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Clears the same five fields that bind set, so a field added to bind needs a matching line
    // here.
    target.tipLayout = null;
    target.locationError = null;
    target.myLocation = null;
    target.schoolEdit = null;
    target.locationError2 = null;
  }
}
