/*
 * Fills a recommendation row holder's four view fields by required id lookups in source and nulls
 * them in unbind. Each view is cast directly to ImageView or TextView, so a layout that changes
 * one of these widgets to another type throws at bind.
 */
package com.jalbevik.gsee.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

public class AppRecommendAdapter$ViewHolder$$ViewBinder<T extends AppRecommendAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.app_iv, "field 'appIv'");
    target.appIv = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.app_name, "field 'appName'");
    target.appName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.app_intro, "field 'appIntro'");
    target.appIntro = (android.widget.TextView) view;
    // download_iv is stored only as a field. No click handler is attached here, so any tap
    // handling for it has to be set elsewhere.
    view = finder.findRequiredView(source, R.id.download_iv, "field 'download'");
    target.download = (android.widget.ImageView) view;
  }

  @Override public void unbind(T target) {
    target.appIv = null;
    target.appName = null;
    target.appIntro = null;
    target.download = null;
  }
}
