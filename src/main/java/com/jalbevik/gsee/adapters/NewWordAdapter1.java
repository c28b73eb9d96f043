/*
 * Shows a list of NewWord entries as swipeable rows under sticky day headers. Each row displays
 * the word and its meaning, opens WordExplainActivity when tapped, and reveals cancel and delete
 * actions when swiped in from the right. Deleting sends a removal request through WordApi, deletes
 * the matching local NewWord row and rewrites the matching Word rows' book fields. generateView
 * must run before fillValues, because fillValues reads the ViewHolder that generateView left in
 * the view's tag.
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
import com.jalbevik.gsee.utils.DateUtil;
import com.jalbevik.gsee.utils.PreferenceUtils;
import com.jalbevik.gsee.utils.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class NewWordAdapter1 extends BaseSwipeAdapter implements StickyListHeadersAdapter {
  private Context context;
  /**
   * Every position-based method indexes this list directly, so all of them see the same entry for
   * a given position.
   */
  private ArrayList<NewWord> newWordList;
  private WordApi wordApi;
  /**
   * The value "1,2" switches the delete button to the path that may remove two local entries at
   * once.
   */
  private String type;

  public NewWordAdapter1(Context context, ArrayList<NewWord> newWordList, String type) {
    this.context = context;
    this.newWordList = newWordList;
    // One WordApi instance is built here and reused for every delete request this adapter sends.
    wordApi = new WordApi(context);
    this.type = type;
  }

  /**
   * This id tells the swipe base adapter which child view is the SwipeLayout it has to track.
   */
  @Override public int getSwipeLayoutResourceId(int position) {
    return R.id.new_word_layout;
  }

  @Override public View generateView(int position, ViewGroup parent) {
    View v = LayoutInflater.from(context).inflate(R.layout.layout_new_word_item, parent, false);
    // The holder is not kept here; its constructor binds the views and stores itself as the view's
    // tag.
    new ViewHolder(v);
    return v;
  }

  @Override public void fillValues(final int position, View convertView) {
    final NewWord newWord = newWordList.get(position);
    final ViewHolder viewHolder = (ViewHolder) convertView.getTag();
    // The right-edge drag target is set again on each bind, because the row view may be reused for
    // another position.
    viewHolder.newWordLayout.addDrag(SwipeLayout.DragEdge.Right, viewHolder.slideOption);
    viewHolder.wordName.setText(newWord.getName());
    viewHolder.wordContent.setText(newWord.getMeaning());

    viewHolder.cancel.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        viewHolder.newWordLayout.close();
      }
    });

    viewHolder.delete.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // In this case it looks up local rows with the same vocid and a type equal to the saved
        // level.
        if (type.equals("1,2")) {//所有类别
          List<NewWord> newWords = new Select().from(NewWord.class)
              .where("vocid = "
                  + newWord.getVid()
                  + " and type = "
                  + PreferenceUtils.build(context).level())
              .execute();
          // Both found rows are removed only when exactly two match; any other count removes just
          // the tapped entry.
          if (newWords.size() == 2) {
            removeNewWord(newWords.get(0));
            removeNewWord(newWords.get(1));
          } else {
            removeNewWord(newWord);
          }
        } else {
          removeNewWord(newWord);
        }
      }
    });

    viewHolder.wordLayout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Intent intent = new Intent(context, WordExplainActivity.class);
        intent.putExtra("wordinfo", newWord);
        intent.putExtra("videoUrl", newWord.getmVideoUrl());
        intent.putExtra("audioUrl", newWord.getmAudioUrl());
        // Only entries whose whereCollect is 1 get the extra "flag" value "1"; other entries start
        // the activity without it.
        if (newWord.getWhereCollect() == 1) {
          intent.putExtra("flag", "1");
        }
        context.startActivity(intent);
      }
    });
  }

  @Override public int getCount() {
    return newWordList.size();
  }

  @Override public Object getItem(int position) {
    return newWordList.get(position);
  }

  @Override public long getItemId(int position) {
    // Row ids are just positions, so an id stops matching its word once the list changes.
    return position;
  }

  @Override public View getHeaderView(int i, View view, ViewGroup viewGroup) {
    NewWord newWord = newWordList.get(i);
    String addTime =
        DateUtil.dateToString(DateUtil.StringToDate(newWord.getUserVocCreateTime(), "yyyy-MM-dd"),
            "yyyy年MM月dd日");
    // A new header view is inflated on every call, and the passed-in view is never reused.
    view = LayoutInflater.from(context).inflate(R.layout.layout_new_word_item_header, viewGroup, false);
    HeaderViewHolder holder = new HeaderViewHolder(view);
    holder.time.setText(addTime);
    return view;
  }

  /**
   * The id is the epoch milliseconds of the parsed "yyyy-MM-dd" day, so entries created on the
   * same day share one header. That grouping only works if the list keeps same-day entries next to
   * each other.
   */
  @Override public long getHeaderId(int i) {
    NewWord newWord = newWordList.get(i);
    Date date = DateUtil.StringToDate(newWord.getUserVocCreateTime(), "yyyy-MM-dd");
    return date.getTime();
  }

  static class ViewHolder {
    @Bind(R.id.word_name) TextView wordName;
    @Bind(R.id.word_content) TextView wordContent;
    @Bind(R.id.new_word_layout) SwipeLayout newWordLayout;
    @Bind(R.id.slide_option) LinearLayout slideOption;
    @Bind(R.id.cancel) TextView cancel;
    @Bind(R.id.delete) TextView delete;
    @Bind(R.id.bottom_divider) ImageView bottomDivider;
    @Bind(R.id.word_layout) LinearLayout wordLayout;

    public ViewHolder(View view) {
      ButterKnife.bind(this, view);
      view.setTag(this);
    }
  }

  static class HeaderViewHolder {
    @Bind(R.id.time) TextView time;

    public HeaderViewHolder(View view) {
      ButterKnife.bind(this, view);
      view.setTag(this);
    }
  }

  /**
   * 移除单词本
   */
  private void removeNewWord(NewWord newWord) {
    SaveUserVocRequest request = new SaveUserVocRequest();
    ArrayList<VocabularyCondition> vocList = new ArrayList<VocabularyCondition>();
    VocabularyCondition vocCondition = new VocabularyCondition();
    // Only book types 1 and 2 set a category on the condition; any other value leaves it unset.
    if (newWord.getBookType() == 1) {//只删除对应类别的单词
      vocCondition.setBookType("1");
    } else if (newWord.getBookType() == 2) {
      vocCondition.setBookType("2");
    }
    vocCondition.setVocId(newWord.getVid() + "");
    vocList.add(vocCondition);
    request.setExamType(PreferenceUtils.build(context).level());
    User account = AppContext.getInstance().getAccount();
    // The session id is added only when an account exists and its session id is non-empty.
    if (account != null && !TextUtils.isEmpty(account.getSessionId()))
      request.setSessionId(account.getSessionId());
    request.setVocList(vocList);
    wordApi.deleteUserVocBook(request);
    // Only the local row with both this vocid and this bookType is deleted, so an entry for the
    // same word in the other book type stays.
    new Delete().from(NewWord.class)
        .where("vocid = " + newWord.getVid() + " and bookType = " + newWord.getBookType())
        .execute();
    //bookType为1的单词, 重新设置isVocBookStr为1
    if (newWord.getBookType() == 1) {
      new Update(Word.class).set("isVocBookStr=?", "1")
          .where("vocid=?", newWord.getVid())
          .execute();
    }
    // Every Word row with this vocid gets the book type of a remaining entry, or 0 if none is left.
    NewWord remaining = new Select().from(NewWord.class)
        .where("vocid=?", newWord.getVid())
        .executeSingle();
    // For example, if a word was saved with book types 1 and 2 and type 1 is removed, the type-2
    // entry remains and Word.bookType becomes "2". Removing that last entry afterwards sets it to
    // "0".
    new Update(Word.class).set("bookType=?",
        remaining != null ? String.valueOf(remaining.getBookType()) : "0")
        .where("vocid=?", newWord.getVid())
        .execute();
    // The toast is shown once the request call and all local updates have run.
    Utils.showShortToast("移除单词成功");
  }
}
