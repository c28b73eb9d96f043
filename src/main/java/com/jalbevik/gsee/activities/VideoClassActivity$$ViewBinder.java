/*
 * Attaches VideoClassActivity's view fields to the views in its layout, and detaches them again.
 * bind looks up each view by its resource id and casts it to the field's type. unbind sets the
 * same eleven fields back to null.
 */
package com.jalbevik.gsee.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

public class VideoClassActivity$$ViewBinder<T extends VideoClassActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description if an id is missing from source.
   * castView then converts the view to the field's declared type, so a layout view of the wrong
   * type fails here rather than later at use. The order follows the activity's field order, and
   * each lookup reuses the single view variable.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_view, "field 'customeVideoView'");
    target.customeVideoView = finder.castView(view, R.id.video_view, "field 'customeVideoView'");
    view = finder.findRequiredView(source, R.id.teacher_name, "field 'teacherName'");
    target.teacherName = finder.castView(view, R.id.teacher_name, "field 'teacherName'");
    view = finder.findRequiredView(source, R.id.collect, "field 'collect'");
    target.collect = finder.castView(view, R.id.collect, "field 'collect'");
    view = finder.findRequiredView(source, R.id.share, "field 'share'");
    target.share = finder.castView(view, R.id.share, "field 'share'");
    view = finder.findRequiredView(source, R.id.danmu, "field 'danmu'");
    target.danmu = finder.castView(view, R.id.danmu, "field 'danmu'");
    view = finder.findRequiredView(source, R.id.send_message, "field 'sendMessage'");
    target.sendMessage = finder.castView(view, R.id.send_message, "field 'sendMessage'");
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview, "field 'webView'");
    view = finder.findRequiredView(source, R.id.sv_danmaku, "field 'danmuView'");
    target.danmuView = finder.castView(view, R.id.sv_danmaku, "field 'danmuView'");
    view = finder.findRequiredView(source, R.id.send_message_layout, "field 'sendMessageLayout'");
    target.sendMessageLayout = finder.castView(view, R.id.send_message_layout, "field 'sendMessageLayout'");
    view = finder.findRequiredView(source, R.id.teacher_avatar, "field 'teacherAvatar'");
    target.teacherAvatar = finder.castView(view, R.id.teacher_avatar, "field 'teacherAvatar'");
    view = finder.findRequiredView(source, R.id.teacher_info_layout, "field 'teacherInfoLayout'");
    target.teacherInfoLayout = finder.castView(view, R.id.teacher_info_layout, "field 'teacherInfoLayout'");
  }

  /**
   * Nulls every field that bind set, so the activity holds no view references after unbinding. The
   * views themselves are left untouched.
   */
  @Override public void unbind(T target) {
    target.customeVideoView = null;
    target.teacherName = null;
    target.collect = null;
    target.share = null;
    target.danmu = null;
    target.sendMessage = null;
    target.webView = null;
    target.danmuView = null;
    target.sendMessageLayout = null;
    target.teacherAvatar = null;
    target.teacherInfoLayout = null;
  }
}
