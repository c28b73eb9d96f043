/*
 * Connects PracticeDetialFragment to its layout by finding the view pager and the loading GIF
 * view. It casts them into the fragment's two fields, and unbind clears both fields.
 */
package com.jalbevik.gsee.fragments;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;
import com.jalbevik.gsee.ui.GifMovieView;

public class PracticeDetialFragment$$ViewBinder<T extends PracticeDetialFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) finder.castView(view, R.id.viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.loadingImagView, "field 'loadingImageView'");
    target.loadingImageView = (GifMovieView) finder.castView(view, R.id.loadingImagView, "field 'loadingImageView'");
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.loadingImageView = null;
  }
}
