/*
 * Feeds a RecyclerView of classes from a database cursor, turning each row into a ClassItem and
 * binding it to one of two row kinds. Position 0 is always a header for today's class, and every
 * later position is an item row. The hasLive flag given at construction decides whether the header
 * takes a position of its own: without it, the count grows by one and item rows read the cursor
 * one row back. Both holders open AudioClassActivity on tap, passing the bound ClassItem as the
 * roomInfo extra, with live type 1 from the header and 2 from an item.
 */
package com.jalbevik.gsee.adapters;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Date;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalbevik.gsee.R;
import com.jalbevik.gsee.activities.AudioClassActivity;
import com.jalbevik.gsee.model.response.ClassItem;
import com.jalbevik.gsee.utils.DateUtil;

public class LiveClassListAdapter extends CursorRecyclerAdapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    /**
     * Set only in the constructor; getItemCount and onBindViewHolder both read it, so the row
     * count and the cursor row an item position reads stay in step.
     */
    private boolean hasLive;

    public LiveClassListAdapter(Context mContext, Cursor data,boolean hasLive) {
        super(data);
        this.mContext = mContext;
        this.hasLive = hasLive;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only position 0 yields TYPE_HEADER, so exactly one header holder is in use and every
        // other position gets an item holder.
        return viewType == TYPE_HEADER ? createHeaderHolder(parent, mContext) : createItemHolder(mContext, parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Nothing is bound while the base class reports its data as invalid, and a failed move to
        // the row also leaves the holder unchanged.
        if (mDataValid) {
            if (getItemViewType(position) == TYPE_HEADER) {
                // The header always reads cursor row 0, whichever way hasLive is set; with an
                // empty cursor and hasLive false the count is 1, this move fails, and the header
                // stays unbound.
                if (!mCursor.moveToPosition(position)) {
                    return;
                }
                onBindViewHolderCursor(holder,mCursor);
                return;
            } else {
                // Without a live class the header is extra, so item rows are shifted by one
                if(hasLive){
                    if (!mCursor.moveToPosition(position)) {
                        return;
                    }
                    onBindViewHolderCursor(holder,mCursor);
                }else{
                    // With a three-row cursor, positions 1 to 3 read rows 0 to 2 here.
                    if (!mCursor.moveToPosition(position-1)) {
                        return;
                    }
                    onBindViewHolderCursor(holder,mCursor);
                }

            }

        }
    }

    @Override
    public void onBindViewHolderCursor(RecyclerView.ViewHolder holder, Cursor cursor) {
        // A fresh ClassItem is built on every bind, so each click listener captures its own
        // instance, and the live type it sets before launching is not shared with other rows.
        ClassItem classItem = new ClassItem();
        classItem.loadFromCursor(cursor);
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bind(classItem);
        } else if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).bind(classItem);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // A three-row cursor gives 3 positions with hasLive true (header on row 0, items on rows 1
        // and 2) and 4 with hasLive false (header plus one item per row).
        return hasLive? super.getItemCount() : super.getItemCount()+1;
    }

    private RecyclerView.ViewHolder createHeaderHolder(ViewGroup parent, Context context) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_live_class_header_item, parent, false);
        HeaderViewHolder viewHolder = new HeaderViewHolder(view, context);
        return viewHolder;
    }

    private RecyclerView.ViewHolder createItemHolder(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_live_class_sub_item, parent, false);
        ItemViewHolder viewHolder = new ItemViewHolder(context, view);
        return viewHolder;
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.class_time)
        TextView classTime;
        @Bind(R.id.class_name)
        TextView className;
        @Bind(R.id.teacher_name)
        TextView teacherName;
        @Bind(R.id.class_name1)
        TextView className1;
        @Bind(R.id.teacher_name1)
        TextView teacherName1;
        @Bind(R.id.headLine)
        View headLine;
        @Bind(R.id.footLine)
        View footLine;
        @Bind(R.id.first_class)
        LinearLayout firstClass;
        @Bind(R.id.second_class)
        LinearLayout secondLayout;

        private Context mContext;

        public ItemViewHolder(Context context, View itemView) {
            super(itemView);
            mContext = context;
            ButterKnife.bind(this, itemView);
        }

        public void bind(final ClassItem classItem) {
            // The start string is parsed with a year-month-day pattern and shown as month and day,
            // each followed by its Chinese unit character.
            String time = DateUtil.dateToString(DateUtil.StringToDate(classItem.getStartTimeStr(), "yyyy-MM-dd"), "MM月dd日");
            classTime.setText(time);
            className.setText(classItem.getRoomTitle());
            teacherName.setText(classItem.getTeacherName());
            // Both class areas of the row open the same class with the same extras; the live type
            // is written on the item just before it is put into the intent.
            firstClass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, AudioClassActivity.class);
                    classItem.setLiveType(2);
                    intent.putExtra("roomInfo",classItem);
                    mContext.startActivity(intent);
                }
            });
            secondLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, AudioClassActivity.class);
                    classItem.setLiveType(2);
                    intent.putExtra("roomInfo",classItem);
                    mContext.startActivity(intent);
                }
            });

        }

    }


    class HeaderViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.today_class_name)
        TextView todayClassName;
        @Bind(R.id.today_class_teacher_name)
        TextView todayClassTeacherName;
        @Bind(R.id.today_class_remind)
        TextView todayClassRemind;
        @Bind(R.id.today_class_name1)
        TextView todayClassName1;
        @Bind(R.id.today_class_teacher_name1)
        TextView todayClassTeacherName1;
        @Bind(R.id.today_class_remind1)
        TextView todayClassRemind1;
        @Bind(R.id.no_today_class)
        LinearLayout noTodayClass;
        @Bind(R.id.today_class_layout)
        LinearLayout todayClassLayout;
        @Bind(R.id.class_history_tip)
        TextView classHistoryTip;
        @Bind(R.id.footLine1)
        View footLine1;
        @Bind(R.id.gray_circle)
        ImageView grayCircle;
        @Bind(R.id.footLine)
        View footLine;
        @Bind(R.id.circle)
        ImageView circle;

        private Context mContext;

        public HeaderViewHolder(View itemView, Context mContext) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.mContext = mContext;
        }

        public void bind(final ClassItem classItem) {
            // The today layout is shown only for a non-null item whose live flag is 0; any other
            // case hides it and shows the no-class view, and in that branch no click listener is
            // attached.
            if(classItem!=null && classItem.getIsLive() == 0){
                String beginTimeStr = classItem.getStartTimeStr();
                Date beginTime = DateUtil.StringToDate(beginTimeStr, "yyyy-MM-dd HH:mm:ss");
                String startTime = DateUtil.dateToString(beginTime, "HH:mm");
                todayClassLayout.setVisibility(View.VISIBLE);
                noTodayClass.setVisibility(View.GONE);
                todayClassName.setText(classItem.getRoomTitle());
                // The start time is cut down to hours and minutes and appended in brackets, so
                // teacher T with a start ending in 09:30:00 reads T(09:30).
                todayClassTeacherName.setText(classItem.getTeacherName()+"("+startTime + ")");
                // Both bounds must be non-empty before they are parsed to millisecond timestamps
                // for comparison with the current time.
                if (!TextUtils.isEmpty(classItem.getStartTimeStr()) && !TextUtils.isEmpty(classItem.getEndTimeStr())) {
                    long startTimeMillis = DateUtil.StringToDate(classItem.getStartTimeStr(), "yyyy-MM-dd HH:mm:ss").getTime();
                    long endTimeMillis = DateUtil.StringToDate(classItem.getEndTimeStr(), "yyyy-MM-dd HH:mm:ss").getTime();
                    // Both ends are inclusive: from start to end the reminder is marked live in
                    // red, and after the end it is marked finished. Before the start neither
                    // branch runs, so the text and colour keep whatever the layout or an earlier
                    // bind of this recycled holder left.
                    if (startTimeMillis <= System.currentTimeMillis() && endTimeMillis >= System.currentTimeMillis()) {
                        todayClassRemind.setTextColor(0xffff0000);
                        todayClassRemind.setText("正在直播");
                    } else if (System.currentTimeMillis() > endTimeMillis) {
                        todayClassRemind.setText("已结束");
                    }
                }
                todayClassLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, AudioClassActivity.class);
                        // The header sends live type 1, where item rows send 2, so the activity
                        // can tell which list entry opened it.
                        classItem.setLiveType(1);
                        intent.putExtra("roomInfo",classItem);
                        mContext.startActivity(intent);
                    }
                });
            }else{
                todayClassLayout.setVisibility(View.GONE);
                noTodayClass.setVisibility(View.VISIBLE);
            }
        }
    }


}
