/*
 * Shows one study stage as a list: a header row built from the stage id and name passed in, then
 * one row per cursor row, each loaded into a ClassItem. The stage id picks colours, images, a
 * stage label and a tip from lookup tables filled in the constructor, so every row of one adapter
 * shares one colour scheme. Adapter positions run one ahead of cursor positions because the header
 * takes position 0. Tapping a row opens either a video class or a word practice screen, chosen
 * from the bound item's data at the moment of the tap.
 */
package com.jalbevik.gsee.adapters;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalbevik.gsee.R;
import com.jalbevik.gsee.activities.VideoClassActivity;
import com.jalbevik.gsee.activities.WordActivity;
import com.jalbevik.gsee.activities.WordTestActivity;
import com.jalbevik.gsee.model.response.ClassItem;

public class SubPlanAdapter extends CursorRecyclerAdapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Stage id, the key into every lookup table below; the tables hold keys 1 to 4 only, and for
     * any other key SparseIntArray returns 0 and SparseArray returns null.
     */
    private int mGroupId;
    private String name;
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private SparseArray<String> levelNames = new SparseArray<>();
    private SparseArray<String> tips = new SparseArray<>();
    private SparseIntArray banners = new SparseIntArray();
    private SparseIntArray lines = new SparseIntArray();
    private SparseIntArray circleBgs = new SparseIntArray();
    private SparseIntArray circles = new SparseIntArray();
    private SparseIntArray progressDrawables = new SparseIntArray();

    /**
     * remainNumber is read only here and baked into the tip text for stages 1 to 3, so a changed
     * count needs a new adapter; the cursor itself goes to the base class.
     */
    public SubPlanAdapter(Context context, int groupId, String name, int remainNumber, Cursor cursor) {
        super(cursor);
        this.mContext = context;
        this.mGroupId = groupId;
        this.name = name;
        
        banners.put(1, R.mipmap.sub_plan_banner_level1);
        banners.put(2, R.mipmap.sub_plan_banner_level2);
        banners.put(3, R.mipmap.sub_plan_banner_level3);
        banners.put(4, R.mipmap.sub_plan_banner_level4);
        
        lines.put(1, R.color.blue);
        lines.put(2, R.color.yellow);
        lines.put(3,R.color.orange);
        lines.put(4,R.color.red);
        
        circleBgs.put(1, R.mipmap.sub_blue_bg);
        circleBgs.put(2, R.mipmap.sub_yellow_bg);
        circleBgs.put(3,R.mipmap.sub_orange_bg);
        circleBgs.put(4,R.mipmap.sub_red_bg);
        
        circles.put(1, R.drawable.blue_circle);
        circles.put(2, R.drawable.yellow_circle);
        circles.put(3,R.drawable.orange_circle);
        circles.put(4,R.drawable.red_circle);
        
        progressDrawables.put(1, R.drawable.blueprogressbar);
        progressDrawables.put(2, R.drawable.yellowprogressbar);
        progressDrawables.put(3, R.drawable.orangeprogressbar);
        progressDrawables.put(4, R.drawable.redprogressbar);
        
        levelNames.put(1, "基础阶段");
        levelNames.put(2, "强化阶段");
        levelNames.put(3, "冲刺阶段");
        levelNames.put(4, "预测阶段");

        tips.put(1, "距下一阶段还有"+remainNumber+"关");
        tips.put(2, "距下一阶段还有"+remainNumber+"关");
        tips.put(3, "距下一阶段还有"+remainNumber+"关");
        tips.put(4, "名师最好的点拨和预测，命中率搞的惊人，你懂的");

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v;
        RecyclerView.ViewHolder viewHolder;
        // viewType is 0 or 1, and passing it back through getItemViewType maps 0 to the header and
        // 1 to an item, which matches the two type constants.
        if (getItemViewType(viewType) == TYPE_HEADER) {
            v = LayoutInflater.from(mContext).inflate(R.layout.layout_sub_plan_header, viewGroup, false);
            viewHolder = new HeaderViewHolder(v);
        } else {
            v = LayoutInflater.from(mContext).inflate(R.layout.layout_sub_plan_item, viewGroup, false);
            viewHolder = new ViewHolder(v, mContext);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // The header reads nothing from the cursor, so it binds even when the cursor is empty.
            // Item rows are shifted by one for the header: adapter position 3 reads cursor row 2.
            if ((getItemViewType(position) == TYPE_HEADER) ||
                    (mDataValid && mCursor.moveToPosition(position - 1))) {
                onBindViewHolderCursor(viewHolder, mCursor);
            }
    }

    @Override
    public void onBindViewHolderCursor(RecyclerView.ViewHolder vh, Cursor cursor) {
        // The branch is chosen by holder class rather than by position; the header branch never
        // touches the cursor, which may be null or unmoved here.
        if (vh instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) vh;
            headerViewHolder.name.setText(name);
            headerViewHolder.circleLayout.setBackgroundResource(circleBgs.get(mGroupId));
            headerViewHolder.levelName.setText(levelNames.get(mGroupId));
            headerViewHolder.levelTips.setText(tips.get(mGroupId));
            headerViewHolder.banner.setImageResource(banners.get(mGroupId));

        } else if (vh instanceof ViewHolder) {
            // A fresh ClassItem is made on each bind and stored in the holder, so the click
            // listener acts on the row currently bound, not on the row the holder was first
            // created for.
            ClassItem classItem = new ClassItem();
            classItem.loadFromCursor(cursor);
            final ViewHolder viewHolder = (ViewHolder) vh;
            viewHolder.setItem(classItem);
            // The first matching keyword wins, so order matters. The single-character "读" test
            // must stay after the longer keywords. If no keyword matches, the icon is cleared.
            if(classItem.getRoomTitle().contains("词汇")){
                viewHolder.subIcon.setImageResource(R.mipmap.ic_plan_word);
            }else if (classItem.getRoomTitle().contains("长难句")){
                viewHolder.subIcon.setImageResource(R.mipmap.ic_sentence);
            }else if (classItem.getRoomTitle().contains("真题")){
                viewHolder.subIcon.setImageResource(R.mipmap.ic_practice);
            }else if (classItem.getRoomTitle().contains("写作")){
                viewHolder.subIcon.setImageResource(R.mipmap.ic_write);
            }else if (classItem.getRoomTitle().contains("翻译")){
                viewHolder.subIcon.setImageResource(R.mipmap.ic_translation);
            }else if (classItem.getRoomTitle().contains("新题型")){
                viewHolder.subIcon.setImageResource(R.mipmap.ic_new);
            }else if (classItem.getRoomTitle().contains("完形填空")){
                viewHolder.subIcon.setImageResource(R.mipmap.ic_cloze);
            }else if (classItem.getRoomTitle().contains("读")){
                viewHolder.subIcon.setImageResource(R.mipmap.ic_plan_read);
            }else if (classItem.getRoomTitle().contains("导学")){
                viewHolder.subIcon.setImageResource(R.mipmap.ic_guide);
            }else if (classItem.getRoomTitle().contains("听力")){
                viewHolder.subIcon.setImageResource(R.mipmap.ic_listen);
            }else {
                viewHolder.subIcon.setImageDrawable(null);
            }
            // Colours, circle and progress drawable are looked up by stage id, so they match the
            // header's scheme.
            viewHolder.headLine.setBackgroundColor(mContext.getResources().getColor(lines.get(mGroupId)));//根据阶段设置颜色
            viewHolder.footLine.setBackgroundColor(mContext.getResources().getColor(lines.get(mGroupId)));
            viewHolder.progressbar.setProgressDrawable(mContext.getResources().getDrawable(progressDrawables.get(mGroupId)));
            viewHolder.circle.setImageResource(circles.get(mGroupId));
            viewHolder.name.setText(classItem.getRoomTitle());
            viewHolder.progressText.setText(classItem.getLearningProgress() + "%");
            // Max is set to 100 so the learning progress, also shown with a percent sign, reads as
            // a percentage; a value of 40 fills 40 of 100.
            viewHolder.progressbar.setMax(100);
            viewHolder.progressbar.setProgress(classItem.getLearningProgress());

            // Hides the connecting line below the last row. Cursor position equals adapter
            // position minus one, so with getItemCount of 6 the last row sits at adapter position
            // 5 and cursor position 4, which is 6 minus 2. The else branch shows the line again
            // because a recycled holder may have had it hidden.
            if(cursor.getPosition() == getItemCount() -2){
                viewHolder.footLine.setVisibility(View.GONE);
            } else {
                viewHolder.footLine.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return isPositionHeader(position) ? TYPE_HEADER : TYPE_ITEM;
    }
    
    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header at position 0, which is why onBindViewHolder reads the
        // cursor at position minus one.
        return super.getItemCount() + 1;
    }

    /**
     * Holder for an item row; the click listener is attached once in the constructor and reads
     * whatever item setItem last stored.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private ClassItem item;
        @Bind(R.id.headLine)
        View headLine;
        @Bind(R.id.circle)
        ImageView circle;
        @Bind(R.id.footLine)
        View footLine;
        @Bind(R.id.sub_icon)
        ImageView subIcon;
        @Bind(R.id.divider)
        ImageView divider;
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.progressbar)
        ProgressBar progressbar;
        @Bind(R.id.progressText)
        TextView progressText;

        public void setItem(ClassItem item) {
            this.item = item;
        }

        public ViewHolder(View view, final Context context) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A non-empty video URL opens the video class; otherwise the task opens a
                    // practice screen. FLAG_ACTIVITY_NEW_TASK lets startActivity work when the
                    // context is not an Activity.
                    if (!TextUtils.isEmpty(item.getVideoUrl())) {
                        //进入直播间
                        Intent intent = new Intent(context, VideoClassActivity.class);
                        intent.putExtra("classItem", item);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);

                    } else {
                        //进入练习
                        Intent intent = new Intent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("taskId", item.getTaskId());
                        // Below 30 completed words the word screen gets the words left, so 12 done
                        // gives number 18, plus the practice count left; at 30 or more the test
                        // screen gets 30 minus the completed practice count.
                        if (item.getCompleteNumber() < 30) {
                            intent.setClass(context, WordActivity.class);
                            intent.putExtra("number", 30 - item.getCompleteNumber());
                            intent.putExtra("completeNumber", item.getCompleteNumber());
                            intent.putExtra("completePracticeNumber", 30 - item.getCompletePracticeNumber());
                        } else {
                            intent.setClass(context, WordTestActivity.class);
                            intent.putExtra("number", 30 - item.getCompletePracticeNumber());
                        }
                        context.startActivity(intent);
                    }
                }
            });

        }
    }
    /**
     * Holder for the header row; it has no click listener and is filled only from the adapter's
     * stage tables and name.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.banner)
        ImageView banner;
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.levelName)
        TextView levelName;
        @Bind(R.id.levelTips)
        TextView levelTips;
        @Bind(R.id.circleLayout)
        RelativeLayout circleLayout;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
