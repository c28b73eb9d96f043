package com.jalbevik.gsee.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;
import com.jalbevik.gsee.ui.CircularProgressBar;

/**
 * Binds the progress circle and the new icon from the item layout.
 */
public class WordIssueAdapter$ViewHolder$$ViewBinder<T extends com.jalbevik.gsee.adapters.WordIssueAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A layout without one of these ids fails here, with the quoted field name in the message.
        view = finder.findRequiredView(source, R.id.circularprogressbar, "field 'circularprogressbar'");
        target.circularprogressbar = (CircularProgressBar) view;
        view = finder.findRequiredView(source, R.id.new_icon, "field 'newIcon'");
        target.newIcon = (ImageView) view;
    }

    /**
     * Clears both fields so the holder no longer refers to the item's views.
     */
    @Override public void unbind(T target) {
        target.circularprogressbar = null;
        target.newIcon = null;
    }
}
