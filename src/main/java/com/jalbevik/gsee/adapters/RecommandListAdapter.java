/*
 * Lists invited friends from a database cursor, one numbered row per friend showing nickname and
 * phone. newView inflates a row and tags it with a ViewHolder, and bindView reads that tag back
 * and fills it from the cursor's current row.
 */
package com.jalbevik.gsee.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalbevik.gsee.R;
import com.jalbevik.gsee.model.response.InviteFriend;

public class RecommandListAdapter extends CursorAdapter {

    public RecommandListAdapter(Context context, Cursor cursor) {
        super(context, cursor);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder holder = (ViewHolder) view.getTag();
        InviteFriend friend = new InviteFriend();
        friend.loadFromCursor(cursor);
        // Rows are numbered from one: cursor position 0 shows as 1. followed by the nickname
        // label.
        holder.mNicknameTextView.setText(cursor.getPosition() + 1 + ".昵称：" + friend.getNickName());
        holder.mPhoneTextView.setText("电话：" + friend.getPhone());
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // without adding it to the parent.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_recommand_friend_item, parent, false);
        view.setTag(new ViewHolder(view));
        return view;
    }

    static class ViewHolder {
        @Bind(R.id.nicknameTextView)
        TextView mNicknameTextView;
        @Bind(R.id.phoneTextView)
        TextView mPhoneTextView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
