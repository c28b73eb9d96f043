/*
 * Binds the views of a TencentCourseFragment's inflated layout to its annotated fields and clears
 * them again. bind looks each id up in the source through the finder, which fails if a required
 * view is missing, then casts it to the field's type; unbind nulls the same sixteen fields so the
 * fragment no longer holds its views.
 */
package com.jalbevik.gsee.fragments;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;
import com.jalbevik.gsee.ui.CustomeVideoView1;
import com.jalbevik.gsee.ui.NewStatusLayout;
import com.jalbevik.gsee.ui.ScrollableLayout;

public class TencentCourseFragment$$ViewBinder<T extends TencentCourseFragment> implements ButterKnife.ViewBinder<T> {

    /**
     * Called with the fragment as target and its inflated layout as source, from
     * ButterKnife.bind(this, rootView) in onCreateView. Each lookup passes a field description, so
     * a missing view produces an error that names the field. castView reports a mismatch between
     * the layout's view type and the declared field type in the same way.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mVideoView = (CustomeVideoView1) finder.castView((View) finder.findRequiredView(source, R.id.video_view, "field 'mVideoView'"), R.id.video_view, "field 'mVideoView'");

        target.mTvCourseName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_course_name, "field 'mTvCourseName'"), R.id.tv_course_name, "field 'mTvCourseName'");

        target.mTvPaymentCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_payment_count, "field 'mTvPaymentCount'"), R.id.tv_payment_count, "field 'mTvPaymentCount'");

        target.mTvEndTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime'"), R.id.tv_end_time, "field 'mTvEndTime'");

        target.mQuestionTypeLayout = (TabLayout) finder.castView((View) finder.findRequiredView(source, R.id.question_type_layout, "field 'mQuestionTypeLayout'"), R.id.question_type_layout, "field 'mQuestionTypeLayout'");

        // The divider field is declared as plain View, so the found view is assigned without
        // castView.
        target.mDivider = (View) finder.findRequiredView(source, R.id.divider, "field 'mDivider'");

        target.mViewpager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'"), R.id.viewpager, "field 'mViewpager'");

        target.mActualPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.actual_price, "field 'mActualPrice'"), R.id.actual_price, "field 'mActualPrice'");

        target.mTotalPrice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.total_price, "field 'mTotalPrice'"), R.id.total_price, "field 'mTotalPrice'");

        target.mOperateBtn = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.operate_btn, "field 'mOperateBtn'"), R.id.operate_btn, "field 'mOperateBtn'");

        target.mStatusLayout = (NewStatusLayout) finder.castView((View) finder.findRequiredView(source, R.id.status_layout, "field 'mStatusLayout'"), R.id.status_layout, "field 'mStatusLayout'");

        target.courseLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.course_layout, "field 'courseLayout'"), R.id.course_layout, "field 'courseLayout'");

        // This FrameLayout is the view the fragment passes to every NewStatusLayout call, so it is
        // separate from the inflated root that bind receives as source.
        target.rootView = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.rootview, "field 'rootView'"), R.id.rootview, "field 'rootView'");

        target.mScrollableLayout = (ScrollableLayout) finder.castView((View) finder.findRequiredView(source, R.id.scroll_layout, "field 'mScrollableLayout'"), R.id.scroll_layout, "field 'mScrollableLayout'");

        target.courseImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.course_img, "field 'courseImg'"), R.id.course_img, "field 'courseImg'");

        // The field keeps its spelling videlRl. The fragment shows it or courseImg, depending on
        // whether the course has a video URL.
        target.videlRl = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.video_rl, "field 'videlRl'"), R.id.video_rl, "field 'videlRl'");
    }

    /**
     * Must clear exactly the fields that bind sets. A field left out here would keep its view
     * referenced after the fragment's view is destroyed.
     */
    @Override
    public void unbind(T target) {
        target.mVideoView = null;

        target.mTvCourseName = null;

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

        target.videlRl = null;
    }
}
