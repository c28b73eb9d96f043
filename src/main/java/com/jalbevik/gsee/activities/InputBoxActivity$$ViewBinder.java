/*
 * Binds InputBoxActivity's text field, send button, message bar and outer container to its fields
 * by resource id. Each lookup fails with the quoted field name if the view is missing from the
 * layout or has another type. unbind clears the same four fields.
 */
package com.jalbevik.gsee.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

public class InputBoxActivity$$ViewBinder<T extends com.jalbevik.gsee.activities.InputBoxActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.send_edit, "field 'sendEdit'");
    target.sendEdit = finder.castView(view, R.id.send_edit, "field 'sendEdit'");
    view = finder.findRequiredView(source, R.id.send_btn, "field 'sendBtn'");
    target.sendBtn = finder.castView(view, R.id.send_btn, "field 'sendBtn'");
    view = finder.findRequiredView(source, R.id.send_message_layout, "field 'sendMessageLayout'");
    target.sendMessageLayout = finder.castView(view, R.id.send_message_layout, "field 'sendMessageLayout'");
    view = finder.findRequiredView(source, R.id.input_box_layout, "field 'inputBoxLayout'");
    target.inputBoxLayout = finder.castView(view, R.id.input_box_layout, "field 'inputBoxLayout'");
  }

  /**
   * Only these references are cleared; the click listeners the activity set on these views stay in
   * place.
   */
  @Override public void unbind(T target) {
    target.sendEdit = null;
    target.sendBtn = null;
    target.sendMessageLayout = null;
    target.inputBoxLayout = null;
  }
}
