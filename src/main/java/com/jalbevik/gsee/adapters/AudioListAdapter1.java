/*
 * Lists recorded audio clips from a cursor, showing each clip's length, a countdown serial number
 * and a play button whose look follows the clip's play state and completion flag. The adapter also
 * keeps the app-wide PlayerEngineImpl pointed at the same data: each swapCursor hands the newly
 * installed cursor to the engine. Rows are inflated once in newView with a ViewHolder kept in the
 * view tag, and bindView refills them for each position.
 */
package com.jalbevik.gsee.adapters;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.talmevel.media.PlayerEngineImpl;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.model.response.ChatRecord;
import com.jalbevik.gsee.ui.RecordPlayButton;

public class AudioListAdapter1 extends CursorAdapter {

    private PlayerEngineImpl mPlayerEngineImpl;
    private Context mContext;
    public AudioListAdapter1(Context context, Cursor c) {
        super(context, c);
        mContext = context;
        // One shared player taken from AppContext. swapCursor keeps this engine's cursor in step
        // with the adapter's.
        mPlayerEngineImpl = AppContext.getInstance().getmPlayerEngineImpl();
    }
    static class ViewHolder {
        @Bind(R.id.audio_btn)
        RecordPlayButton playAudio;
        @Bind(R.id.tv_record_time)
        TextView recordTime;
        @Bind(R.id.duration_tv)
        TextView duration;

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
            v.setTag(this);
        }
    }
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder holder = (ViewHolder) view.getTag();
        ChatRecord chatRecord = new ChatRecord();
        // Count and position come from the cursor as it sits on the row being bound.
        final int listCount = cursor.getCount();
        final int listIndex = cursor.getPosition();
        chatRecord.loadFromCursor(cursor);
        holder.recordTime.setText(chatRecord.getDuration() + "''");
          // Numbers count down from the top: with 5 rows, position 0 shows "NO.5" and position 4
          // shows "NO.1".
          holder.duration.setText("NO." + (listCount-listIndex));
        // State 1 shows the loading view, 2 the playing view, and any other value the stopped
        // view.
        int audioState = chatRecord.getAudioState();
        if (audioState == 1) {
            holder.playAudio.setLoadingView();
        } else if (audioState == 2) {
            holder.playAudio.setPlayingView();
        } else {
            holder.playAudio.setStopView();
        }
        String isComplete = chatRecord.getIsComplete();
        // Only the exact string "1" marks a clip as finished. Null, empty or any other value gets
        // the default background.
        if (!TextUtils.isEmpty(isComplete) && "1".equals(isComplete)) {
            holder.playAudio.setBackground(R.drawable.finish_bg);
        } else {
            holder.playAudio.setBackground(R.drawable.yyt);
        }
    }

    @Override
    public Cursor swapCursor(Cursor cursor) {
        Cursor c = super.swapCursor(cursor);
        // mCursor is read after super.swapCursor has run, so the engine receives the new cursor,
        // which may be null, and not the old one this method returns.
        mPlayerEngineImpl.swapCursor(mCursor);
        return c;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = View.inflate(mContext, R.layout.audio_item, null);
        new ViewHolder(view);
        return view;
    }


}
