package com.jalbevik.gsee.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

/**
 * Fills ViewHolder's fields from layout_sub_plan_item. Every id is required, including divider,
 * which binding never uses.
 */
public class SubPlanAdapter$ViewHolder$$ViewBinder<T extends SubPlanAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.circle, "field 'circle'");
    target.circle = (ImageView) finder.castView(view, R.id.circle, "field 'circle'");
    // headLine and footLine are declared as plain View, so no cast is needed.
    view = (View) finder.findRequiredView(source, R.id.headLine, "field 'headLine'");
    target.headLine = view;
    view = (View) finder.findRequiredView(source, R.id.footLine, "field 'footLine'");
    target.footLine = view;
    view = (View) finder.findRequiredView(source, R.id.sub_icon, "field 'subIcon'");
    target.subIcon = (ImageView) finder.castView(view, R.id.sub_icon, "field 'subIcon'");
    view = (View) finder.findRequiredView(source, R.id.divider, "field 'divider'");
    target.divider = (ImageView) finder.castView(view, R.id.divider, "field 'divider'");
    view = (View) finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) finder.castView(view, R.id.name, "field 'name'");
    view = (View) finder.findRequiredView(source, R.id.progressbar, "field 'progressbar'");
    target.progressbar = (ProgressBar) finder.castView(view, R.id.progressbar, "field 'progressbar'");
    view = (View) finder.findRequiredView(source, R.id.progressText, "field 'progressText'");
    target.progressText = (TextView) finder.castView(view, R.id.progressText, "field 'progressText'");
  }

  /**
   * Clears all eight bound views. A new view field needs a line here as well as in bind.
   */
  @Override public void unbind(T target) {
    target.circle = null;
    target.headLine = null;
    target.footLine = null;
    target.subIcon = null;
    target.divider = null;
    target.name = null;
    target.progressbar = null;
    target.progressText = null;
  }
}
