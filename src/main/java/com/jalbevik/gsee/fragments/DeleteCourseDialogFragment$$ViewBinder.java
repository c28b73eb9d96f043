package com.jalbevik.gsee.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbevik.gsee.R;

public class DeleteCourseDialogFragment$$ViewBinder<T extends com.jalbevik.gsee.fragments.DeleteCourseDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Required view: a missing id makes injection throw instead of skipping the binding.
    view = finder.findRequiredView(source, R.id.delete, "method 'deleteFile'");
    // Debounced so a rapid double tap does not run deleteFile twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.deleteFile();
      }
      });
    view = finder.findRequiredView(source, R.id.cancel, "method 'cancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.cancel();
      }
      });
  }


  /**
   * Nothing to unbind, because no view fields are kept on the target.
   */
  @Override
  public void unbind(T target) {
  }
}
