/*
 * Connects the audio classroom layout to the activity's fields and click handlers. bind looks up
 * each required view by resource id in the given source and casts it into the matching activity
 * field. For five of those views it also attaches a debouncing click listener that calls an
 * activity method. unbind clears the same fields again. bind can only succeed once the layout
 * holding every listed id exists, and the quoted text in each call is the label used in the
 * failure message when a view is missing or has the wrong type.
 */
package com.jalbevik.gsee.activities;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbevik.gsee.R;
import com.jalbevik.gsee.ui.RoundButton;

/**
 * T is bounded by AudioClassActivity so bind can assign the activity's package-visible view fields
 * directly.
 */
public class AudioClassActivity$$ViewBinder<T extends AudioClassActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Binding follows the order of the activity's fields, and one local view variable is reused, so
   * each listener is attached to the view found just before it. If an id is absent,
   * findRequiredView fails at that point and the fields after it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_audio, "field 'mAudioRecyclerView'");
    // castView checks the found view against the field's declared type, for example a RecyclerView
    // here, so a layout change that swaps a widget type fails at bind time rather than on first
    // use.
    target.mAudioRecyclerView = finder.castView(view, R.id.rv_audio, "field 'mAudioRecyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.progressbar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progressbar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.rv_comment, "field 'mCommentRecyclerView'");
    target.mCommentRecyclerView = finder.castView(view, R.id.rv_comment, "field 'mCommentRecyclerView'");
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview, "field 'webView'");
    view = finder.findRequiredView(source, R.id.audioSeekBar, "field 'audioSeekBar'");
    target.audioSeekBar = finder.castView(view, R.id.audioSeekBar, "field 'audioSeekBar'");
    view = finder.findRequiredView(source, R.id.current_time, "field 'currentTime'");
    target.currentTime = finder.castView(view, R.id.current_time, "field 'currentTime'");
    view = finder.findRequiredView(source, R.id.total_time, "field 'totalTime'");
    target.totalTime = finder.castView(view, R.id.total_time, "field 'totalTime'");
    view = finder.findRequiredView(source, R.id.progressLayout, "field 'progressLayout'");
    target.progressLayout = finder.castView(view, R.id.progressLayout, "field 'progressLayout'");
    view = finder.findRequiredView(source, R.id.face_pager, "field 'faceViewPager'");
    target.faceViewPager = finder.castView(view, R.id.face_pager, "field 'faceViewPager'");
    view = finder.findRequiredView(source, R.id.rl_show_record_indicator, "field 'recordAmplitude'");
    target.recordAmplitude = finder.castView(view, R.id.rl_show_record_indicator, "field 'recordAmplitude'");
    view = finder.findRequiredView(source, R.id.cancel_record_layout, "field 'cancelLayout'");
    target.cancelLayout = finder.castView(view, R.id.cancel_record_layout, "field 'cancelLayout'");
    view = finder.findRequiredView(source, R.id.record_btn, "field 'recordBtn'");
    target.recordBtn = finder.castView(view, R.id.record_btn, "field 'recordBtn'");
    view = finder.findRequiredView(source, R.id.tv_remain_time, "field 'currentPositionTextView'");
    target.currentPositionTextView = finder.castView(view, R.id.tv_remain_time, "field 'currentPositionTextView'");
    view = finder.findRequiredView(source, R.id.iv_show_record_indicator, "field 'recordAmplitudeImageView'");
    target.recordAmplitudeImageView = finder.castView(view, R.id.iv_show_record_indicator, "field 'recordAmplitudeImageView'");
    // This view is both stored and clickable. Its click toggles between the record button and the
    // text box through switchType.
    view = finder.findRequiredView(source, R.id.change_text, "field 'changeText' and method 'switchType'");
    target.changeText = finder.castView(view, R.id.change_text, "field 'changeText'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a rapid double
    // tap runs the target method once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.switchType();
        }
      });
    view = finder.findRequiredView(source, R.id.face_ll, "field 'faceLinearLayout'");
    target.faceLinearLayout = finder.castView(view, R.id.face_ll, "field 'faceLinearLayout'");
    view = finder.findRequiredView(source, R.id.msg_layout, "field 'msgLayout'");
    target.msgLayout = finder.castView(view, R.id.msg_layout, "field 'msgLayout'");
    view = finder.findRequiredView(source, R.id.msg_edit, "field 'msgEdit'");
    target.msgEdit = finder.castView(view, R.id.msg_edit, "field 'msgEdit'");
    // The avatar click opens teacher details through showTeacherInfo, which itself may do nothing
    // depending on the activity's post source.
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'avatarImageView' and method 'showTeacherInfo'");
    target.avatarImageView = finder.castView(view, R.id.iv_avatar, "field 'avatarImageView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.showTeacherInfo();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_comment, "field 'mCommentLinearLayout'");
    target.mCommentLinearLayout = finder.castView(view, R.id.ll_comment, "field 'mCommentLinearLayout'");
    // The full-screen icon toggles the comment area through fullScreen and swaps its own image
    // there.
    view = finder.findRequiredView(source, R.id.iv_full_screen, "field 'mFullScreenImageView' and method 'fullScreen'");
    target.mFullScreenImageView = finder.castView(view, R.id.iv_full_screen, "field 'mFullScreenImageView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.fullScreen();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_input, "field 'inputRelativeLayout'");
    target.inputRelativeLayout = finder.castView(view, R.id.rl_input, "field 'inputRelativeLayout'");
    // The send button is stored so the activity can show or hide it as the text box fills. Its
    // click sends the typed message.
    view = finder.findRequiredView(source, R.id.send_btn, "field 'sendBtn' and method 'sendText'");
    target.sendBtn = finder.castView(view, R.id.send_btn, "field 'sendBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.sendText();
        }
      });
    // face_btn has no field. Only its click is bound, which calls showEmotion to open or close the
    // emoji panel.
    view = finder.findRequiredView(source, R.id.face_btn, "method 'showEmotion'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.showEmotion();
        }
      });
  }

  /**
   * Nulls exactly the fields that bind assigned, so the activity no longer holds its views after
   * teardown. Click listeners set on the views are not removed here.
   */
  @Override public void unbind(final T target) {
    target.mAudioRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mProgressBar = null;
    target.mCommentRecyclerView = null;
    target.webView = null;
    target.audioSeekBar = null;
    target.currentTime = null;
    target.totalTime = null;
    target.progressLayout = null;
    target.faceViewPager = null;
    target.recordAmplitude = null;
    target.cancelLayout = null;
    target.recordBtn = null;
    target.currentPositionTextView = null;
    target.recordAmplitudeImageView = null;
    target.changeText = null;
    target.faceLinearLayout = null;
    target.msgLayout = null;
    target.msgEdit = null;
    target.avatarImageView = null;
    target.mCommentLinearLayout = null;
    target.mFullScreenImageView = null;
    target.inputRelativeLayout = null;
    target.sendBtn = null;
  }
}
