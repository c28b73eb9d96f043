/*
 * Binds the three views of CollectListActivity's layout to its fields by resource id and clears
 * them again. bind looks up each id in the given source and casts the view to the field's type. A
 * missing view or a wrong type makes the lookup fail with the quoted field name in its message, so
 * the layout must contain viewpager, tabs and no_network.
 */
package com.jalbevik.gsee.activities;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;
import com.jalbevik.gsee.ui.NoScrollViewPager;
import com.jalbevik.gsee.ui.PagerSlidingTabStrip;

public class CollectListActivity$$ViewBinder<T extends com.jalbevik.gsee.activities.CollectListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tab'");
    target.tab = finder.castView(view, R.id.tabs, "field 'tab'");
    view = finder.findRequiredView(source, R.id.no_network, "field 'noNetworkLayout'");
    target.noNetworkLayout = finder.castView(view, R.id.no_network, "field 'noNetworkLayout'");
  }

  /**
   * Nulls the same three fields that bind sets, so the activity no longer holds its views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.tab = null;
    target.noNetworkLayout = null;
  }
}
