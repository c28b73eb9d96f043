/*
 * Looks up SelectDetialFragment's view pager and loading animation view in the given layout and
 * stores them in its fields; unbind sets both back to null. Each lookup throws with the quoted
 * field description if the id is missing.
 */
package com.jalbevik.gsee.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

public class SelectDetialFragment$$ViewBinder<T extends SelectDetialFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mViewPager = finder.castView((View) finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'"), R.id.viewpager, "field 'mViewPager'");
    target.loadingImageView = finder.castView((View) finder.findRequiredView(source, R.id.loadingImagView, "field 'loadingImageView'"), R.id.loadingImagView, "field 'loadingImageView'");
  }

  @Override
  public void unbind(T target) {
    target.mViewPager = null;
    target.loadingImageView = null;
  }
}
