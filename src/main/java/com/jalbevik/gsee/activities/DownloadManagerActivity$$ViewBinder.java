/*
 * Binds DownloadManagerActivity's list, status, edit bar, storage bar and select-all views to its
 * fields by resource id. It also wires the select-all and delete buttons to the activity's
 * selectAll and delete methods. Each lookup fails with the quoted field or method name if the
 * layout lacks that view, and each cast fails if the view is not of the field's type.
 */
package com.jalbevik.gsee.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbevik.gsee.R;
import com.jalbevik.gsee.ui.NewStatusLayout;

public class DownloadManagerActivity$$ViewBinder<T extends com.jalbevik.gsee.activities.DownloadManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.statusLayout, "field 'mStatusLayout'");
    target.mStatusLayout = finder.castView(view, R.id.statusLayout, "field 'mStatusLayout'");
    view = finder.findRequiredView(source, R.id.rl_edit, "field 'mEditRelativeLayout'");
    target.mEditRelativeLayout = finder.castView(view, R.id.rl_edit, "field 'mEditRelativeLayout'");
    view = finder.findRequiredView(source, R.id.fl_size, "field 'mSizeFrameLayout'");
    target.mSizeFrameLayout = finder.castView(view, R.id.fl_size, "field 'mSizeFrameLayout'");
    view = finder.findRequiredView(source, R.id.tv_size, "field 'mSizeTextView'");
    target.mSizeTextView = finder.castView(view, R.id.tv_size, "field 'mSizeTextView'");
    view = finder.findRequiredView(source, R.id.progressbar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progressbar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.tv_select_all, "field 'selectAllTextView' and method 'selectAll'");
    target.selectAllTextView = finder.castView(view, R.id.tv_select_all, "field 'selectAllTextView'");
    // ButterKnife's debouncing listeners share one enabled flag. This click and the delete click
    // below therefore cannot both run in the same main-thread pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectAll();
      }
    });
    // The delete button is wired only to a method, with no field, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.tv_delete, "method 'delete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.delete();
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners stay on the views and still call into the
   * target.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mStatusLayout = null;
    target.mEditRelativeLayout = null;
    target.mSizeFrameLayout = null;
    target.mSizeTextView = null;
    target.mProgressBar = null;
    target.selectAllTextView = null;
  }
}
