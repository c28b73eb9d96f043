package com.jalbevik.gsee.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.activities.WordActivity;
import com.jalbevik.gsee.event.DurationHolder;
import com.jalbevik.gsee.model.response.Word;
import com.jalbevik.gsee.utils.EventTracker;

import java.util.List;

public class WordAdapater extends RecyclerView.Adapter{

    /**
     * May be null: getItemCount then reports zero rows, so bindWordViewHolder is never asked for a
     * row.
     */
    private List<Word> words;
    private boolean openWordActivity;
    private Context context;
    /**
     * Compared with Word.getPosition() rather than the row index. For example, with
     * selectedPosition 5, only the word whose getPosition() returns 5 shows its position view,
     * whatever row it sits in.
     */
    private int selectedPosition;
    private LayoutInflater inflater;

    public WordAdapater(List<Word> words, Context context, boolean openWordActivity, int selectedPosition) {
        this.words = words;
        this.context = context;
        this.openWordActivity = openWordActivity;
        this.selectedPosition = selectedPosition;
        // Built once from the constructor context and reused for every row that
        // createWordViewHolder inflates.
        inflater = LayoutInflater.from(context);
    }
    public  static  class WordViewHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.tv_name)
        TextView mNameTextView;

        @Bind(R.id.tv_recite_status)
        TextView mReciteStatusTextView;

        @Bind(R.id.tv_position)
        TextView mPositionTextView;

        public WordViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public WordViewHolder createWordViewHolder(ViewGroup parent, int viewType){
        // Passing false leaves attaching the row to RecyclerView, while parent still supplies the
        // layout parameters.
        View  view  = inflater.inflate(R.layout.item_word,parent,false);
        WordViewHolder wordViewHolder = new WordViewHolder(view) ;
        return wordViewHolder ;
    }


    public  void bindWordViewHolder(WordViewHolder holder, final int position){
        final Word word = words.get(position);
        // Both branches set the visibility, so a recycled holder never keeps the marker from its
        // previous word.
        if(selectedPosition == word.getPosition()){
            holder.mPositionTextView.setVisibility(View.VISIBLE);
        }else{
            holder.mPositionTextView.setVisibility(View.GONE);
        }
        // Words whose date equals "0" get grey text and no recite status, and the click handler
        // below ignores taps on them. Calling equals on the literal also copes with a null date.
        if("0".equals(word.getDate())){
            holder.mReciteStatusTextView.setVisibility(View.GONE);
            holder.mNameTextView.setTextColor(Color.parseColor("#aaaaaa"));
        }else {
            holder.mReciteStatusTextView.setVisibility(View.VISIBLE);
            holder.mNameTextView.setTextColor(Color.parseColor("#3d3d3d"));
        }
        holder.mNameTextView.setText(word.getName());

        // A new listener replaces the one from the row's previous word on every bind, and it
        // captures this bind's word and position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!"0".equals(word.getDate())){
                    EventTracker.trackClickEntireList(WordAdapater.this.context);
                    if(WordAdapater.this.openWordActivity){
                        Intent intent = new Intent(context,WordActivity.class);
                        // The intent carries the row index in the list, while the bus branch below
                        // sends word.getPosition(), so the two branches can pass different numbers
                        // for the same row.
                        intent.putExtra("index",position);
                        context.startActivity(intent);
                    }else {
                        // The event goes on the shared bus from AppContext, so whoever subscribes
                        // to DurationHolder receives the word's own position.
                        AppContext.getInstance().getBus().post(new DurationHolder(word.getPosition()));

                    }
                    ((Activity)context).finish();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return words != null?words.size():0 ;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns WordViewHolder instances.
        bindWordViewHolder((WordViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createWordViewHolder(parent, viewType);
    }
}
