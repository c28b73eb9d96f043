/*
 * Binds the live-class list header. The header has two sets of today's-class texts (name, teacher
 * name and reminder, the second set with the suffix 1), a layout shown when there is no class and
 * one for the class, a history tip, two lines and two circle images. Typed views go through
 * castView and an explicit cast to TextView, LinearLayout or ImageView, while footLine and
 * footLine1 are stored as plain views. Lookups follow one fixed order, and unbind nulls the same
 * fields in that order.
 */
package com.jalbevik.gsee.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

/**
 * Binds every HeaderViewHolder field to its view by id. All thirteen views are required, so bind
 * fails if the layout lacks any of these ids.
 */
public class LiveClassListAdapter$HeaderViewHolder$$ViewBinder<T extends LiveClassListAdapter.HeaderViewHolder>
        implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        // Each lookup passes a description naming the field, so a missing id is reported by field
        // name. The cast right after it requires the widget behind today_class_name to be a
        // TextView.
        view = finder.findRequiredView(source, R.id.today_class_name, "field 'todayClassName'");
        target.todayClassName = (TextView) finder.castView(view, R.id.today_class_name, "field 'todayClassName'");
        view = finder.findRequiredView(source, R.id.today_class_teacher_name, "field 'todayClassTeacherName'");
        target.todayClassTeacherName = (TextView) finder.castView(view, R.id.today_class_teacher_name,
                "field 'todayClassTeacherName'");
        view = finder.findRequiredView(source, R.id.today_class_remind, "field 'todayClassRemind'");
        target.todayClassRemind = (TextView) finder.castView(view, R.id.today_class_remind, "field 'todayClassRemind'");
        // The second set repeats the first with the suffix 1. Each of its ids is looked up on its
        // own and is just as required.
        view = finder.findRequiredView(source, R.id.today_class_name1, "field 'todayClassName1'");
        target.todayClassName1 = (TextView) finder.castView(view, R.id.today_class_name1, "field 'todayClassName1'");
        view = finder.findRequiredView(source, R.id.today_class_teacher_name1, "field 'todayClassTeacherName1'");
        target.todayClassTeacherName1 = (TextView) finder.castView(view, R.id.today_class_teacher_name1,
                "field 'todayClassTeacherName1'");
        view = finder.findRequiredView(source, R.id.today_class_remind1, "field 'todayClassRemind1'");
        target.todayClassRemind1 = (TextView) finder.castView(view, R.id.today_class_remind1, "field 'todayClassRemind1'");
        // no_today_class and today_class_layout are both cast to LinearLayout, so both must be
        // LinearLayouts in the header layout.
        view = finder.findRequiredView(source, R.id.no_today_class, "field 'noTodayClass'");
        target.noTodayClass = (LinearLayout) finder.castView(view, R.id.no_today_class, "field 'noTodayClass'");
        view = finder.findRequiredView(source, R.id.today_class_layout, "field 'todayClassLayout'");
        target.todayClassLayout = (LinearLayout) finder.castView(view, R.id.today_class_layout, "field 'todayClassLayout'");
        // class_history_tip must be a TextView, the same as the class name and reminder views.
        view = finder.findRequiredView(source, R.id.class_history_tip, "field 'classHistoryTip'");
        target.classHistoryTip = (TextView) finder.castView(view, R.id.class_history_tip, "field 'classHistoryTip'");
        // Stored as a plain View with no cast, so the widget behind footLine1 can be any View
        // type.
        view = finder.findRequiredView(source, R.id.footLine1, "field 'footLine1'");
        target.footLine1 = view;
        // gray_circle and circle are separate views, each cast to ImageView and each required.
        view = finder.findRequiredView(source, R.id.gray_circle, "field 'grayCircle'");
        target.grayCircle = (ImageView) finder.castView(view, R.id.gray_circle, "field 'grayCircle'");
        // footLine is bound after gray_circle and before circle. The view type for this id is
        // free, as with footLine1.
        view = finder.findRequiredView(source, R.id.footLine, "field 'footLine'");
        target.footLine = view;
        // circle is the last lookup. Once it succeeds, all thirteen fields are set on the target.
        view = finder.findRequiredView(source, R.id.circle, "field 'circle'");
        target.circle = (ImageView) finder.castView(view, R.id.circle, "field 'circle'");
    }

    @Override
    public void unbind(T target)
    {
        // Clears every injected field so the holder no longer refers to its views. A field added
        // to bind must also be cleared here.
        target.todayClassName = null;
        target.todayClassTeacherName = null;
        target.todayClassRemind = null;
        target.todayClassName1 = null;
        target.todayClassTeacherName1 = null;
        target.todayClassRemind1 = null;
        target.noTodayClass = null;
        target.todayClassLayout = null;
        target.classHistoryTip = null;
        target.footLine1 = null;
        target.grayCircle = null;
        target.footLine = null;
        target.circle = null;
    }
}
