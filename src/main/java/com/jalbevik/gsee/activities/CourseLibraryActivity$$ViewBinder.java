/*
 * Binds CourseLibraryActivity's tag grid, scroll layout, status layout and sticky top view to its
 * fields by resource id. Each lookup fails with the quoted field name if the layout lacks that
 * view or the view has another type. unbind clears the same four fields.
 */
package com.jalbevik.gsee.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;
import com.jalbevik.gsee.ui.NewStatusLayout;
import com.jalbevik.gsee.ui.ScrollableLayout;

public class CourseLibraryActivity$$ViewBinder<T extends com.jalbevik.gsee.activities.CourseLibraryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The cast target is the field's declared type, so a view of a different class under this id
    // fails at this point instead of later.
    view = finder.findRequiredView(source, R.id.rv_course_tag, "field 'mRvCourseTag'");
    target.mRvCourseTag = finder.castView(view, R.id.rv_course_tag, "field 'mRvCourseTag'");
    view = finder.findRequiredView(source, R.id.scroll_layout, "field 'mScrollLayout'");
    target.mScrollLayout = finder.castView(view, R.id.scroll_layout, "field 'mScrollLayout'");
    view = finder.findRequiredView(source, R.id.status_layout, "field 'mStatusLayout'");
    target.mStatusLayout = finder.castView(view, R.id.status_layout, "field 'mStatusLayout'");
    view = finder.findRequiredView(source, R.id.id_stickynavlayout_topview, "field 'tagView'");
    target.tagView = finder.castView(view, R.id.id_stickynavlayout_topview, "field 'tagView'");
  }

  @Override public void unbind(T target) {
    target.tagView = null;
    target.mRvCourseTag = null;
    target.mScrollLayout = null;
    target.mStatusLayout = null;
  }
}
