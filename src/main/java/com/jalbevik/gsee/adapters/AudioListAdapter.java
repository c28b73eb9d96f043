/*
 * Shows a cursor of chat audio records in a RecyclerView, with one RecordPlayButton and one number
 * label per row. onCreateViewHolder inflates a row, and its ViewHolder binds the two views through
 * ButterKnife. bindView then reads a ChatRecord from the cursor's current row and fills the
 * button, the duration text, the number label and the background. The reversed flag is fixed at
 * construction and decides whether numbering counts up from the start or down from the end.
 */
package com.jalbevik.gsee.adapters;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalbevik.gsee.R;
import com.jalbevik.gsee.model.response.ChatRecord;
import com.jalbevik.gsee.ui.RecordPlayButton;

public class AudioListAdapter extends CursorRecyclerViewAdapter<RecyclerView.ViewHolder> {

    private Context context;
    private boolean reversed;

    public AudioListAdapter(Context context, Cursor cursor, boolean reversed) {
        super(cursor);
        this.context = context;
        this.reversed = reversed;
    }

    @Override
    public void bindView(RecyclerView.ViewHolder viewHolder, Cursor cursor) {
        // A new ChatRecord is filled from the current row on every bind. Numbering example: with 5
        // rows, position 0 shows NO.5 when reversed and NO.1 otherwise.
        ChatRecord chatRecord = new ChatRecord();
        chatRecord.loadFromCursor(cursor);
        ((ViewHolder) viewHolder).audioItem.setMediaModel(chatRecord);
        ((ViewHolder) viewHolder).audioItem.setPoition(cursor.getPosition());
        ((ViewHolder) viewHolder).audioItem.setText(chatRecord.getDuration() + "''");
        // in reversed mode the items are numbered from the end of the cursor
        if(this.reversed){
            ((ViewHolder) viewHolder).noTextView.setText("NO."+(cursor.getCount()-cursor.getPosition()));
        }else {
            ((ViewHolder) viewHolder).noTextView.setText("NO."+(1+cursor.getPosition()));
        }

        String isComplete = chatRecord.getIsComplete();
        int audioState = chatRecord.getmAudioState();
        // A record whose isComplete equals "1" gets bg_02; any other value, including null or
        // empty, gets bg_03.
        if (!TextUtils.isEmpty(isComplete) && "1".equals(isComplete)) {
            ((ViewHolder) viewHolder).audioItem.setBackground(R.drawable.background_audio_bg_02);
        } else {
            ((ViewHolder) viewHolder).audioItem.setBackground(R.drawable.background_audio_bg_03);
        }
        // This runs after the completion branch, so audio state 2 overrides either background with
        // bg_01.
        if (audioState == 2) {
            ((ViewHolder) viewHolder).audioItem.setBackground(R.drawable.background_audio_bg_01);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the RecyclerView, not the inflater, adds the row to the
        // parent.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_live_class_audio_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.audio_item)
        RecordPlayButton audioItem;

        @Bind(R.id.tv_no)
        TextView noTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
