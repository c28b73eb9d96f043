/*
 * Connects each view field of a CourseListHolder to its view in an inflated course row, and later
 * releases them. bind looks up every id in source through the finder, casts the view to the
 * field's declared type and stores it on the target. unbind sets the same ten fields back to null.
 * bind must run before the holder's fields are read, and after unbind they are null again.
 */
package com.jalbevik.gsee.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

public class CourseListIntermediary$CourseListHolder$$ViewBinder<T extends CourseListIntermediary.CourseListHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is not found, and the quoted text names the field in that
   * failure. A layout missing any of these ten ids therefore cannot be bound.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_course_img, "field 'courseImg'");
    target.courseImg = finder.castView(view, R.id.iv_course_img, "field 'courseImg'");
    view = finder.findRequiredView(source, R.id.tv_bubble, "field 'bubble'");
    target.bubble = finder.castView(view, R.id.tv_bubble, "field 'bubble'");
    view = finder.findRequiredView(source, R.id.count_limit, "field 'countLimit'");
    target.countLimit = finder.castView(view, R.id.count_limit, "field 'countLimit'");
    view = finder.findRequiredView(source, R.id.fee, "field 'fee'");
    target.fee = finder.castView(view, R.id.fee, "field 'fee'");
    view = finder.findRequiredView(source, R.id.total_fee, "field 'totalFee'");
    target.totalFee = finder.castView(view, R.id.total_fee, "field 'totalFee'");
    view = finder.findRequiredView(source, R.id.buying_time, "field 'buyingTime'");
    target.buyingTime = finder.castView(view, R.id.buying_time, "field 'buyingTime'");
    view = finder.findRequiredView(source, R.id.iv_course_type, "field 'mIvCourseType'");
    target.mIvCourseType = finder.castView(view, R.id.iv_course_type, "field 'mIvCourseType'");
    view = finder.findRequiredView(source, R.id.ll_course_item, "field 'courseItem'");
    target.courseItem = finder.castView(view, R.id.ll_course_item, "field 'courseItem'");
    // Both dividers are declared as plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.top_divider, "field 'topDivider'");
    target.topDivider = view;
    view = finder.findRequiredView(source, R.id.bottom_divider, "field 'bottomDivider'");
    target.bottomDivider = view;
  }

  /**
   * Clears exactly the fields that bind filled, in the same order.
   */
  @Override public void unbind(T target) {
    target.courseImg = null;
    target.bubble = null;
    target.countLimit = null;
    target.fee = null;
    target.totalFee = null;
    target.buyingTime = null;
    target.mIvCourseType = null;
    target.courseItem = null;
    target.topDivider = null;
    target.bottomDivider = null;
  }
}
