/*
 * Backs a swipeable list of saved words with sticky date headers. generateView inflates a row and
 * attaches a ViewHolder as its tag. fillValues reads that tag back, shows the word and its
 * meaning, and wires three clicks: close the swipe, delete, and open WordExplainActivity. Delete
 * runs removeWord, which sends a server delete through WordApi and then changes the local NewWord
 * and Word tables. Headers come from each entry's creation day, so rows added on the same day
 * share one header.
 */
package com.jalbevik.gsee.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.activities.WordExplainActivity;
import com.jalbevik.gsee.api.WordApi;
import com.jalbevik.gsee.model.request.SaveUserVocRequest;
import com.jalbevik.gsee.model.request.VocabularyCondition;
import com.jalbevik.gsee.model.response.NewWord;
import com.jalbevik.gsee.model.response.User;
import com.jalbevik.gsee.model.response.Word;
import com.jalbevik.gsee.utils.AppUtils;
import com.jalbevik.gsee.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class NewWordAdapter extends BaseSwipeAdapter implements StickyListHeadersAdapter {
    /**
     * Backing list, indexed by position in getCount, getItem, fillValues and both header methods;
     * the constructor keeps the caller's reference rather than a copy.
     */
    private ArrayList<NewWord> newWords;
    private Context context;
    private WordApi wordApi;
    /**
     * Must be non-null, since the delete handler calls equals on it; the value "1,2" enables
     * removing a word from both books at once.
     */
    private String bookTypes;

    public NewWordAdapter(Context context, ArrayList<NewWord> newWords, String bookTypes) {
        this.context = context;
        this.newWords = newWords;
        this.wordApi = new WordApi(context);
        this.bookTypes = bookTypes;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row reports the same id, which tells the swipe adapter where the SwipeLayout sits
        // inside the row.
        return R.id.new_word_layout;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        View rowView = LayoutInflater.from(context).inflate(R.layout.item_new_word, parent, false);
        // The constructor stores the holder as the row's tag, which is where fillValues gets it
        // back from.
        new ViewHolder(rowView);
        return rowView;
    }

    @Override
    public void fillValues(int position, View view) {
        final NewWord word = newWords.get(position);
        final ViewHolder holder = (ViewHolder) view.getTag();
        // Adds slideOption as the panel that swipes out from the right edge, and does so on every
        // fill of the row.
        holder.newWordLayout.addDrag(SwipeLayout.DragEdge.Right, holder.slideOption);
        holder.wordName.setText(word.getName());
        holder.wordContent.setText(word.getMeaning());
        holder.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.newWordLayout.close();
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When both books are listed, one word can have a NewWord row per book. Rows are
                // looked up by vocid and the account's exam type. For example, vid 42 saved in
                // books 1 and 2 returns two rows, and each gets its own removeWord call and server
                // request. Any other count removes only the tapped entry.
                if (bookTypes.equals("1,2")) {
                    List<NewWord> newWordsList = new Select().from(NewWord.class)
                            .where("vocid = " + word.getVid() + " and type = " + AppContext.getInstance().getAccount().getExamType())
                            .execute();
                    if (newWordsList.size() == 2) {
                        removeWord(newWordsList.get(0));
                        removeWord(newWordsList.get(1));
                    } else {
                        removeWord(word);
                    }
                } else {
                    removeWord(word);
                }
            }
        });

        holder.wordLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WordExplainActivity.class);
                intent.putExtra("word", word);
                // Entries with whereCollect 1 also pass the extra "flag" = "1" to the detail
                // screen.
                if (word.getWhereCollect() == 1) {
                    intent.putExtra("flag", "1");
                }
                context.startActivity(intent);
            }
        });
    }

    private void removeWord(NewWord word) {
        SaveUserVocRequest request = new SaveUserVocRequest();
        ArrayList<VocabularyCondition> conditionList = new ArrayList<>();
        VocabularyCondition condition = new VocabularyCondition();
        // A book type other than 1 or 2 leaves the condition's book type unset.
        if (word.getBookType() == 1) {
            condition.setBookType("1");
        } else if (word.getBookType() == 2) {
            condition.setBookType("2");
        }
        condition.setVocId(word.getVid() + "");
        conditionList.add(condition);
        request.setExamType(AppContext.getInstance().getAccount().getExamType());
        User studentInfo = AppContext.getInstance().getAccount();
        // The session id is attached only when an account exists and its id is non-empty.
        if (studentInfo != null && !TextUtils.isEmpty(studentInfo.getSessionId())) {
            request.setSessionId(studentInfo.getSessionId());
        }
        request.setVocList(conditionList);
        wordApi.deleteUserVocBook(request);
        // Matching on both vocid and bookType deletes only this book's entry, so an entry for the
        // other book survives.
        new Delete().from(NewWord.class).where("vocid = " + word.getVid() + " and bookType = " + word.getBookType()).execute();

        // isVocBookStr is only changed for book 1. bookType on Word becomes the book type of a
        // remaining entry, or "0" if none is left.
        if (word.getBookType() == 1) {
            new Update(Word.class).set("isVocBookStr=?", "1").where("vocid=?", word.getVid()).execute();
        }
        // This lookup must come after the delete so it sees only the other book. Example: removing
        // book 1 of a word saved in both leaves the book-2 row, so Word.bookType becomes "2";
        // removing the last entry sets it to "0".
        NewWord remaining = new Select().from(NewWord.class).where("vocid=?", word.getVid()).executeSingle();
        new Update(Word.class).set("bookType=?", remaining != null ? String.valueOf(remaining.getBookType()) : "0").where("vocid=?", word.getVid()).execute();
        AppUtils.showToastText("移除单词成功");
    }

    @Override
    public int getCount() {
        return newWords.size();
    }

    @Override
    public Object getItem(int position) {
        return newWords.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // The creation time is parsed at day precision and reformatted with year, month and day
        // characters. A fresh header is inflated on every call and any convertView is ignored.
        Date date = TimeUtils.parseDate(newWords.get(position).getUserVocCreateTime(), "yyyy-MM-dd");
        String dateStr = TimeUtils.formatDate(date, "yyyy年MM月dd日");
        convertView = LayoutInflater.from(context).inflate(R.layout.layout_new_word_item_header, parent, false);
        new HeaderViewHolder(convertView).time.setText(dateStr);
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // The millisecond value of the parsed day is the group key, so adjacent entries from the
        // same day get one header. The list must be ordered by day for each date to form a single
        // group.
        Date date = TimeUtils.parseDate(newWords.get(position).getUserVocCreateTime(), "yyyy-MM-dd");
        return date.getTime();
    }

    static class ViewHolder {
        @Bind(R.id.word_name)
        TextView wordName;
        @Bind(R.id.word_content)
        TextView wordContent;
        @Bind(R.id.new_word_layout)
        SwipeLayout newWordLayout;
        @Bind(R.id.slide_option)
        LinearLayout slideOption;
        @Bind(R.id.cancel)
        TextView cancel;
        @Bind(R.id.delete)
        TextView delete;
        @Bind(R.id.bottom_divider)
        ImageView bottomDivider;
        @Bind(R.id.word_layout)
        LinearLayout wordLayout;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }

    /**
     * Holds the header's date text view, bound the same way as ViewHolder.
     */
    static class HeaderViewHolder {
        @Bind(R.id.time)
        TextView time;

        public HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }

}
