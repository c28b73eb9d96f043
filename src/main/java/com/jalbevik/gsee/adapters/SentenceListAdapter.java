/*
 * Shows search sentences from a database cursor, one title per row, using the support library
 * CursorAdapter. newView inflates a row whose ViewHolder tags itself onto it. bindView reads that
 * tag back and fills the title from the cursor's current row.
 */
package com.jalbevik.gsee.adapters;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalbevik.gsee.R;
import com.jalbevik.gsee.model.response.SearchSentence;

public class SentenceListAdapter extends CursorAdapter {

    public SentenceListAdapter(Context context, Cursor c) {
        super(context, c);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflated with mContext, the context kept by the superclass, and with no parent, so the
        // layout's root params are not applied against the list.
        View view = View.inflate(mContext, R.layout.layout_sentence_list_item, null);
        // The holder tags itself onto the view
        new ViewHolder(view);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // A fresh SearchSentence is filled on every bind from whichever row the cursor is on.
        SearchSentence sentence = new SearchSentence();
        sentence.loadFromCursor(cursor);
        if (null != sentence) {
            holder.sentenceTitle.setText(sentence.getSentenceContent());
        }
    }

    static class ViewHolder {

        @Bind(R.id.sentence_title)
        TextView sentenceTitle;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }
}
