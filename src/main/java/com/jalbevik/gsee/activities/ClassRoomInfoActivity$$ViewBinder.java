/*
 * Binds seventeen views of a classroom info layout to ClassRoomInfoActivity's fields and clears
 * the same seventeen in unbind. Every id here also appears in ClassRoomActivity's binder with the
 * same view type. This binder leaves out the record, send, face, message-input and online-count
 * views. No click listeners are attached.
 */
package com.jalbevik.gsee.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

import it.sephiroth.android.library.widget.HListView;

/**
 * Implements ViewBinder directly, so no parent binder adds or clears fields around these.
 */
public class ClassRoomInfoActivity$$ViewBinder<T extends ClassRoomInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field name if an id is absent from the layout. Each
   * cast must match the view type the layout declares for that id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The view types are written fully qualified instead of imported. Only HListView comes from an
    // import.
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = (android.webkit.WebView) view;
    view = finder.findRequiredView(source, R.id.msg_listView, "field 'mMsgListView'");
    target.mMsgListView = (com.handmark.pulltorefresh.library.PullToRefreshListView) view;
    view = finder.findRequiredView(source, R.id.audio_list, "field 'audioList'");
    target.audioList = (HListView) view;
    view = finder.findRequiredView(source, R.id.white_point_iv1, "field 'whitePoint1'");
    target.whitePoint1 = (android.widget.ImageView) view;
    // The id ends in _iv, yet the layout must declare a RelativeLayout here, or the cast fails.
    view = finder.findRequiredView(source, R.id.slide_up_iv, "field 'slideUpView'");
    target.slideUpView = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.teaching_ll, "field 'teachingLL'");
    target.teachingLL = (android.widget.FrameLayout) view;
    view = finder.findRequiredView(source, R.id.audio_fl, "field 'audioFL'");
    target.audioFL = (android.widget.FrameLayout) view;
    view = finder.findRequiredView(source, R.id.recording_fl, "field 'recordingFL'");
    target.recordingFL = (android.widget.FrameLayout) view;
    // iv_back is likewise cast to RelativeLayout. A layout that makes it an ImageView fails at
    // this line.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'back'");
    target.back = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.title = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'avatarImageView'");
    target.avatarImageView = (com.meg7.widget.CircleImageView) view;
    view = finder.findRequiredView(source, R.id.actionbar_rl, "field 'actionbar'");
    target.actionbar = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.audio_tip_tv, "field 'audioTip'");
    target.audioTip = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.msg_tip_tv, "field 'msgTip'");
    target.msgTip = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.top_full_screen, "field 'topFullScreen'");
    target.topFullScreen = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressbar'");
    target.progressbar = (android.widget.ProgressBar) view;
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = (android.widget.TextView) view;
  }

  /**
   * Clears every field bound by inject. Fields added to inject must be added here too, or they
   * keep references to old views.
   */
  @Override public void unbind(T target) {
    // Nulling releases only these references. Any listener already attached to a view stays on
    // that view.
    target.webview = null;
    target.mMsgListView = null;
    target.audioList = null;
    target.whitePoint1 = null;
    target.slideUpView = null;
    target.teachingLL = null;
    target.audioFL = null;
    target.recordingFL = null;
    target.back = null;
    target.title = null;
    target.avatarImageView = null;
    target.actionbar = null;
    target.audioTip = null;
    target.msgTip = null;
    target.topFullScreen = null;
    target.progressbar = null;
    target.loading = null;
  }
}
