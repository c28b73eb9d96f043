/*
 * Shows an in-memory list of ChatRecord objects in a RecyclerView, one item_chat row each, placed
 * on the right when the record's user id equals the logged-in account's uid and on the left
 * otherwise. onBindViewHolder reads the record at the position, fills the chosen side's nickname,
 * avatar and message, and passes the message through parseEmoji, which lays emoji images from the
 * application's emoji map over short bracketed codes. The list is kept as given, so its size and
 * contents are read afresh at each call.
 */
package com.jalbevik.gsee.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.jalbevik.gsee.ui.adapter.ItemAdapter;
import com.jalbevik.gsee.utils.AppUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *
 *         创建聊天消息的适配器
 *
 */
public class MsgInterdediary implements ItemAdapter {

    /**
     * Lazy match of non-space characters between brackets; the whole match, brackets included, is
     * the emoji-map key, so "[ok]" is looked up as "[ok]", not "ok".
     */
    public static final Pattern emojiPattern = Pattern.compile("\\[(\\S+?)\\]");
    private Context context;
    private LayoutInflater inflater;
    private List<ChatRecord> records;
    private ImageLoader imageLoader;

    private CharSequence parseEmoji(String source) {
        String emoji = source;
        // source must not be null. A wholly bracketed text such as "[ok]" gets a trailing space
        // and becomes "[ok] ", so the span stops one character short of the end.
        if (emoji.startsWith("[") && emoji.endsWith("]")) {
            emoji += " ";
        }
        SpannableString sb = SpannableString.valueOf(emoji);
        Matcher matcher = emojiPattern.matcher(sb);
        while (matcher.find()) {
            String key = matcher.group(0);
            int start = matcher.start();
            int end = matcher.end();
            // Matches of 8 or more characters are left as text: "[abcdef]" has end minus start
            // equal to 8 and is skipped, while "[abcde]" is 7 and is tried.
            if (end - start < 8) {
                if (AppContext.getInstance().getEmojiMap().containsKey(key)) {
                    int res = (Integer) AppContext.getInstance().getEmojiMap().get(key);
                    // The drawable resource is decoded again for every match and scaled with 64 by
                    // AppUtils.scaleBitmap; a null result leaves the code as text.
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

    public MsgInterdediary(Context context, List<ChatRecord> records) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.records = records;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A single layout serves both sides, so the type is always 0 and the side is chosen while
        // binding.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_chat, parent, false);
        return new MsgViewHolder(view);
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MsgViewHolder) holder).leftRL.setVisibility(View.GONE);
        ((MsgViewHolder) holder).rightRL.setVisibility(View.GONE);
        // Both sides were just hidden, so a recycled holder shows nothing when no account is set
        // or the record has no user id.
        User user = AppContext.getInstance().getAccount();
        ChatRecord record = records.get(position);
        if (user == null || record.getUserId() == null) return;
        if (user.getUid().equals(record.getUserId())) {//自己发的消息
            ((MsgViewHolder) holder).rightRL.setVisibility(View.VISIBLE);
            ((MsgViewHolder) holder).leftRL.setVisibility(View.GONE);
            ((MsgViewHolder) holder).rightNickName.setText(record.getNickName());
            ((MsgViewHolder) holder).rightMsg.setText(parseEmoji(record.getContent()), TextView.BufferType.SPANNABLE);
            // With an empty avatar URL the icon is cleared.
            if (!TextUtils.isEmpty(record.getAvatar())) {
                imageLoader.displayImage(record.getAvatar(), ((MsgViewHolder) holder).rightIcon);
            } else {
                // Cancelling the image task first stops a load begun for this holder's previous
                // record from putting an old avatar back after it is cleared.
                imageLoader.cancelDisplayTask(((MsgViewHolder) holder).rightIcon);
                ((MsgViewHolder) holder).rightIcon.setImageDrawable(null);
            }
        } else {//别人发的消息
            ((MsgViewHolder) holder).leftRL.setVisibility(View.VISIBLE);
            ((MsgViewHolder) holder).rightRL.setVisibility(View.GONE);
            ((MsgViewHolder) holder).leftNickName.setText(record.getNickName());
            ((MsgViewHolder) holder).leftMsg.setText(parseEmoji(record.getContent()), TextView.BufferType.SPANNABLE);
            if (!TextUtils.isEmpty(record.getAvatar())) {
                imageLoader.displayImage(record.getAvatar(), ((MsgViewHolder) holder).leftIcon);
            } else {
                imageLoader.cancelDisplayTask(((MsgViewHolder) holder).leftIcon);
                ((MsgViewHolder) holder).leftIcon.setImageDrawable(null);
            }
        }
    }

    /**
     * ButterKnife.bind fills these fields through MsgInterdediary$MsgViewHolder$$ViewBinder, so
     * each id must be present in item_chat and match its field's type.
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
