/*
 * Wires AddressActivity's three form fields to the views with matching ids in the given source,
 * and clears them again in unbind. The activity must be bound before it touches these fields;
 * findRequiredView throws, naming the quoted field, when an id is absent.
 */
package com.jalbevik.gsee.activities;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

public class AddressActivity$$ViewBinder<T extends AddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'nameEdittext'");
    target.nameEdittext = finder.castView(view, R.id.name, "field 'nameEdittext'");
    view = finder.findRequiredView(source, R.id.code, "field 'codeEditText'");
    target.codeEditText = finder.castView(view, R.id.code, "field 'codeEditText'");
    view = finder.findRequiredView(source, R.id.address_edit, "field 'addressEditText'");
    target.addressEditText = finder.castView(view, R.id.address_edit, "field 'addressEditText'");
  }

  /**
   * Drops all three view references so the activity no longer holds the views once unbound.
   */
  @Override public void unbind(T target) {
    target.nameEdittext = null;
    target.codeEditText = null;
    target.addressEditText = null;
  }
}
