/*
 * Connects PostDetailActivity's bound views and click handlers. bind looks up each required view
 * by id in source and casts it into the matching field of target. For the comment box, the sign-in
 * layout and the zan layout, it also attaches a debounced click listener that calls comment,
 * setSignIn or zan. unbind nulls the same seven fields, so it pairs with one earlier bind.
 */
package com.jalbevik.gsee.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbevik.gsee.R;
import com.jalbevik.gsee.ui.NewStatusLayout;

/**
 * ViewBinder for injecting the controls
 */
public class PostDetailActivity$$ViewBinder<T extends PostDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails, using the given description, when an id is missing from source. Every
   * one of these ids must therefore exist in the layout the activity has already set before bind
   * runs.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_comment, "field 'mRvComment'");
    target.mRvComment = finder.castView(view, R.id.rv_comment, "field 'mRvComment'");
    view = finder.findRequiredView(source, R.id.et_comment, "field 'mEtComment' and method 'comment'");
    target.mEtComment = finder.castView(view, R.id.et_comment, "field 'mEtComment'");
    // DebouncingOnClickListener ignores rapid repeated taps, so a quick double tap on the comment
    // box runs comment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.comment();
      }
    });
    view = finder.findRequiredView(source, R.id.statusLayout, "field 'mStatusLayout'");
    target.mStatusLayout = finder.castView(view, R.id.statusLayout, "field 'mStatusLayout'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.sign_in_layout, "field 'mSignInLayout' and method 'setSignIn'");
    target.mSignInLayout = finder.castView(view, R.id.sign_in_layout, "field 'mSignInLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setSignIn();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_praise, "field 'mTvPraise'");
    target.mTvPraise = finder.castView(view, R.id.tv_praise, "field 'mTvPraise'");
    view = finder.findRequiredView(source, R.id.zan_layout, "field 'mZanLayout' and method 'zan'");
    target.mZanLayout = finder.castView(view, R.id.zan_layout, "field 'mZanLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.zan();
      }
    });
  }

  /**
   * Clears only the field references; the click listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mRvComment = null;
    target.mEtComment = null;
    target.mStatusLayout = null;
    target.container = null;
    target.mSignInLayout = null;
    target.mTvPraise = null;
    target.mZanLayout = null;
  }
}
