package com.jalbevik.gsee.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

/**
 * Fills HeaderViewHolder's fields from its layout. findRequiredView fails if any of the five ids
 * is missing, so the header layout must contain them all.
 */
public class SubPlanAdapter$HeaderViewHolder$$ViewBinder<T extends SubPlanAdapter.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = (ImageView) finder.castView(view, R.id.banner, "field 'banner'");
    view = (View) finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) finder.castView(view, R.id.name, "field 'name'");
    view = (View) finder.findRequiredView(source, R.id.levelName, "field 'levelName'");
    target.levelName = (TextView) finder.castView(view, R.id.levelName, "field 'levelName'");
    view = (View) finder.findRequiredView(source, R.id.levelTips, "field 'levelTips'");
    target.levelTips = (TextView) finder.castView(view, R.id.levelTips, "field 'levelTips'");
    view = (View) finder.findRequiredView(source, R.id.circleLayout, "field 'circleLayout'");
    target.circleLayout = (RelativeLayout) finder.castView(view, R.id.circleLayout, "field 'circleLayout'");
  }

  /**
   * Clears every bound view so the holder no longer references them.
   */
  @Override public void unbind(T target) {
    target.banner = null;
    target.name = null;
    target.levelName = null;
    target.levelTips = null;
    target.circleLayout = null;
  }
}
