/*
 * Binds PostsFragment's views from a layout or view given as the source: the tag grid, the
 * scrollable layout, the post container, the status layout and the top tag view. Each view is
 * found by resource id and cast into the field named in the quoted description. unbind sets all
 * five fields back to null so the fragment holds no views after its view is destroyed.
 */
package com.jalbevik.gsee.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.jalbevik.gsee.R;

public class PostsFragment$$ViewBinder<T extends PostsFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_post_tag, "field 'mRvPostTag'");
    target.mRvPostTag = finder.castView(view, R.id.rv_post_tag, "field 'mRvPostTag'");
    view = finder.findRequiredView(source, R.id.scroll_layout, "field 'mScrollLayout'");
    target.mScrollLayout = finder.castView(view, R.id.scroll_layout, "field 'mScrollLayout'");
    // The field is named container but is bound to the post_container id, the frame that holds the
    // child post list.
    view = finder.findRequiredView(source, R.id.post_container, "field 'container'");
    target.container = finder.castView(view, R.id.post_container, "field 'container'");
    view = finder.findRequiredView(source, R.id.status_layout, "field 'mStatusLayout'");
    target.mStatusLayout = finder.castView(view, R.id.status_layout, "field 'mStatusLayout'");
    view = finder.findRequiredView(source, R.id.id_stickynavlayout_topview, "field 'tagView'");
    target.tagView = finder.castView(view, R.id.id_stickynavlayout_topview, "field 'tagView'");
  }

  /**
   * Called through ButterKnife.unbind in PostsFragment.onDestroyView.
   */
  @Override public void unbind(T target) {
    target.mRvPostTag = null;
    target.mScrollLayout = null;
    target.container = null;
    target.mStatusLayout = null;
    target.tagView = null;
  }
}
