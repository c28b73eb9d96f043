/*
 * Binds a CommentIntermediary.CommentHolder to its comment row. bind finds six required views by
 * id (the circular avatar, nickname, time, setting layout, content and reply text) and casts each
 * into its holder field, naming the field so a missing view is reported against it. unbind clears
 * all six fields, leaving the holder without view references until it is bound again.
 */
package com.jalbevik.gsee.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CommentIntermediary$CommentHolder$$ViewBinder<T extends com.jalbevik.gsee.adapters.CommentIntermediary.CommentHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'");
    target.mIvAvatar = finder.castView(view, R.id.iv_avatar, "field 'mIvAvatar'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'mTvNickname'");
    target.mTvNickname = finder.castView(view, R.id.tv_nickname, "field 'mTvNickname'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.setting_layout, "field 'mSettingLayout'");
    target.mSettingLayout = finder.castView(view, R.id.setting_layout, "field 'mSettingLayout'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.tv_reply, "field 'mTvReply'");
    target.mTvReply = finder.castView(view, R.id.tv_reply, "field 'mTvReply'");
  }

  @Override
  public void unbind(T target) {
    target.mIvAvatar = null;
    target.mTvNickname = null;
    target.mTvTime = null;
    target.mSettingLayout = null;
    target.mTvContent = null;
    target.mTvReply = null;
  }
}
