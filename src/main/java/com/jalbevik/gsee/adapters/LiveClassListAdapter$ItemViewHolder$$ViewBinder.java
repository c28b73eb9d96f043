package com.jalbevik.gsee.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

/**
 * Binds every ItemViewHolder field by id. All nine views are required, so bind fails if the
 * layout lacks any of them.
 */
public class LiveClassListAdapter$ItemViewHolder$$ViewBinder<T extends LiveClassListAdapter.ItemViewHolder>
        implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.class_time, "field 'classTime'");
        target.classTime = (TextView) finder.castView(view, R.id.class_time, "field 'classTime'");
        view = finder.findRequiredView(source, R.id.class_name, "field 'className'");
        target.className = (TextView) finder.castView(view, R.id.class_name, "field 'className'");
        view = finder.findRequiredView(source, R.id.teacher_name, "field 'teacherName'");
        target.teacherName = (TextView) finder.castView(view, R.id.teacher_name, "field 'teacherName'");
        view = finder.findRequiredView(source, R.id.class_name1, "field 'className1'");
        target.className1 = (TextView) finder.castView(view, R.id.class_name1, "field 'className1'");
        view = finder.findRequiredView(source, R.id.teacher_name1, "field 'teacherName1'");
        target.teacherName1 = (TextView) finder.castView(view, R.id.teacher_name1, "field 'teacherName1'");
        view = finder.findRequiredView(source, R.id.headLine, "field 'headLine'");
        // headLine and footLine are plain Views, so they are assigned without a cast check.
        target.headLine = view;
        view = finder.findRequiredView(source, R.id.footLine, "field 'footLine'");
        target.footLine = view;
        view = finder.findRequiredView(source, R.id.first_class, "field 'firstClass'");
        target.firstClass = (LinearLayout) finder.castView(view, R.id.first_class, "field 'firstClass'");
        view = finder.findRequiredView(source, R.id.second_class, "field 'secondLayout'");
        target.secondLayout = (LinearLayout) finder.castView(view, R.id.second_class, "field 'secondLayout'");
    }

    @Override
    public void unbind(T target)
    {
        // Every field set in bind must be cleared here too, or the holder keeps a reference to
        // its old view.
        target.classTime = null;
        target.className = null;
        target.teacherName = null;
        target.className1 = null;
        target.teacherName1 = null;
        target.headLine = null;
        target.footLine = null;
        target.firstClass = null;
        target.secondLayout = null;
    }
}
