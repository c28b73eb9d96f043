/*
 * Binds fifteen views of a course detail layout to HistoryCourseInfoActivity's fields and nulls
 * the same fifteen in unbind. The views include a web view, an audio list, name, teacher, time and
 * intro texts, a course grid and the action bar. Lookups run in a fixed order with no click
 * listeners attached. A missing id or wrong view type stops binding at that line.
 */
package com.jalbevik.gsee.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meg7.widget.CircleImageView;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.ui.GridViewNoScroll;

import it.sephiroth.android.library.widget.HListView;

/**
 * Some ids shared with the classroom binders get different types here: iv_back is an ImageView and
 * recording_fl a ScrollView. This binder therefore fits only its own layout.
 */
public class HistoryCourseInfoActivity$$ViewBinder<T extends HistoryCourseInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when an id is missing from the inflated layout, so inject must run
    // after setContentView.
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = (WebView) view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'avatarImage'");
    // The same iv_avatar id feeds a field named avatarImage here, not avatarImageView.
    target.avatarImage = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.audio_list, "field 'audioList'");
    target.audioList = (HListView) view;
    view = finder.findRequiredView(source, R.id.audio_tip_tv, "field 'audioTip'");
    target.audioTip = (TextView) view;
    view = finder.findRequiredView(source, R.id.course_name_tv, "field 'courseName'");
    target.courseName = (TextView) view;
    view = finder.findRequiredView(source, R.id.course_teacher_tv, "field 'courseTeacher'");
    target.courseTeacher = (TextView) view;
    view = finder.findRequiredView(source, R.id.course_time_tv, "field 'courseTime'");
    target.courseTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.course_intro_tv, "field 'courseIntro'");
    target.courseIntro = (TextView) view;
    view = finder.findRequiredView(source, R.id.course_list, "field 'courseList'");
    // GridViewNoScroll is a project view class, so the layout must declare that class or a
    // subclass for the cast to pass.
    target.courseList = (GridViewNoScroll) view;
    view = finder.findRequiredView(source, R.id.teaching_ll, "field 'teachingLL'");
    target.teachingLL = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'back'");
    target.back = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.actionbar_rl, "field 'actionbar'");
    target.actionbar = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.recording_fl, "field 'recordingFL'");
    // recording_fl must be a ScrollView in this layout, unlike the FrameLayout the classroom
    // screens use for the same id.
    target.recordingFL = (ScrollView) view;
    // top_full_screen is bound to the field whitePoint. The field name differs from the id.
    view = finder.findRequiredView(source, R.id.top_full_screen, "field 'whitePoint'");
    target.whitePoint = (ImageView) view;
  }

  /**
   * Nulls every bound view field. The click and touch listeners set in initView stay on the views.
   */
  @Override public void unbind(T target) {
    // Same fields and order as bind, so a field added there needs a matching null here.
    target.webview = null;
    target.avatarImage = null;
    target.audioList = null;
    target.audioTip = null;
    target.courseName = null;
    target.courseTeacher = null;
    target.courseTime = null;
    target.courseIntro = null;
    target.courseList = null;
    target.teachingLL = null;
    target.back = null;
    target.title = null;
    target.actionbar = null;
    target.recordingFL = null;
    target.whitePoint = null;
  }
}
