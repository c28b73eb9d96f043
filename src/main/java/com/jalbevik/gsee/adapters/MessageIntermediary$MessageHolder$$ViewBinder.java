/*
 * Wires a MessageIntermediary.MessageHolder to its row views: bind looks up each of eight ids
 * under the source and stores the cast view in the matching holder field, and unbind sets the same
 * eight fields back to null. findRequiredView fails when an id is absent from the source, and the
 * quoted field text names the field in that failure; castView then converts the found view to the
 * field's declared type.
 */
package com.jalbevik.gsee.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

public class MessageIntermediary$MessageHolder$$ViewBinder<T extends MessageIntermediary.MessageHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The id and the field must agree: a view found under an id but of another type than its field
   * fails at the cast step.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
    target.mIvAvatar = finder.castView(view, R.id.iv_avatar, "field 'mIvAvatar'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.iv_praise, "field 'mIvPraise'");
    target.mIvPraise = finder.castView(view, R.id.iv_praise, "field 'mIvPraise'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.tv_my_content, "field 'mTvMyContent'");
    target.mTvMyContent = finder.castView(view, R.id.tv_my_content, "field 'mTvMyContent'");
    view = finder.findRequiredView(source, R.id.tv_article_title, "field 'mTvArticleTitle'");
    target.mTvArticleTitle = finder.castView(view, R.id.tv_article_title, "field 'mTvArticleTitle'");
    view = finder.findRequiredView(source, R.id.content_layout, "field 'mContentLayout'");
    target.mContentLayout = finder.castView(view, R.id.content_layout, "field 'mContentLayout'");
  }

  @Override public void unbind(T target) {
    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mIvPraise = null;
    target.mTvContent = null;
    target.mTvMyContent = null;
    target.mTvArticleTitle = null;
    target.mContentLayout = null;
  }
}
