/*
 * Feeds a RecyclerView with notice rows built from a list of Message objects, each row inflated
 * from item_message into a MessageHolder. onBindViewHolder picks the row's look from the message's
 * comment type: a reply shows the reply text and, when present, the user's own comment, and passes
 * taps to the registered MessageClickListener; a like shows the praise icon and drops the tap
 * handler. Tapping the post title, for any type, rebuilds a PostList from the message and opens
 * PostDetailActivity with it. The listener has to be set through setMessageClickListener before a
 * reply row is tapped.
 */
package com.jalbevik.gsee.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.activities.PostDetailActivity;
import com.jalbevik.gsee.model.response.Message;
import com.jalbevik.gsee.model.response.PostList;
import com.jalbevik.gsee.ui.adapter.ItemAdapter;
import com.jalbevik.gsee.utils.EventTracker;
import com.jalbevik.gsee.utils.TimeUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MessageIntermediary implements ItemAdapter {


    private Context context;

    private LayoutInflater inflater;
    private ImageLoader imageLoader;

    /**
     * The list reference is kept as given, so getItemCount and binding read whatever the caller's
     * list holds at that moment.
     */
    public MessageIntermediary(Context context, List<Message> messages) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.messages = messages;
        imageLoader = ImageLoader.getInstance();
    }

    private List<Message> messages;

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only one row layout exists, so every position reports type 0 and onCreateViewHolder
        // ignores viewType.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_message, parent, false);
        return new MessageHolder(view);
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    public void setMessageClickListener(MessageClickListener listener) {
        this.listener = listener;
    }

    private MessageClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Message message = messages.get(position);
        ((MessageHolder) holder).mTvName.setText(message.getCommentAuthorName());
        imageLoader.displayImage(message.getUserIcon(), ((MessageHolder) holder).mIvAvatar);
        // The type string is compared exactly; a type other than "comment" or "like" enters
        // neither branch, so the praise icon, content text, margins and click handler keep
        // whatever the holder's previous binding left.
        if ("comment".equals(message.getCommentType())) {
            ((MessageHolder) holder).mIvPraise.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Reply rows get zero margins on mTvContent through fresh wrap-content LayoutParams,
            // replacing the params the layout gave it.
            params.setMargins(0, 0, 0, 0);
            ((MessageHolder) holder).mTvContent.setLayoutParams(params);
            ((MessageHolder) holder).mTvContent.setText("回复我:" + message.getReplyMyCommentContent());
            // With the user's own comment present the prefixed reply stays and mTvMyContent is
            // shown; with it empty or null, the text is replaced by the bare reply and
            // mTvMyContent is hidden.
            if (!TextUtils.isEmpty(message.getMyCommentContent())) {
                ((MessageHolder) holder).mTvMyContent.setVisibility(View.VISIBLE);
            } else {
                ((MessageHolder) holder).mTvContent.setText(message.getReplyMyCommentContent());
                ((MessageHolder) holder).mTvMyContent.setVisibility(View.GONE);
            }
            ((MessageHolder) holder).mContentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.trackReplyMyNotice(context);

                    listener.onMessageClick(v, message);
                }
            });

        } else if ("like".equals(message.getCommentType())) {
            ((MessageHolder) holder).mIvPraise.setVisibility(View.VISIBLE);
            ((MessageHolder) holder).mTvMyContent.setVisibility(View.GONE);
            ((MessageHolder) holder).mTvContent.setText("");
            ((MessageHolder) holder).mContentLayout.setOnClickListener(null);
        }
        ((MessageHolder) holder).mTvArticleTitle.setText(message.getPostTitle());
        ((MessageHolder) holder).mTvMyContent.setText(message.getMyCommentContent());
        ((MessageHolder) holder).mTvTime.setText(TimeUtils.friendlyTime(message.getReplyTime()));
        ((MessageHolder) holder).mTvArticleTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent detail = new Intent(context, PostDetailActivity.class);
                // Only the fields copied here reach PostDetailActivity; the rest of the PostList
                // keeps its defaults.
                PostList postList = new PostList();
                postList.setH5Url(message.getH5Url());
                postList.setLikeStatus(message.getLikeFlag());
                // Both counts arrive as strings and must hold decimal integers: Integer.parseInt
                // turns "12" into 12 but throws NumberFormatException for null, empty or
                // non-numeric text.
                postList.setCommentNums(Integer.parseInt(message.getCommentNums()));
                postList.setLikeNums(Integer.parseInt(message.getLikeNums()));
                postList.setPostId(message.getPostId());
                postList.setPostTitle(message.getPostTitle());
                detail.putExtra("postList", postList);
                // The rebuilt post carries only what the web page of a post ("1") shows.
                detail.putExtra("postType", "1");
                context.startActivity(detail);
            }
        });
    }

    public interface MessageClickListener {
        void onMessageClick(View view, Message message);
    }

    static class MessageHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_avatar)
        CircleImageView mIvAvatar;
        @Bind(R.id.tv_name)
        TextView mTvName;
        @Bind(R.id.tv_time)
        TextView mTvTime;
        @Bind(R.id.iv_praise)
        ImageView mIvPraise;
        @Bind(R.id.tv_content)
        TextView mTvContent;
        @Bind(R.id.tv_my_content)
        TextView mTvMyContent;
        @Bind(R.id.tv_article_title)
        TextView mTvArticleTitle;
        @Bind(R.id.content_layout)
        LinearLayout mContentLayout;

        public MessageHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
