/*
 * Shows the end-of-study screen with the cumulative practice count against the plan's word total,
 * a button that closes the screen and one that opens NewWordActivity with flag "1". Without a
 * taskId extra, three CursorLoaders supply the plan rows since startTime, the plan info and all
 * plan rows; with one, both counts are hidden. When the activity finishes for good, onDestroy
 * resets words, practice rows and plan progress, so leaving the screen starts study over.
 */
package com.jalbevik.gsee.activities;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.content.ContentProvider;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Update;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.model.response.VocPractice;
import com.jalbevik.gsee.model.response.Word;
import com.jalbevik.gsee.model.response.WordPlan;
import com.jalbevik.gsee.model.response.WordPlanInfo;

public class WordStudyFinishActivity2 extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Filled by loader 0 from the first plan row whose millisecond is at least startTime.
     */
    WordPlan wordPlan = new WordPlan();
    //全部单词数
    private int totalWordCount;
    private int taskId;

    @Bind(R.id.word_study_count)
    TextView wordStudyCount;

    @Bind(R.id.myTest)
    TextView mMyTest;

    //已完成单词数
    private int completedWordCount;

    /**
     * Read from the time extra; the default 0 makes loader 0 match every plan row with a
     * non-negative millisecond.
     */
    private long startTime;

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        // Ids 0, 1 and 2 match the initLoader calls in onCreate; any other id gets null.
        if (id == 0) {
            return new CursorLoader(this, ContentProvider.createUri(WordPlan.class, null),
                    null, "millisecond  >=? and examType=?",
                    new String[]{"" + startTime, getUserInfo().getExamType()}, null);
        } else if (id == 1) {
            return new CursorLoader(this, ContentProvider.createUri(WordPlanInfo.class, null),
                    null, "examType=?", new String[]{getUserInfo().getExamType()}, null);
        } else if (id == 2) {
            return new CursorLoader(this, ContentProvider.createUri(WordPlan.class, null),
                    null, "examType=?", new String[]{getUserInfo().getExamType()}, null);
        } else {
            return null;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {

    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        // An empty result changes nothing, so the text keeps its last value.
        if (cursor != null && cursor.moveToFirst()) {
            if (cursorLoader.getId() == 0) {
                wordPlan.loadFromCursor(cursor);
            } else if (cursorLoader.getId() == 1) {
                WordPlanInfo planInfo = new WordPlanInfo();
                planInfo.loadFromCursor(cursor);
                totalWordCount = planInfo.getNumber();
                wordStudyCount.setText("累计完成：" + completedWordCount + "/" + totalWordCount);
            } else if (cursorLoader.getId() == 2) {
                // Stepping to the first row and then back before it lets the while loop below
                // visit every row, the first one included.
                cursor.moveToFirst();
                cursor.moveToPrevious();
                completedWordCount = 0;
                while (cursor.moveToNext()) {
                    // Sums completePracticeNumber over all plan rows, e.g. rows of 30 and 45 give
                    // 75.
                    completedWordCount = cursor.getInt(cursor.getColumnIndex("completePracticeNumber")) + completedWordCount;
                }
                // totalWordCount is whatever loader 1 has set by this point, or 0 until it
                // delivers and shows both counts again.
                wordStudyCount.setText("累计完成：" + completedWordCount + "/" + totalWordCount);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_finish2);
        ButterKnife.bind(this);
        initToolbar();
        startTime = getIntent().getLongExtra("time", 0);
        setTitleText("背单词");
        taskId = getIntent().getIntExtra("taskId", 0);
        // A missing taskId extra reads as 0 and takes the loader path; otherwise both count views
        // are hidden.
        if (taskId == 0) {
            getSupportLoaderManager().initLoader(0, null, this);
            getSupportLoaderManager().initLoader(1, null, this);
            getSupportLoaderManager().initLoader(2, null, this);
        } else {
            //设置完成数
            completedWordCount = 30;
            mMyTest.setVisibility(View.GONE);
            wordStudyCount.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Resets the plan progress when the screen is left; a rotation or other re-creation
        // keeps it.
        super.onDestroy();
        if (!isFinishing()) {
            return;
        }
        //还原单词
        new Update(Word.class)
                .set("isPractice=?,mydate=?", 0, 0)
                .where("periodid=? and type=?", 0, getUserInfo().getExamType())
                .execute();
        //删除错词
        new Delete().from(VocPractice.class).where("isOrigin=?", 0).execute();
        //修改原词的完成记录,错词完成状态
        new Update(VocPractice.class)
                .set("isShow =?,userAnswer=?,date=?", 1, 0, 0)
                .where("type=?", getUserInfo().getExamType())
                .execute(false);
        //删除或更新单词学习计划完成的单词数
        new Delete().from(WordPlan.class).where("examType=?", getUserInfo().getExamType()).execute();
        // The WordPlanInfo row is kept; only its completeNumber returns to 0, so the word total
        // shown by loader 1 survives the reset.
        new Update(WordPlanInfo.class).set("completeNumber=?", 0).where("examType=?", getUserInfo().getExamType()).execute();
    }

    @OnClick(R.id.btn1)
    public void restartStudy() {
        // finish makes isFinishing true, so onDestroy then runs the reset of the plan data.
        finish();
    }

    @OnClick(R.id.btn2)
    public void review() {
        // This screen stays open underneath, so the reset in onDestroy waits until it is finished.
        Intent intent = new Intent(this, NewWordActivity.class);
        intent.putExtra("flag", "1");
        startActivity(intent);
    }
}
