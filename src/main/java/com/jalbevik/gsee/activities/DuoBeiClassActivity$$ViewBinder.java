/*
 * Wires the layout's webview and status_layout views into DuoBeiClassActivity's fields when
 * ButterKnife.bind runs. findRequiredView fails with an error naming the field if either id is
 * missing, and unbind sets both fields back to null.
 */
package com.jalbevik.gsee.activities;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

public class DuoBeiClassActivity$$ViewBinder<T extends DuoBeiClassActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mWebView = finder.castView(finder.findRequiredView(source, R.id.webview, "field 'mWebView'"), R.id.webview, "field 'mWebView'");
    target.mStatusLayout = finder.castView(finder.findRequiredView(source, R.id.status_layout, "field 'mStatusLayout'"), R.id.status_layout, "field 'mStatusLayout'");
  }

  @Override public void unbind(T target) {
    target.mWebView = null;
    target.mStatusLayout = null;
  }
}
