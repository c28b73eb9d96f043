/*
 * Shows CourseTag names as tappable chips whose look follows each tag's selected flag. A tap marks
 * every tag whose name equals the tapped one as selected and clears all the others. It then
 * redraws the list, records a tracking event and posts a TextHolder carrying the name on the
 * app-wide Otto bus. Selection lives in the CourseTag objects, so rebinding always restores the
 * right look.
 */
package com.jalbevik.gsee.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.otto.Bus;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.event.TextHolder;
import com.jalbevik.gsee.model.response.CourseTag;
import com.jalbevik.gsee.utils.EventTracker;

import java.util.ArrayList;

public class CourseTagAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<CourseTag> tags;
    private LayoutInflater inflater;
    /**
     * Taken from the AppContext singleton, so posts reach whatever subscribers are registered on
     * that shared bus.
     */
    private Bus eventBus;

    public CourseTagAdapter(Context context, ArrayList<CourseTag> tags) {
        this.context = context;
        this.tags = tags;
        inflater = LayoutInflater.from(this.context);
        eventBus = AppContext.getInstance().getEventBus();
    }

    public TagViewHolder createTagViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_post_tag, parent, false);
        return new TagViewHolder(view);
    }

    public void bindTagViewHolder(TagViewHolder holder, int position) {
        final CourseTag courseTag = tags.get(position);
        // Selected tags get the red background and white text; the rest get the gray outline and
        // tag_color text.
        holder.mTvTag.setBackgroundResource(courseTag.isSelected() ?
                R.drawable.red_btn_bg : R.drawable.gray_btn_line_bg);
        holder.mTvTag.setTextColor(courseTag.isSelected() ?
                context.getResources().getColor(R.color.white) : context.getResources().getColor(
                R.color.tag_color));
        holder.mTvTag.setText(courseTag.getName());
        holder.mTvTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tags are matched by name, not position, so tags with duplicate names become
                // selected together.
                for (CourseTag tag : tags) {
                    if (tag.getName().equals(courseTag.getName())) {
                        tag.setSelected(true);
                    }else {
                        tag.setSelected(false);
                    }
                }
                // A tap changes at least two rows, the old and new selection, so all rows are
                // rebound.
                notifyDataSetChanged();
                EventTracker.trackCourseTag(context);
                // Otto delivers on the posting thread during this call, so subscribers run right
                // after the redraw is requested.
                eventBus.post(new TextHolder(courseTag.getName()));
            }
        });

    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns TagViewHolder.
        bindTagViewHolder((TagViewHolder)holder, position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return  createTagViewHolder(parent, viewType);
    }

    static class TagViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_tag)
        TextView mTvTag;

        public TagViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
