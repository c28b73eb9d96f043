/*
 * Binds ImgFragment's advertiseImg field to the advertise_img view, failing if the layout lacks
 * it, and unbind sets the field back to null.
 */
package com.jalbevik.gsee.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

public class ImgFragment$$ViewBinder<T extends ImgFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.advertise_img, "field 'advertiseImg'");
    target.advertiseImg = finder.castView(view, R.id.advertise_img, "field 'advertiseImg'");
  }

  @Override public void unbind(T target) {
    target.advertiseImg = null;
  }
}
