/*
 * Connects a DuoBeiCourseFragment to its inflated layout. bind looks up each view by resource id
 * in source, casts it to the type of the matching field and stores it on the target. It also
 * attaches click handlers to three of those views. unbind is the counterpart and runs after bind,
 * once the view tree is being dropped. The quoted field and method names only feed the error text
 * produced when a lookup or cast fails.
 */
package com.jalbevik.gsee.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalbevik.gsee.R;

public class DuoBeiCourseFragment$$ViewBinder<T extends com.jalbevik.gsee.fragments.DuoBeiCourseFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws instead of returning null when an id is absent from source. The layout
   * must therefore contain all twenty-three ids, or binding stops at the first missing one and
   * leaves later fields unset. target is final because the click listeners below capture it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_view, "field 'mVideoView'");
    target.mVideoView = finder.castView(view, R.id.video_view, "field 'mVideoView'");
    view = finder.findRequiredView(source, R.id.tv_course_name, "field 'mTvCourseName'");
    target.mTvCourseName = finder.castView(view, R.id.tv_course_name, "field 'mTvCourseName'");
    view = finder.findRequiredView(source, R.id.tv_course_time, "field 'mTvCourseTime'");
    target.mTvCourseTime = finder.castView(view, R.id.tv_course_time, "field 'mTvCourseTime'");
    view = finder.findRequiredView(source, R.id.tv_payment_count, "field 'mTvPaymentCount'");
    target.mTvPaymentCount = finder.castView(view, R.id.tv_payment_count, "field 'mTvPaymentCount'");
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime'");
    target.mTvEndTime = finder.castView(view, R.id.tv_end_time, "field 'mTvEndTime'");
    view = finder.findRequiredView(source, R.id.question_type_layout, "field 'mQuestionTypeLayout'");
    target.mQuestionTypeLayout = finder.castView(view, R.id.question_type_layout, "field 'mQuestionTypeLayout'");
    // mDivider is declared as a plain View, so the found view is stored directly with no castView
    // step.
    view = finder.findRequiredView(source, R.id.divider, "field 'mDivider'");
    target.mDivider = view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'");
    target.mViewpager = finder.castView(view, R.id.viewpager, "field 'mViewpager'");
    view = finder.findRequiredView(source, R.id.actual_price, "field 'mActualPrice'");
    target.mActualPrice = finder.castView(view, R.id.actual_price, "field 'mActualPrice'");
    view = finder.findRequiredView(source, R.id.total_price, "field 'mTotalPrice'");
    target.mTotalPrice = finder.castView(view, R.id.total_price, "field 'mTotalPrice'");
    view = finder.findRequiredView(source, R.id.operate_btn, "field 'mOperateBtn'");
    target.mOperateBtn = finder.castView(view, R.id.operate_btn, "field 'mOperateBtn'");
    view = finder.findRequiredView(source, R.id.status_layout, "field 'mStatusLayout'");
    target.mStatusLayout = finder.castView(view, R.id.status_layout, "field 'mStatusLayout'");
    view = finder.findRequiredView(source, R.id.course_layout, "field 'courseLayout'");
    target.courseLayout = finder.castView(view, R.id.course_layout, "field 'courseLayout'");
    view = finder.findRequiredView(source, R.id.rootview, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.rootview, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.scroll_layout, "field 'mScrollableLayout'");
    target.mScrollableLayout = finder.castView(view, R.id.scroll_layout, "field 'mScrollableLayout'");
    view = finder.findRequiredView(source, R.id.course_img, "field 'courseImg'");
    target.courseImg = finder.castView(view, R.id.course_img, "field 'courseImg'");
    view = finder.findRequiredView(source, R.id.video_rl, "field 'videoRl'");
    target.videoRl = finder.castView(view, R.id.video_rl, "field 'videoRl'");
    // This view both fills downloadBtn and receives a click handler, so the description names both
    // uses and a missing id reports them together.
    view = finder.findRequiredView(source, R.id.btn_download, "field 'downloadBtn' and method 'switchDownloadView'");
    target.downloadBtn = finder.castView(view, R.id.btn_download, "field 'downloadBtn'");
    // DebouncingOnClickListener suppresses rapid repeat taps, so a quick double tap reaches
    // switchDownloadView once. The clicked view argument is ignored because the target method
    // takes no parameters.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.switchDownloadView();
        }
      });
    view = finder.findRequiredView(source, R.id.download_layout, "field 'downloadLayout'");
    target.downloadLayout = finder.castView(view, R.id.download_layout, "field 'downloadLayout'");
    view = finder.findRequiredView(source, R.id.tv_exit_download, "field 'extDownload' and method 'exitDownloadView'");
    target.extDownload = finder.castView(view, R.id.tv_exit_download, "field 'extDownload'");
    // Same pattern: the exit label both fills extDownload and calls exitDownloadView when tapped.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.exitDownloadView();
        }
      });
    view = finder.findRequiredView(source, R.id.download_all, "field 'downloadAll'");
    target.downloadAll = finder.castView(view, R.id.download_all, "field 'downloadAll'");
    view = finder.findRequiredView(source, R.id.download_content, "field 'downloadContent'");
    target.downloadContent = finder.castView(view, R.id.download_content, "field 'downloadContent'");
    view = finder.findRequiredView(source, R.id.iv_all_download_status, "field 'allDownloadStatus' and method 'downloadAll'");
    target.allDownloadStatus = finder.castView(view, R.id.iv_all_download_status, "field 'allDownloadStatus'");
    // Taps on the all-download icon call the fragment's downloadAll() method, not the downloadAll
    // TextView field that shares the name.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.downloadAll();
        }
      });
  }

  /**
   * Clears every field that bind set, so the fragment keeps no references into a discarded view
   * tree. The three click listeners stay attached to those views and are not removed here.
   */
  @Override public void unbind(T target) {
    target.mVideoView = null;
    target.mTvCourseName = null;
    target.mTvCourseTime = null;
    target.mTvPaymentCount = null;
    target.mTvEndTime = null;
    target.mQuestionTypeLayout = null;
    target.mDivider = null;
    target.mViewpager = null;
    target.mActualPrice = null;
    target.mTotalPrice = null;
    target.mOperateBtn = null;
    target.mStatusLayout = null;
    target.courseLayout = null;
    target.rootView = null;
    target.mScrollableLayout = null;
    target.courseImg = null;
    target.videoRl = null;
    target.downloadBtn = null;
    target.downloadLayout = null;
    target.extDownload = null;
    target.downloadAll = null;
    target.downloadContent = null;
    target.allDownloadStatus = null;
  }
}
