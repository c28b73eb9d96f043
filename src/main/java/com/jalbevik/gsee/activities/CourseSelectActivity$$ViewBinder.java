/*
 * Binds CourseSelectActivity's three image views and makes three other views clickable, each
 * calling its own switch method on the activity. The image views and the clickable views are
 * looked up by separate ids, and the clickable views are never stored in fields.
 */
package com.jalbevik.gsee.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbevik.gsee.R;

public class CourseSelectActivity$$ViewBinder<T extends CourseSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Direct casts: a non-ImageView at these ids throws ClassCastException.
    view = finder.findRequiredView(source, R.id.sijiImageView, "field 'mSijiImageView'");
    target.mSijiImageView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.liujiImageView, "field 'mLiujiImageView'");
    target.mLiujiImageView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.kaoyanImageView, "field 'mKaoyanImageView'");
    target.mKaoyanImageView = (ImageView) view;
    // Each clickable view gets its own DebouncingOnClickListener; the view variable is reused, so
    // the listener is attached before the next lookup overwrites it.
    view = finder.findRequiredView(source, R.id.sijiRL, "method 'switchSiJi'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.switchSiJi();
        }
      });
    view = finder.findRequiredView(source, R.id.liujiRL, "method 'switchLiuji'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.switchLiuji();
        }
      });
    view = finder.findRequiredView(source, R.id.kaoyanRL, "method 'switchKaoyan'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.switchKaoyan();
        }
      });
  }

  /**
   * Only the three image fields are cleared; the listeners remain attached to their views.
   */
  @Override public void unbind(T target) {
    target.mSijiImageView = null;
    target.mLiujiImageView = null;
    target.mKaoyanImageView = null;
  }
}
