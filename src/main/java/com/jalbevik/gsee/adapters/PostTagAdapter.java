/*
 * Shows a list of PostTag items as clickable text chips in a RecyclerView. onCreateViewHolder and
 * onBindViewHolder hand off to createTagViewHolder and bindTagViewHolder, which inflate
 * item_post_tag and style each chip from its select flag. A click rewrites the select flag of
 * every tag in the shared list by comparing tag text, then redraws the list. It then records a
 * tracking event and posts a PathHolder with the clicked tag's text on the app-wide Otto bus.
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
import com.jalbevik.gsee.event.PathHolder;
import com.jalbevik.gsee.model.response.PostTag;
import com.jalbevik.gsee.utils.EventTracker;

import java.util.ArrayList;

public class PostTagAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The constructor stores this list reference as given, so the click handler changes the select
     * flags on the caller's own PostTag objects.
     */
    private ArrayList<PostTag> tags;
    private LayoutInflater inflater;
    /**
     * Taken once from the AppContext singleton in the constructor and used for every click.
     */
    private Bus eventBus;


    public PostTagAdapter(Context context, ArrayList<PostTag> tags) {
        this.context = context;
        this.tags = tags;
        inflater = LayoutInflater.from(context);
        eventBus = AppContext.getInstance().getBus();
    }

    public TagViewHolder createTagViewHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.item_post_tag, parent, false);
        return new TagViewHolder(view);
    }

    public void bindTagViewHolder(TagViewHolder holder, final int pos) {
        // The position must lie in 0..size-1, or ArrayList.get throws IndexOutOfBoundsException.
        final PostTag postTag = tags.get(pos);
        //set select state
        holder.mTvTag.setBackgroundResource(postTag.isSelect() ? R.drawable.red_btn_bg : R.drawable.gray_btn_line_bg);
        holder.mTvTag.setTextColor(postTag.isSelect() ? context.getResources().getColor(R.color.white) : context.getResources().getColor(R.color.tag_color));
        holder.mTvTag.setText(postTag.getPostTags());
        holder.mTvTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //iterate to set select
                for (PostTag tag: tags){
                    // Tags are matched by text, not by identity. In a list [math, art, math],
                    // clicking the first math chip selects positions 0 and 2 and deselects
                    // position 1.
                    if (tag.getPostTags().equals(postTag.getPostTags())){
                        tag.setSelect(true);
                    } else {
                        tag.setSelect(false);
                    }
                }
                // The whole list is redrawn because any row, not just the clicked one, may have
                // changed its selected state.
                notifyDataSetChanged();
                EventTracker.trackLearnTag(context);
                // The event is posted only after the flags are updated and a redraw is requested,
                // so subscribers see the new selection in the list.
                eventBus.post(new PathHolder(postTag.getPostTags()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTagViewHolder((TagViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTagViewHolder(parent, viewType);
    }

    static class TagViewHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.tv_tag) TextView mTvTag;

        public TagViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
