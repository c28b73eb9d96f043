/*
 * Binds the footer holder's claim button and sends its clicks to getJiangYi. The ViewHolder
 * constructor triggers this binder by calling ButterKnife.bind(this, view) on the inflated footer.
 * unbind clears only the button field.
 */
package com.jalbevik.gsee.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbevik.gsee.R;

public class MyRecommandFriendsActivity$ViewHolder$$ViewBinder<T extends MyRecommandFriendsActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.getJiangyiBtn, "field 'mGetJiangyiBtn' and method 'getJiangYi'");
    target.mGetJiangyiBtn = finder.castView(view, R.id.getJiangyiBtn, "field 'mGetJiangyiBtn'");
    // The debouncing listener drops taps that arrive before the main thread has handled the first
    // one, so a quick double tap opens the address screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.getJiangYi();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mGetJiangyiBtn = null;
  }
}
