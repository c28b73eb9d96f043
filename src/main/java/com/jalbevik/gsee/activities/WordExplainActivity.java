/*
 * Shows one vocabulary word in full, with its sample sentences as rows below it, and lets the user
 * play attached videos, hear the pronunciation and leave. onCreate calls initViews, which reads
 * the word and flags from the intent, loads sentence rows from the local database and inflates one
 * row per sentence through SentenceViewHolder. Clicks on the word's video and on each sentence's
 * video all go through playVideo, which uses the network state and the download state to decide
 * whether to warn, ask or open the player. Tapping the content area, pressing back and pressing
 * next all finish with the same fade-out, and next also posts an event first.
 */
package com.jalbevik.gsee.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.query.Select;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.event.NoOpEvent;
import com.jalbevik.gsee.model.response.Word;
import com.jalbevik.gsee.model.response.WordSampleSentence;
import com.jalbevik.gsee.ui.AudioButton;
import com.jalbevik.gsee.utils.AppUtils;
import com.jalbevik.gsee.constants.Constants;

import java.util.List;

public class WordExplainActivity extends ShareActivity implements View.OnTouchListener {

    @Bind(R.id.ll_next)
    LinearLayout nextLayout;
    @Bind(R.id.tv_next)
    TextView nextTextView;
    @Bind(R.id.word_name)
    TextView wordName;
    @Bind(R.id.word_count)
    TextView wordCount;
    @Bind(R.id.word_symbol)
    TextView wordSymbol;
    @Bind(R.id.word_pronounce)
    AudioButton wordPronounce;
    @Bind(R.id.word_meaning)
    TextView wordMeaning;
    @Bind(R.id.word_arrange)
    TextView wordArrange;
    @Bind(R.id.word_video_explain_rl)
    RelativeLayout wordVideoExplainRl;
    @Bind(R.id.sample_sentence)
    TextView sampleSentence;

    @Bind(R.id.content)
    LinearLayout contentLayout;
    @Bind(R.id.rootview)
    LinearLayout rootView;
    @Bind(R.id.scrollview)
    ScrollView scrollview;

    /**
     * Read from the "word" intent extra in initViews. When it is null, the word header keeps its
     * layout contents.
     */
    private Word word;
    private List<WordSampleSentence> sampleSentences;
    /**
     * Taken from "isShowNext" with a default of true. It only changes the label of the next
     * button; next() behaves the same either way.
     */
    private boolean showNext;

    /**
     * Rows come from the local table by the word's vid, or by the "sampleSentenceId" extra that a
     * search passes (its sentences are stored under that id), and grouping by content collapses
     * rows with the same sentence text into one. The word field must already be set from the intent.
     */
    private void loadSampleSentences() {
        String sampleSentenceId = getIntent().getStringExtra("sampleSentenceId");
        sampleSentences =
                new Select().from(WordSampleSentence.class).where("vocabularyId=? ", sampleSentenceId != null ? sampleSentenceId : word.getVid())
                        .groupBy("content").execute();
    }

    /**
     * A null from getMobileNetState is treated as no connection. With no connection and no
     * downloaded copy, a toast is shown. On a mobile connection without a downloaded copy, the
     * user is asked first. In every other case, such as a downloaded file or a non-mobile
     * connection, the URL goes straight to ZoomOutActivity as the "url" extra.
     */
    private void playVideo(String videoUrl) {
        if (AppUtils.getMobileNetState(WordExplainActivity.this) == null && !AppUtils
                .isVideoDownloaded(videoUrl)) {
            Toast.makeText(WordExplainActivity.this, "亲，视频联网才能播哦", Toast.LENGTH_SHORT).show();
        } else if (AppUtils.getMobileNetState(WordExplainActivity.this) != null &&
                AppUtils.getMobileNetState(WordExplainActivity.this) == ConnectivityManager.TYPE_MOBILE &&
                !AppUtils.isVideoDownloaded(videoUrl)) {
            confirmMobilePlay(videoUrl);
        } else {
            Intent intent = new Intent(WordExplainActivity.this, ZoomOutActivity.class);
            intent.putExtra("url", videoUrl);
            startActivity(intent);
        }
    }

    /**
     * Both buttons close the dialog, and only the positive one opens ZoomOutActivity with the URL.
     */
    private void confirmMobilePlay(final String url) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("亲，你正在使用手机移动网络播放是否继续？");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(WordExplainActivity.this, ZoomOutActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });
        AlertDialog dialog = builder.show();
        // getButton returns null until the dialog has been shown, so the colors are applied after
        // show().
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.theme_color));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.post_content_color));

    }

    /**
     * The layout must be set and bound before any view field is touched. word must be read before
     * loadSampleSentences, which falls back to its vid.
     */
    private void initViews() {

        setContentView(R.layout.activity_word_explain);
        ButterKnife.bind(this);
        setLeftTitle("单词讲解");
        showBackButton();
        word = getIntent().getParcelableExtra("word");
        showNext = getIntent().getBooleanExtra("isShowNext", true);
        nextTextView.setText(showNext ? "下一个" : "完成");

        loadSampleSentences();
        // The sample-sentence heading shows only when the query found at least one row.
        if (sampleSentences.size() > 0) {
            sampleSentence.setVisibility(View.VISIBLE);
        } else {
            sampleSentence.setVisibility(View.GONE);
        }
        if (word != null) {
            wordName.setText(word.getName());
            // A count of zero leaves wordCount with its layout text.
            if (word.getExamTimes()!=0) {
                wordCount.setText(""+word.getExamTimes());
            }
            wordSymbol.setText(word.getSoundmark().trim());
            wordMeaning.setText(word.getMeaning());
            if (!TextUtils.isEmpty(word.getPhrase())){
                wordArrange.setText(word.getPhrase());
            }else {
                wordArrange.setVisibility(View.GONE);
            }
            wordPronounce.setUrl(word.getAudioUrl());

            // The placeholder URL means no video is attached
            if (!TextUtils.isEmpty(word.getVideoUrl()) && !word.getVideoUrl()
                    .equals(Constants.url("http://www.video-host.example/userDirectory"))) {

            } else {
                wordVideoExplainRl.setVisibility(View.GONE);
            }
            // The listener is attached even when the video row is hidden. A hidden view receives
            // no clicks, so it fires only when a real video URL exists.
            wordVideoExplainRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playVideo(word.getVideoUrl());
                }
            });
        }
        // This touch listener works together with the @OnClick on the same view. onTouch lets taps
        // through to close() and consumes the release of a drag, so a drag over the content does
        // not close the screen.
        contentLayout.setOnTouchListener(this);
        for (WordSampleSentence sentence : sampleSentences) {
            LayoutInflater inflater = LayoutInflater.from(this);
            // Each row is inflated without a parent and then appended to contentLayout in query
            // order. The holder is not stored; it binds the row's views once.
            View rootView = inflater.inflate(R.layout.item_word_explain, null);
            SentenceViewHolder sentenceViewHolder = new SentenceViewHolder(rootView);
            sentenceViewHolder.bindSentence(sentence);
            contentLayout.addView(rootView);
        }
    }

    @OnClick(R.id.content)
    public void close() {
        finish();
        // The transition is overridden right after finish, so this screen fades out and the screen
        // below gets no enter animation.
        this.overridePendingTransition(0, R.anim.alpha_out);
    }

    @OnClick(R.id.ll_next)
    public void next() {
        // The event is posted before finishing, so subscribers on the shared bus learn that next
        // was pressed. The exit fade is the same as in close().
        eventBus.post(new NoOpEvent());
        finish();
        this.overridePendingTransition(0, R.anim.alpha_out);

    }

    /**
     * Holds the four views of one inflated sentence row. Its fields are filled by the binder in
     * the constructor.
     */
    public class SentenceViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.sentence_content)
        TextView sentenceContent;
        @Bind(R.id.sentence_explain)
        TextView sentenceExplain;
        @Bind(R.id.word_video_explain_rl)
        RelativeLayout wordVideoExplainRl;
        @Bind(R.id.word_sentence_video_count)
        TextView wordSentenceVideoCount;


        public SentenceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


        public void bindSentence(final WordSampleSentence sentence) {
            // A row with no sentence text is hidden entirely and gets no click listener.
            if (TextUtils.isEmpty(sentence.getContent())) {
                itemView.setVisibility(View.GONE);
            } else {
                sentenceContent.setText(sentence.getContent().trim());
                sentenceExplain.setText(sentence.getContentTrans().trim());
                if (!TextUtils.isEmpty(sentence.getVideoUrl()) && !sentence.getVideoUrl().equals
                        (Constants.url("http://www.video-host.example/userDirectory"))) {

                    // The size is shown in parentheses, so a size of "12" appears as "(12)". An
                    // empty size leaves the count text unchanged.
                    if (!TextUtils.isEmpty(sentence.getSentenceVideoSize())) {
                        wordSentenceVideoCount.setText("(" + sentence.getSentenceVideoSize() + ")");
                    }

                } else {
                    wordVideoExplainRl.setVisibility(View.GONE);
                }
                wordVideoExplainRl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playVideo(sentence.getVideoUrl());
                    }
                });
            }
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar is hidden before the layout is built.
        getSupportActionBar().hide();
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        // Back finishes with the same fade as close() and reports the key as handled. Any other
        // key goes to the default handling.
        if (keyCode == event.KEYCODE_BACK) {
            finish();
            this.overridePendingTransition(0, R.anim.alpha_out);
        } else {
            handled = false;
        }

        return handled ? handled : super.onKeyDown(keyCode, event);
    }


    /**
     * Coordinates of the last down and up events on contentLayout. onTouch compares them to tell a
     * tap from a drag.
     */
    float downX = 0f;
    float downY = 0f;
    float upX = 0f;
    float upY = 0f;

    // A tap (movement under 6px) is passed on to the click handler; anything else is consumed
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            upX = event.getX();
            upY = event.getY();
            // For example, a down at (100, 200) and an up at (103, 204) move 3 and 4 px, which
            // counts as a tap. An up at (100, 260) is consumed, and the screen stays open.
            if (Math.abs(upX - downX) < 6 && Math.abs(upY - downY) < 6) {
                return false;
            } else {
                return true;
            }

        }
        return false;
    }
}
