/*
 * Fills OptionPostItem's four view fields from the inflated item layout and clears them again;
 * ButterKnife.bind in OptionPostItem picks this binder by the target's class name.
 */
package com.jalbevik.gsee.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

public class OptionPostItem$$ViewBinder<T extends OptionPostItem> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field description if the id is absent, and castView then
    // casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.tv_option, "field 'tvOption'");
      //noinspection ConstantConditions

    target.tvOption = finder.castView(view, R.id.tv_option, "field 'tvOption'");

    view = finder.findRequiredView(source, R.id.tv_option_content, "field 'tvOptionContent'");
      //noinspection ConstantConditions

    target.tvOptionContent = finder.castView(view, R.id.tv_option_content, "field 'tvOptionContent'");

    view = finder.findRequiredView(source, R.id.iv_option_status, "field 'ivOptionStatus'");
      //noinspection ConstantConditions

    target.ivOptionStatus = finder.castView(view, R.id.iv_option_status, "field 'ivOptionStatus'");

    // Id and field name differ here: optionH_layout feeds optionLayout.
    view = finder.findRequiredView(source, R.id.optionH_layout, "field 'optionLayout'");
      //noinspection ConstantConditions

    target.optionLayout = finder.castView(view, R.id.optionH_layout, "field 'optionLayout'");

  }

  /**
   * Nulls every bound field, so the target keeps no view references after unbinding.
   */
  @Override public void unbind(T target) {

    target.tvOption = null;
    target.tvOptionContent = null;
    target.ivOptionStatus = null;
    target.optionLayout = null;
  }
}
