/*
 * Binds RecommandListAdapter.ViewHolder's two TextView fields to a friend row and clears them
 * again. Each view is looked up with findRequiredView, which fails with the quoted field
 * description if the id is absent, and is then cast to TextView.
 */
package com.jalbevik.gsee.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

public class RecommandListAdapter$ViewHolder$$ViewBinder<T extends RecommandListAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    public RecommandListAdapter$ViewHolder$$ViewBinder() {
    }

    @Override
    public void bind(final ButterKnife.Finder finder, final T target,
                     Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.nicknameTextView,
                "field \'mNicknameTextView\'");
        target.mNicknameTextView = (TextView) finder.castView(view, R.id.nicknameTextView,
                "field \'mNicknameTextView\'");
        view = (View) finder.findRequiredView(source, R.id.phoneTextView,
                "field \'mPhoneTextView\'");
        target.mPhoneTextView = (TextView) finder.castView(view, R.id.phoneTextView,
                "field \'mPhoneTextView\'");
    }

    /**
     * After unbind the holder keeps no reference to the row's text views.
     */
    @Override
    public void unbind(T target) {
        target.mNicknameTextView = null;
        target.mPhoneTextView = null;
    }
}
