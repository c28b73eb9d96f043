/*
 * Supplies comment rows for a post through the ItemAdapter interface, backed by the list given at
 * construction. onCreateViewHolder inflates an item_comment row whose holder binds its views
 * through ButterKnife. onBindViewHolder fills the row from the CommentList at that position: the
 * content with any replied-to name, the avatar through the shared ImageLoader, the author name and
 * a relative time. Taps on the reply button are tracked and then passed to the listener set
 * through setReplyListener.
 */
package com.jalbevik.gsee.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.model.response.CommentList;
import com.jalbevik.gsee.ui.adapter.ItemAdapter;
import com.jalbevik.gsee.utils.EventTracker;
import com.jalbevik.gsee.utils.TimeUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CommentIntermediary implements ItemAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private List<CommentList> comments;
    private String postId;
    private OnReplyClickListener replyListener;


    public CommentIntermediary(Context context, List<CommentList> comments,String postId) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        imageLoader = ImageLoader.getInstance();
        this.comments = comments;
        this.postId = postId;
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_comment, parent, false);
        CommentHolder viewHolder = new CommentHolder(view);
        return viewHolder;
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CommentList comment = comments.get(position);

        // A comment that answers another user is shown as "回复" + that user's name + ":" + the
        // content; for example, parent name A and content hi give "回复A:hi". Otherwise only the
        // content is shown.
        if(!TextUtils.isEmpty(comment.getCommentParentUserName())) {
            ((CommentHolder)holder).mTvContent.setText("回复"+comment.getCommentParentUserName()+":"+comment.getCommentContent());
        }else {
            ((CommentHolder)holder).mTvContent.setText(comment.getCommentContent());
        }

        imageLoader.displayImage(comment.getUserIcon(), ((CommentHolder)holder).mIvAvatar);
        ((CommentHolder)holder).mTvNickname.setText(comment.getCommentAuthorName());
        ((CommentHolder)holder).mTvTime.setText(TimeUtils.friendlyTime(comment.getCreateTime()));

        // no reply button on the current user's own comments
        if(AppContext.getInstance().getAccount() != null && AppContext.getInstance().getAccount().getUid().toString().equals(comment.getUserId())){
            ((CommentHolder)holder).mTvReply.setVisibility(View.GONE);
        }else {
            ((CommentHolder)holder).mTvReply.setVisibility(View.VISIBLE);
        }

        ((CommentHolder)holder).mTvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // replyListener is read when the tap happens, so setReplyListener must be called
                // before any reply tap, or this call throws a NullPointerException.
                EventTracker.trackReply(context);
                replyListener.onReplyClick(view,comment);
            }
        });

    }

    /**
     * This replaces any earlier listener, and rows bound earlier use the new one too, because each
     * click reads the field.
     */
    public void setReplyListener(OnReplyClickListener replyListener) {
        this.replyListener = replyListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row shares view type 0, so any holder can be rebound to any position.
        return 0;
    }

   static class CommentHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_avatar)
        CircleImageView mIvAvatar;
        @Bind(R.id.tv_nickname)
        TextView mTvNickname;
        @Bind(R.id.tv_time)
        TextView mTvTime;
        @Bind(R.id.setting_layout)
        LinearLayout mSettingLayout;
        @Bind(R.id.tv_content)
        TextView mTvContent;
        @Bind(R.id.tv_reply)
        TextView mTvReply;

        public CommentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
   }

    /**
     * Callback for reply taps; it receives the tapped view and the comment being replied to.
     */
    public interface OnReplyClickListener{
        void onReplyClick(View view, CommentList comment);
    }
}
