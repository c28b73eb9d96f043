/*
 * Binds LiveClassListActivity's recycler view, network-error layout, class reminder view and
 * noTodayClass view after the base binder, and wires clicks on the network layout, the reminder
 * and a back control to activity methods.
 */
package com.jalbevik.gsee.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbevik.gsee.R;

public class LiveClassListActivity$$ViewBinder<T extends LiveClassListActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // castView gives a described error if the view type is wrong.
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerview, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.network_layout, "field 'networkLayout' and method 'showNetworkError'");
    target.networkLayout = finder.castView(view, R.id.network_layout, "field 'networkLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.showNetworkError();
        }
      });
    // The field and the handler share the name classRemind; the field holds the view and the
    // handler is the method called on click.
    view = finder.findRequiredView(source, R.id.class_remind, "field 'classRemind' and method 'classRemind'");
    target.classRemind = finder.castView(view, R.id.class_remind, "field 'classRemind'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.classRemind();
        }
      });
    // noTodayClass is stored without a listener.
    view = finder.findRequiredView(source, R.id.no_today_class, "field 'noTodayClass'");
    target.noTodayClass = finder.castView(view, R.id.no_today_class, "field 'noTodayClass'");
    // The back control is not kept in a field, so unbind has nothing to clear for it; clicks call
    // backwords.
    view = finder.findRequiredView(source, R.id.back, "method 'backwords'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.backwords();
        }
      });
  }

  /**
   * Clears the four fields after the base binder's own unbind.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.recyclerView = null;
    target.networkLayout = null;
    target.classRemind = null;
    target.noTodayClass = null;
  }
}
