/*
 * Binds SentenceListAdapter.ViewHolder's sentenceTitle to its TextView in a row and clears it on
 * unbind. findRequiredView fails with the quoted field description if the row lacks that id, and
 * castView checks the type.
 */
package com.jalbevik.gsee.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalbevik.gsee.R;

public class SentenceListAdapter$ViewHolder$$ViewBinder<T extends SentenceListAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    public SentenceListAdapter$ViewHolder$$ViewBinder() {
    }

    @Override
    public void bind(final ButterKnife.Finder finder, final T target,
                     Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.sentence_title,
                "field \'sentenceTitle\'");
        target.sentenceTitle = (TextView) finder.castView(view, R.id.sentence_title,
                "field \'sentenceTitle\'");
    }

    @Override
    public void unbind(T target) {
        target.sentenceTitle = null;
    }
}
