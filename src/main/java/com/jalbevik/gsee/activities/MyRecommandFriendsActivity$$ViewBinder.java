/*
 * Wires the views of MyRecommandFriendsActivity once its layout is set. bind looks up the list,
 * the status layout and the no-network layout by id and casts each into the target's field. unbind
 * nulls the same three fields. Each quoted string only labels the field in the error thrown when a
 * required view is missing or has the wrong type.
 */
package com.jalbevik.gsee.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

public class MyRecommandFriendsActivity$$ViewBinder<T extends MyRecommandFriendsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.statusLayout, "field 'mStatusLayout'");
    target.mStatusLayout = finder.castView(view, R.id.statusLayout, "field 'mStatusLayout'");
    view = finder.findRequiredView(source, R.id.no_network, "field 'noNetworkLayout'");
    target.noNetworkLayout = finder.castView(view, R.id.no_network, "field 'noNetworkLayout'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.mStatusLayout = null;
    target.noNetworkLayout = null;
  }
}
