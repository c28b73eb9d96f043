/*
 * Attaches the views of one chat row to a MsgAdapter.MsgViewHolder: the right-side group with its
 * nickname, message text and avatar, then the left-side group with the same three, eight fields in
 * all. bind finds each id under the source and casts it to the field's type, failing with the
 * quoted field name when an id is missing; unbind resets all eight fields to null, releasing the
 * holder's hold on the row's views.
 */
package com.jalbevik.gsee.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

public class MsgAdapter$MsgViewHolder$$ViewBinder<T extends MsgAdapter.MsgViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.right, "field 'rightRL'");
    target.rightRL = finder.castView(view, R.id.right, "field 'rightRL'");
    view = finder.findRequiredView(source, R.id.right_nickname, "field 'rightNickName'");
    target.rightNickName = finder.castView(view, R.id.right_nickname, "field 'rightNickName'");
    view = finder.findRequiredView(source, R.id.right_msg_tv, "field 'rightMsg'");
    target.rightMsg = finder.castView(view, R.id.right_msg_tv, "field 'rightMsg'");
    view = finder.findRequiredView(source, R.id.right_icon, "field 'rightIcon'");
    target.rightIcon = finder.castView(view, R.id.right_icon, "field 'rightIcon'");
    view = finder.findRequiredView(source, R.id.left, "field 'leftRL'");
    target.leftRL = finder.castView(view, R.id.left, "field 'leftRL'");
    view = finder.findRequiredView(source, R.id.left_nickname, "field 'leftNickName'");
    target.leftNickName = finder.castView(view, R.id.left_nickname, "field 'leftNickName'");
    view = finder.findRequiredView(source, R.id.left_msg_tv, "field 'leftMsg'");
    target.leftMsg = finder.castView(view, R.id.left_msg_tv, "field 'leftMsg'");
    view = finder.findRequiredView(source, R.id.left_icon, "field 'leftIcon'");
    target.leftIcon = finder.castView(view, R.id.left_icon, "field 'leftIcon'");
  }

  /**
   * Only the holder fields are cleared; the views themselves are left untouched.
   */
  @Override public void unbind(T target) {
    target.rightRL = null;
    target.rightNickName = null;
    target.rightMsg = null;
    target.rightIcon = null;
    target.leftRL = null;
    target.leftNickName = null;
    target.leftMsg = null;
    target.leftIcon = null;
  }
}
