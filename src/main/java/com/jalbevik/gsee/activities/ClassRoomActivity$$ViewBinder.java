/*
 * Binds the classroom screen's views to ClassRoomActivity's fields in one pass and clears them in
 * unbind. bind looks up each of 29 ids in the source and casts the result to the field's type.
 * unbind nulls the same 29 fields in the same order. No click listeners are attached here, so any
 * handlers must be set by the activity itself.
 */
package com.jalbevik.gsee.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.meg7.widget.CircleImageView;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.ui.JazzyViewPager;

import it.sephiroth.android.library.widget.HListView;

/**
 * Implements ViewBinder directly rather than extending another binder, so no parent binding runs
 * before or after these fields.
 */
public class ClassRoomActivity$$ViewBinder<T extends ClassRoomActivity> implements ButterKnife.ViewBinder<T>
{
  /**
   * Lookups run in a fixed order. When an id is missing, fields assigned before the failure stay
   * set and later ones stay null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source)
  {
    View view;
    // findRequiredView throws if the id is absent from the inflated layout. The quoted field name
    // appears in that error. Each cast throws if the layout declares a different view type.
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = ((WebView) view);
    // The id rl_show_record_indicator feeds the field recordAmplitude. Renaming either side needs
    // a matching change here.
    view = finder.findRequiredView(source, R.id.rl_show_record_indicator, "field 'recordAmplitude'");
    target.recordAmplitude = ((RelativeLayout) view);
    view = finder.findRequiredView(source, R.id.comment_publisher_record, "field 'recordBtn'");
    target.recordBtn = ((Button) view);
    view = finder.findRequiredView(source, R.id.iv_show_record_indicator, "field 'recordAmplitudeImageView'");
    target.recordAmplitudeImageView = ((ImageView) view);
    view = finder.findRequiredView(source, R.id.send_btn, "field 'sendBtn'");
    target.sendBtn = ((Button) view);
    view = finder.findRequiredView(source, R.id.face_btn, "field 'faceBtn'");
    target.faceBtn = ((ImageButton) view);
    view = finder.findRequiredView(source, R.id.msg_et, "field 'msgEt'");
    target.msgEt = ((EditText) view);
    view = finder.findRequiredView(source, R.id.face_ll, "field 'faceLinearLayout'");
    target.faceLinearLayout = ((LinearLayout) view);
    view = finder.findRequiredView(source, R.id.face_pager, "field 'faceViewPager'");
    // JazzyViewPager is a project view class, so the layout must declare that class or a subclass
    // of it for this cast to pass.
    target.faceViewPager = ((JazzyViewPager) view);
    view = finder.findRequiredView(source, R.id.msg_listView, "field 'mMsgListView'");
    // The pull-to-refresh wrapper is stored as is. Its inner list is not bound separately.
    target.mMsgListView = ((PullToRefreshListView) view);
    view = finder.findRequiredView(source, R.id.inputBar_audio, "field 'audioInput'");
    target.audioInput = ((LinearLayout) view);
    view = finder.findRequiredView(source, R.id.inputBar_content, "field 'contentInput'");
    target.contentInput = ((LinearLayout) view);
    view = finder.findRequiredView(source, R.id.audio_list, "field 'audioList'");
    // HListView comes from a third-party horizontal list library, and the layout must use that
    // same class.
    target.audioList = ((HListView) view);
    view = finder.findRequiredView(source, R.id.teaching_ll, "field 'teachingLL'");
    target.teachingLL = ((FrameLayout) view);
    view = finder.findRequiredView(source, R.id.audio_fl, "field 'audioFL'");
    target.audioFL = ((FrameLayout) view);
    view = finder.findRequiredView(source, R.id.recording_fl, "field 'recordingFL'");
    target.recordingFL = ((FrameLayout) view);
    // online_count_tv feeds the field named online.
    view = finder.findRequiredView(source, R.id.online_count_tv, "field 'online'");
    target.online = ((TextView) view);
    // Although the id ends in _iv, the layout must declare it as a RelativeLayout or this cast
    // fails.
    view = finder.findRequiredView(source, R.id.slide_up_iv, "field 'slideUpView'");
    target.slideUpView = ((RelativeLayout) view);
    view = finder.findRequiredView(source, R.id.online_count_rl, "field 'onlineUserRL'");
    target.onlineUserRL = ((RelativeLayout) view);
    // iv_back is also cast to RelativeLayout, not ImageView. HistoryCourseInfoActivity's binder
    // casts the same id to ImageView, so the two layouts differ here.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'back'");
    target.back = ((RelativeLayout) view);
    view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.title = ((TextView) view);
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'avatarImageView'");
    target.avatarImageView = ((CircleImageView) view);
    view = finder.findRequiredView(source, R.id.actionbar_rl, "field 'actionbar'");
    target.actionbar = ((RelativeLayout) view);
    view = finder.findRequiredView(source, R.id.white_point_iv1, "field 'whitePoint1'");
    target.whitePoint1 = ((ImageView) view);
    view = finder.findRequiredView(source, R.id.audio_tip_tv, "field 'audioTip'");
    target.audioTip = ((TextView) view);
    view = finder.findRequiredView(source, R.id.msg_tip_tv, "field 'msgTip'");
    target.msgTip = ((TextView) view);
    view = finder.findRequiredView(source, R.id.top_full_screen, "field 'topFullScreen'");
    target.topFullScreen = ((ImageView) view);
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressbar'");
    target.progressbar = ((ProgressBar) view);
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = ((TextView) view);
  }

  /**
   * Nulls every bound view. After this runs, code that still touches the views must check for
   * null, as the WebView client does with progressbar.
   */
  @Override public void unbind(T target)
  {
    // The order mirrors bind field for field, which makes a missing pair easy to spot when a view
    // is added or removed.
    target.webview = null;
    target.recordAmplitude = null;
    target.recordBtn = null;
    target.recordAmplitudeImageView = null;
    target.sendBtn = null;
    target.faceBtn = null;
    target.msgEt = null;
    target.faceLinearLayout = null;
    target.faceViewPager = null;
    target.mMsgListView = null;
    target.audioInput = null;
    target.contentInput = null;
    target.audioList = null;
    target.teachingLL = null;
    target.audioFL = null;
    target.recordingFL = null;
    target.online = null;
    target.slideUpView = null;
    target.onlineUserRL = null;
    target.back = null;
    target.title = null;
    target.avatarImageView = null;
    target.actionbar = null;
    target.whitePoint1 = null;
    target.audioTip = null;
    target.msgTip = null;
    target.topFullScreen = null;
    target.progressbar = null;
    target.loading = null;
  }
}
