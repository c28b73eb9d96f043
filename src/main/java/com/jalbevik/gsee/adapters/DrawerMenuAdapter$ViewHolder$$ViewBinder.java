/*
 * Finds the tv_NavTitle and iv_check views in source, casts them to TextView and ImageView, and
 * stores them in the holder. unbind sets both fields back to null.
 */
package com.jalbevik.gsee.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

public class DrawerMenuAdapter$ViewHolder$$ViewBinder<T extends DrawerMenuAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_NavTitle, "field 'navTitle'");
    target.navTitle = finder.castView(view, R.id.tv_NavTitle, "field 'navTitle'");
    view = finder.findRequiredView(source, R.id.iv_check, "field 'mCheckImageView'");
    target.mCheckImageView = finder.castView(view, R.id.iv_check, "field 'mCheckImageView'");
  }

  @Override public void unbind(T target) {
    target.navTitle = null;
    target.mCheckImageView = null;
  }
}
