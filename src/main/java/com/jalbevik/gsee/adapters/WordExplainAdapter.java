package com.jalbevik.gsee.adapters;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalbevik.gsee.R;
import com.jalbevik.gsee.activities.ZoomOutActivity;
import com.jalbevik.gsee.model.response.Word;
import com.jalbevik.gsee.model.response.WordSampleSentence;
import com.jalbevik.gsee.ui.AudioButton;
import com.jalbevik.gsee.utils.AppUtils;
import com.jalbevik.gsee.constants.Constants;

public class WordExplainAdapter extends CursorRecyclerAdapter<RecyclerView.ViewHolder> {

    /**
     * Set from the parent in onCreateViewHolder, not in the constructor; openVideoUrl and both
     * network checks read it.
     */
    private Context context ;
    /**
     * Type 0 is the header and type 1 a sentence row; getItemViewType returns only these two
     * values.
     */
    private static int VIEW_TYPE_HEADER =0 ;
    private static int VIEW_TYPE_SENTENCE =1 ;
    /**
     * Read by bindWord, which skips every word field when this is null.
     */
    private Word word;

    /**
     * Passes the address under the "url" extra and starts ZoomOutActivity from the captured
     * context.
     */
    private void openVideoUrl(String videoUrl){
        Intent intent = new Intent(context,ZoomOutActivity.class);
        intent.putExtra("url",videoUrl);
        context.startActivity(intent);
    }

    /**
     *创建头视图
     */
    private  RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_word_explain_header_item,parent,false);
        HeaderViewHolder viewHolder = new HeaderViewHolder(view);
        return viewHolder ;
    }

    /**
     * 例句视图
     */
    public  RecyclerView.ViewHolder createSentenceViewHolder(ViewGroup parent){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_word_explain,parent,false);
        SentenceViewHolder viewHolder = new SentenceViewHolder(view);
        return viewHolder ;
    }

    /**
     * Declared as an inner class so that bindWord can call the adapter's getItemCount and
     * openVideoUrl and read its context.
     */
    public  class HeaderViewHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.word_name)
         TextView wordName ;
        @Bind(R.id.word_count)
         TextView wordCount ;
        @Bind(R.id.word_symbol)
         TextView wordSymbol ;
        @Bind(R.id.word_pronounce)
         AudioButton wordPronounce ;
        @Bind(R.id.word_meaning)
         TextView wordMeaning ;
        @Bind(R.id.word_arrange)
         TextView wordArrange ;
        @Bind(R.id.word_video_explain_rl)
         RelativeLayout wordVideoExplainRl ;
        @Bind(R.id.sample_sentence)
         TextView sampleSentence ;
        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        public void  bindWord(final Word word){
            // getItemCount includes the header, so a count of 1 means the cursor has no sentences.
            // An empty cursor therefore hides the sample-sentence heading.
            if(getItemCount()<=1){
                sampleSentence.setVisibility(View.GONE);
            }else {
                sampleSentence.setVisibility(View.VISIBLE);
            }
            if(word != null){
                wordName.setText(word.getName());
                // An exam-times value of 0 leaves wordCount's text as it was.
                if(word.getExamTimes()!=0){
                    wordCount.setText(word.getExamTimes()+"");
                }
                // getSoundmark must not return null here, since its result is trimmed directly.
                wordSymbol.setText(word.getSoundmark().trim());
                wordMeaning.setText(word.getMeaning());
                if(!TextUtils.isEmpty(word.getPhrase())){
                    wordArrange.setText(word.getPhrase());
                }else {
                    wordArrange.setVisibility(View.GONE);
                }
                wordPronounce.setUrl(word.getAudioUrl());
                // Hides the video area when the address is empty or equals the fixed address
                // passed through Constants.url.
                if(TextUtils.isEmpty(word.getVideoUrl())||word.getVideoUrl().equals(Constants.url("http://www.vocab-video.example/userDirectory"))){
                    wordVideoExplainRl.setVisibility(View.GONE);
                }else {
                    if(!TextUtils.isEmpty(word.getVocVideoSize())){

                    }
                }
                // The listener is attached whether or not the area is visible and captures this
                // word; each tap checks the network again.
                wordVideoExplainRl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null network type counts as offline, so the user gets a toast instead
                        // of the video.
                        if(AppUtils.getNetworkType(WordExplainAdapter.this.context) == null){
                            AppUtils.showToastText("亲，视频联网才能播哦");
                        }else
                          openVideoUrl(word.getVideoUrl());
                    }
                });
            }
        }
    }



    /**
     * Declared as an inner class so that the click handler can use the adapter's context and
     * openVideoUrl.
     */
    public  class SentenceViewHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.sentence_content)
         TextView sentenceContent ;
        @Bind(R.id.sentence_explain)
         TextView sentenceExplain ;
        @Bind(R.id.word_video_explain_rl)
         RelativeLayout wordVideoExplainRl;
        @Bind(R.id.word_sentence_video_count)
        TextView  wordSentenceVideoCount ;

        public SentenceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
        public void bindSentence(final WordSampleSentence sentence){
            // A sentence with empty content hides the whole row but keeps its slot. The else
            // branch makes the row visible again for recycled holders.
            if (TextUtils.isEmpty(sentence.getContent())) {
                itemView.setVisibility(View.GONE);
            } else {
                itemView.setVisibility(View.VISIBLE);
                sentenceContent.setText(sentence.getContent().trim());
                // getContentTrans must be non-null whenever the content is non-empty, because it
                // is trimmed without a check.
                sentenceExplain.setText(sentence.getContentTrans().trim());
                if (TextUtils.isEmpty(sentence.getVideoUrl()) || sentence.getVideoUrl().equals(Constants.url("http://www.vocab-video.example/userDirectory"))) {
                    wordVideoExplainRl.setVisibility(View.GONE);
                } else {
                    wordVideoExplainRl.setVisibility(View.VISIBLE);
                    if(!TextUtils.isEmpty(sentence.getSentenceVideoSize())){
                        // The size is wrapped in parentheses, so "3" is shown as "(3)".
                        wordSentenceVideoCount.setText("("+sentence.getSentenceVideoSize()+")");
                    }
                }

                // Only rows with content get a listener, and it captures this bind's sentence.
                wordVideoExplainRl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(AppUtils.getNetworkType(WordExplainAdapter.this.context) == null){
                            AppUtils.showToastText("亲，视频联网才能播哦");
                        }else
                            openVideoUrl(sentence.getVideoUrl());
                    }
                });
            }
        }
    }

    @Override
    public void onBindViewHolderCursor(RecyclerView.ViewHolder holder, Cursor cursor) {
        // A sentence row gets a fresh WordSampleSentence filled from the cursor's current row,
        // which onBindViewHolder has already moved to. The header ignores the cursor and uses
        // word.
        if(holder instanceof SentenceViewHolder){
            WordSampleSentence sentence = new WordSampleSentence();
            sentence.loadFromCursor(cursor);
            ((SentenceViewHolder)holder).bindSentence(sentence);
        }else if(holder instanceof HeaderViewHolder){
            ((HeaderViewHolder)holder).bindWord(word);
        }
    }

    @Override
    public int getItemCount() {
        // Adds the header row to the superclass count, so a cursor count of 3 gives 4 rows.
        return super.getItemCount()+1 ;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every later position is a sentence.
        return position == 0? VIEW_TYPE_HEADER : VIEW_TYPE_SENTENCE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(getItemViewType(position) == VIEW_TYPE_SENTENCE){
            // Sentence position p reads cursor row p-1, so position 3 reads row 2. If
            // moveToPosition returns false, the holder is left unbound.
            if (mCursor.moveToPosition(position - 1)) {
                onBindViewHolderCursor(holder, mCursor);
            }
        }else{
            // The header path passes mCursor without moving it, since header binding does not read
            // the cursor.
            onBindViewHolderCursor(holder,mCursor);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Captured here because the constructor takes no context; both video click handlers depend
        // on it.
        context = parent.getContext();
        if(viewType == VIEW_TYPE_HEADER){
            return createHeaderViewHolder(parent);
        }else if(viewType == VIEW_TYPE_SENTENCE){
            return createSentenceViewHolder(parent);
        }
        // Reached only for view types other than 0 and 1, which getItemViewType never returns.
        return null;
    }

    /**
     * Starts the superclass with a null cursor argument. Being protected, this constructor is
     * usable only from this package or subclasses.
     */
    protected WordExplainAdapter() {
        super(null);
    }
}
