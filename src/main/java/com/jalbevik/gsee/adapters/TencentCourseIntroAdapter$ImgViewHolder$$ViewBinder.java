/*
 * Fills an ImgViewHolder from an intro image row: bind finds the required view with id image,
 * casts it to the field's type and stores it in mImageView, and unbind sets that field back to
 * null.
 */
package com.jalbevik.gsee.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

public class TencentCourseIntroAdapter$ImgViewHolder$$ViewBinder<T extends TencentCourseIntroAdapter.ImgViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.image, "field 'mImageView'");
  }

  @Override public void unbind(T target) {
    target.mImageView = null;
  }
}
