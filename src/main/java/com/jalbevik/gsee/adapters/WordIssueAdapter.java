/*
 * Shows each row of a WordIssue cursor as a circular progress bar titled with the period name,
 * plus a "new" icon. The bar's value is a percentage of the row's index over its count. As in the
 * other cursor adapters, newView attaches a ViewHolder as the view's tag and bindView reads it
 * back.
 */
package com.jalbevik.gsee.adapters;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalbevik.gsee.R;
import com.jalbevik.gsee.model.response.WordIssue;
import com.jalbevik.gsee.ui.CircularProgressBar;

public class WordIssueAdapter extends CursorAdapter {

    public WordIssueAdapter(Context context, Cursor c) {
        super(context,c);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder holder = (ViewHolder) view.getTag();
        WordIssue vocPeroid = new WordIssue();
        vocPeroid.loadFromCursor(cursor);
        //进度圈内容
        holder.newIcon.setVisibility(View.GONE);
        // The icon is hidden only when the index is present and positive; a null, zero or negative
        // index shows it.
        if (vocPeroid.getVocIndexToMeStr() != null && vocPeroid.getVocIndexToMeStr() > 0) {
            holder.newIcon.setVisibility(View.GONE);
        } else {
            holder.newIcon.setVisibility(View.VISIBLE);
        }
        holder.circularprogressbar.setTitle(vocPeroid.getPeriodName());
        // With a maximum of 100, the value set below is read as a percentage.
        holder.circularprogressbar.setMax(100);
        if (vocPeroid.getVocIndexToMeStr() != null && vocPeroid.getVocCountStr() != null && vocPeroid.getVocCountStr() != 0) {
            // Integer arithmetic: an index of 7 and a count of 20 give 700 / 20 = 35. A null or
            // zero count goes to the else branch, which avoids dividing by zero.
            holder.circularprogressbar.setProgress(vocPeroid.getVocIndexToMeStr() * 100 / vocPeroid.getVocCountStr());
        } else {
            holder.circularprogressbar.setProgress(0);
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = View.inflate(context,R.layout.layout_word_issue_item, null);
        ViewHolder holder = new ViewHolder(view);
        return view;
    }

    static class ViewHolder{

        @Bind(R.id.circularprogressbar)
        CircularProgressBar circularprogressbar;
        @Bind(R.id.new_icon)
        ImageView newIcon;

        public ViewHolder(View view) {
            ButterKnife.bind(this,view);
            view.setTag(this);
        }
    }
}
