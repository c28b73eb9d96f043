/*
 * Shows chat records from a database Cursor as item_chat rows, putting messages whose user id
 * equals the logged-in account's uid on the right side and all others on the left. CursorAdapter
 * calls newView, which builds a MsgViewHolder and stores it as the view's tag, and then bindView,
 * which reads the tag back and hands the cursor position to bindHolder. bindHolder loads a
 * ChatRecord from that row and fills nickname, avatar and message, the last passed through
 * parseEmoji, which overlays short bracketed codes with images from the application's emoji map.
 */
package com.jalbevik.gsee.adapters;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.widget.CursorAdapter;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.model.response.ChatRecord;
import com.jalbevik.gsee.model.response.User;
import com.jalbevik.gsee.utils.AppUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *
 *         创建聊天消息的适配器
 *
 */
public class MsgAdapter extends CursorAdapter {

    /**
     * Matches a bracketed run of non-space characters lazily, so "[a][b]" yields "[a]" and "[b]"
     * while "[a b]" yields nothing; group 0 keeps the brackets and is the key looked up in the
     * emoji map.
     */
    public static final Pattern emojiPattern = Pattern.compile("\\[(\\S+?)\\]");
    private Context context;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;

    /**
     * Rows come from the cursor, a chat record per row; the loaders hand in new cursors through
     * swapCursor.
     */
    public MsgAdapter(Context context, Cursor c) {
        // The false argument turns off CursorAdapter's automatic requery.
        super(context, c, false);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        imageLoader = ImageLoader.getInstance();
    }

    private CharSequence parseEmoji(String source) {
        String emoji = source;
        // source must not be null. A wholly bracketed text gets a trailing space, so "[smile]"
        // becomes "[smile] " and the emoji span no longer ends at the last character.
        if (emoji.startsWith("[") && emoji.endsWith("]")) {
            emoji += " ";
        }
        SpannableString sb = SpannableString.valueOf(emoji);
        Matcher matcher = emojiPattern.matcher(sb);
        while (matcher.find()) {
            String key = matcher.group(0);
            int start = matcher.start();
            int end = matcher.end();
            // Only matches shorter than 8 characters, brackets included, are tried: "[abcde]" (7)
            // may be replaced, "[abcdef]" (8) stays plain text.
            if (end - start < 8) {
                if (AppContext.getInstance().getEmojiMap().containsKey(key)) {
                    int res = (Integer) AppContext.getInstance().getEmojiMap().get(key);
                    // Each match decodes its bitmap afresh from the resource id stored in the map;
                    // when AppUtils.scaleBitmap returns null, that code stays as text.
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), res);
                    bitmap = AppUtils.scaleBitmap(bitmap, 64);
                    if (bitmap != null) {
                        ImageSpan span = new ImageSpan(context, bitmap);
                        sb.setSpan(span, start, end, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
        return sb;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // The holder is kept as the view's tag so bindView reaches its fields without looking them
        // up again.
        MsgViewHolder holder = createHolder(parent, 0);
        holder.itemView.setTag(holder);
        return holder.itemView;
    }

    public MsgViewHolder createHolder(ViewGroup parent, int type) {
        View view = inflater.inflate(R.layout.item_chat, parent, false);
        return new MsgViewHolder(view);
    }

    public void bindHolder(MsgViewHolder holder, int position) {
        // Both sides are hidden first, so a row whose record has no user id, or with no account
        // set, shows nothing instead of a recycled message.
        holder.leftRL.setVisibility(View.GONE);
        holder.rightRL.setVisibility(View.GONE);
        User user = AppContext.getInstance().getAccount();
        ChatRecord record = new ChatRecord();
        // CursorAdapter.getItem moves the adapter's cursor to position and returns it, so the
        // record reads that row.
        record.loadFromCursor((Cursor) getItem(position));
        if (user == null || record.getUserId() == null) return;
        if (user.getUid().equals(record.getUserId())) {//自己发的消息
            holder.rightRL.setVisibility(View.VISIBLE);
            holder.leftRL.setVisibility(View.GONE);
            holder.rightNickName.setText(record.getNickName());
            holder.rightMsg.setText(parseEmoji(record.getContent()), TextView.BufferType.SPANNABLE);
            // With an empty avatar URL the icon is cleared.
            if (!TextUtils.isEmpty(record.getAvatar())) {
                imageLoader.displayImage(record.getAvatar(), holder.rightIcon);
            } else {
                // Cancelling the pending load keeps an image requested for this view's earlier row
                // from landing after the icon is cleared.
                imageLoader.cancelDisplayTask(holder.rightIcon);
                holder.rightIcon.setImageDrawable(null);
            }
        } else {//别人发的消息
            holder.leftRL.setVisibility(View.VISIBLE);
            holder.rightRL.setVisibility(View.GONE);
            holder.leftNickName.setText(record.getNickName());
            holder.leftMsg.setText(parseEmoji(record.getContent()), TextView.BufferType.SPANNABLE);
            if (!TextUtils.isEmpty(record.getAvatar())) {
                imageLoader.displayImage(record.getAvatar(), holder.leftIcon);
            } else {
                imageLoader.cancelDisplayTask(holder.leftIcon);
                holder.leftIcon.setImageDrawable(null);
            }
        }
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // The cursor handed to bindView is already at the row, so its position leads bindHolder
        // back to the same row.
        bindHolder((MsgViewHolder) view.getTag(), cursor.getPosition());
    }

    /**
     * Used here only for its itemView and the bound views; the row view carries it as its tag.
     */
    static class MsgViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.right)
        RelativeLayout rightRL;
        @Bind(R.id.right_nickname)
        TextView rightNickName;
        @Bind(R.id.right_msg_tv)
        TextView rightMsg;
        @Bind(R.id.right_icon)
        CircleImageView rightIcon;
        @Bind(R.id.left)
        RelativeLayout leftRL;
        @Bind(R.id.left_nickname)
        TextView leftNickName;
        @Bind(R.id.left_msg_tv)
        TextView leftMsg;
        @Bind(R.id.left_icon)
        CircleImageView leftIcon;

        public MsgViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
