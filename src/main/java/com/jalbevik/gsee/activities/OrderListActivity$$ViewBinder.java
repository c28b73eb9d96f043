/*
 * Binds OrderListActivity's view pager, tab strip and no-network layout by id into its fields,
 * throwing through the finder if any of them is missing. unbind nulls all three fields.
 */
package com.jalbevik.gsee.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

public class OrderListActivity$$ViewBinder<T extends OrderListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tab'");
    target.tab = finder.castView(view, R.id.tabs, "field 'tab'");
    view = finder.findRequiredView(source, R.id.no_network, "field 'noNetworkLayout'");
    target.noNetworkLayout = finder.castView(view, R.id.no_network, "field 'noNetworkLayout'");
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.tab = null;
    target.noNetworkLayout = null;
  }
}
