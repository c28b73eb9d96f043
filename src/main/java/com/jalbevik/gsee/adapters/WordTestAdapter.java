/*
 * Lists the words of a word test in a RecyclerView, in one of two modes. The test list marks
 * tested words and the current word, while the error list shows a delete icon on each row. Tapping
 * a word that has an answer reopens WordTestActivity at that index and finishes the current
 * Activity. Deleting in error mode removes the word from this list, marks the matching word in
 * AppContext's word list as answered correctly, writes the same to the database and rebinds all
 * rows.
 */
package com.jalbevik.gsee.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.activeandroid.query.Update;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.activities.WordTestActivity;
import com.jalbevik.gsee.event.ProgressHolder;
import com.jalbevik.gsee.model.response.Word;

import java.util.List;

public class WordTestAdapter extends RecyclerView.Adapter{

    private List<Word> words;
    private Context context;
    private LayoutInflater inflater;
    private int currentPosition;
    private boolean errorMode;
    /**
     * context must be an Activity, since a row tap casts it in order to finish it. currentPosition
     * is compared with each word's own position field, not with the adapter index.
     */
    public WordTestAdapter(List<Word> words, Context context, boolean errorMode,int currentPosition){
        this.words = words;
        this.context = context;
        this.errorMode = errorMode;
        this.currentPosition = currentPosition;
        inflater = LayoutInflater.from(context);
    }

    public static class WordViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.tv_name)
        TextView mNameTextView;
        @Bind(R.id.tv_recite_status)
        TextView mReciteStatusTextView;
        @Bind(R.id.tv_position)
        TextView mPositionTextView;
        @Bind(R.id.iv_delete)
        ImageView mDeleteImageView;
        public WordViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    @Override
    public int getItemCount() {
        return words.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindWordViewHolder((WordViewHolder) holder, position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createWordViewHolder(parent, viewType);
    }

    public WordViewHolder createWordViewHolder(ViewGroup parent, int viewType){
        View itemView = inflater.inflate(R.layout.item_word,parent,false);
        WordViewHolder wordViewHolder = new WordViewHolder(itemView);
        return wordViewHolder;
    }
    public void bindWordViewHolder(WordViewHolder holder, final int position){
        final Word word = words.get(position);
        if(errorMode) {//错词列表
            holder.mReciteStatusTextView.setVisibility(View.GONE);
            holder.mDeleteImageView.setVisibility(View.VISIBLE);
            holder.mPositionTextView.setVisibility(View.GONE);
        }
        else{//测试列表
            holder.mDeleteImageView.setVisibility(View.GONE);
            // A userOption of 0 means the word has not been answered yet.
            if(word.getUserOption()==0){//未测
                holder.mReciteStatusTextView.setVisibility(View.GONE);
                holder.mNameTextView.setTextColor(Color.parseColor("#aaaaaa"));
            }
            else{//已测
                holder.mReciteStatusTextView.setText("已测");
                holder.mReciteStatusTextView.setVisibility(View.VISIBLE);
                holder.mNameTextView.setTextColor(Color.parseColor("#3d3d3d"));
            }

            // The position marker shows only on the row whose word's position equals
            // currentPosition.
            if(currentPosition==word.getPosition()){
                holder.mPositionTextView.setVisibility(View.VISIBLE);
            }
            else{
                holder.mPositionTextView.setVisibility(View.GONE);
            }
        }
        // This runs in both modes after the branch, so it sets the final name color for every row.
        if(word.getUserOption()==0){//如果没有选项，则显示未测颜色
            holder.mNameTextView.setTextColor(Color.parseColor("#aaaaaa"));
        }
        else{
            holder.mNameTextView.setTextColor(Color.parseColor("#3d3d3d"));
        }
        holder.mNameTextView.setText(word.getName());
        // position is fixed when the row is bound and stays valid only until the list changes.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(word.getUserOption()!=0){
                    Intent intent = new Intent(context, WordTestActivity.class);
                    intent.putExtra("index", position);
                    intent.putExtra("isError",errorMode);
                    context.startActivity(intent);
                    ((Activity)context).finish();
                }
            }
        });
        holder.mDeleteImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppContext.getInstance().getBus().post(new ProgressHolder(1));
                words.remove(position);
                // The global entry is found by the word's own position field, not by the adapter
                // index, which shifts as rows are removed.
                Word globalWord = AppContext.getInstance().getWordList().get(word.getPosition());
                globalWord.setUserOption(globalWord.getRightOption());
                // The update sets userOption to the right option for rows matching the user's exam
                // type and this word's name, keeping the database in step with the in-memory
                // change above.
                String sql = "userOption = "+word.getRightOption();
                new Update(Word.class).set(sql).where("type =? and name = ?", AppContext.getInstance().getUserInfo().getExamType(),word.getName()).execute();
                // notifyDataSetChanged, rather than notifyItemRemoved, rebinds every row, so each
                // click listener gets its new position.
                notifyDataSetChanged();
            }
        });
    }
}
