/*
 * Fills a PracticeItemAdapter.ViewHolder's five view fields from a row layout and clears them
 * again. bind looks up each id with findRequiredView, which fails with the quoted field
 * description when the view is absent. It then casts the view wherever the field type needs it,
 * and unbind drops every reference.
 */
package com.jalbevik.gsee.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;
import com.jalbevik.gsee.ui.RoundButton;

public class PracticeItemAdapter$ViewHolder$$ViewBinder<T extends PracticeItemAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    public PracticeItemAdapter$ViewHolder$$ViewBinder() {
    }

    @Override
    public void bind(final ButterKnife.Finder finder, final T target,
                     Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.item,
                "field \'item\'");
        target.item = (RoundButton) finder.castView(view, R.id.item,
                "field \'item\'");
        view = (View) finder.findRequiredView(source, R.id.circle,
                "field \'circle\'");
        target.circle = (ImageView) finder.castView(view, R.id.circle,
                "field \'circle\'");
        // footLine, rightLine and headLine are typed as View, so these three are assigned without
        // a castView check.
        view = (View) finder.findRequiredView(source, R.id.footLine,
                "field \'footLine\'");
        target.footLine = view;
        view = (View) finder.findRequiredView(source, R.id.rightLine,
                "field \'rightLine\'");
        target.rightLine = view;
        view = (View) finder.findRequiredView(source, R.id.headLine,
                "field \'headLine\'");
        target.headLine = view;
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields means the holder no longer refers to the row's views.
        target.item = null;
        target.circle = null;
        target.footLine = null;
        target.rightLine = null;
        target.headLine = null;
    }
}
