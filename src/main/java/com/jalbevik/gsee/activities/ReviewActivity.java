/*
 * Lists every stored word of the exam type passed in the Intent that has a positive period id,
 * ordered by period, showing each as its name and meaning. Closing by one button returns
 * RESULT_OK, and closing by the other returns no result.
 */
package com.jalbevik.gsee.activities;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.query.Select;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.model.response.Word;

import java.util.ArrayList;
import java.util.List;

/**
 * 单词复习: 学完一期最后一个单词后打开，列出该考试类型已学各期的单词和释义。
 * "再学一遍"返回 RESULT_OK，单词学习页回到第一个单词。
 */
public class ReviewActivity extends BaseActivity {

    @Bind(R.id.list)
    ListView mListView;

    private String type;
    private ArrayList<String> wordNames = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review);
        // Binding after setContentView lets ButterKnife find R.id.list and attach the btn1 and
        // btn2 listeners.
        ButterKnife.bind(this);
        setTitle("单词复习");
        type = getIntent().getStringExtra("type");
        // 按期取出的单词 periodid 为期id，体验单词的 type 为空，计划单词的 periodid 为 0
        List<Word> words = new Select().from(Word.class).where("periodid>0 and type=?", type)
                .orderBy("periodid").execute();
        for (Word word : words) {
            // Two spaces separate the parts, so the name abandon with the meaning give up shows as
            // abandon  give up.
            wordNames.add(word.getName() + "  " + word.getMeaning());
        }
        mListView.setAdapter(new ArrayAdapter<String>(this, R.layout.layout_new_word_info, R.id.wordName_tv, wordNames));
    }

    @OnClick(R.id.btn1)
    public void studyAgain() {
        setResult(RESULT_OK);
        finish();
    }

    @OnClick(R.id.btn2)
    public void complete() {
        // No setResult here, so the caller receives the default RESULT_CANCELED.
        finish();
    }
}
