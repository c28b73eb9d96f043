/*
 * Closing screen after a word-study session: it shows a badge, a title and a progress summary, and
 * prepares share text and a share link. onCreate reads the isFinishToday extra to choose between a
 * daily-task-done version and an all-words-done version. It then fills plan totals and two word
 * counts from the local database for the user's exam type, maps the exam type to a level name and
 * code, and builds the strings from those values. Both the collapse button and the back key close
 * the screen with the same slide-up animation.
 */
package com.jalbevik.gsee.activities;

import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.Cache;
import com.activeandroid.query.Select;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.model.response.WordPlanInfo;
import com.jalbevik.gsee.utils.EventTracker;
import com.jalbevik.gsee.utils.AppUtils;

public class WordStudyFinishActivity extends ShareActivity {
    @Bind(R.id.word_study_count)
    TextView wordStudyCount;
    @Bind(R.id.myTest)
    TextView mMyTest;
    @Bind(R.id.iv_flag)
    ImageView mImageView;

    private int totalNumber;  //词汇总数
    private int taskNumber;   //任务个数
    private int completedTotal;
    private int completedToday;
    private String shareMessage;
    private String studySummary;
    private boolean finishedToday;

    private String examLevelName;
    private String examTypeCode;


    private void loadCumulativeCount() {
        //查询数据库
        String sql = "select count(*) from word where mydate > 0  and type = ?";
        Cursor cursor = Cache.openDatabase().rawQuery(sql, new String[]{String.valueOf(getCurrentUser().getExamType())});
        // If no row comes back, completedTotal stays 0.
        if (cursor.moveToNext()) {
            completedTotal = cursor.getInt(cursor.getColumnIndex("count(*)"));
        }
        cursor.close();
    }

    private void loadTodayCount() {
        // Only words whose date equals today's start-of-day value match, so today's words must
        // carry exactly that value to be counted.
        String sql = "select count(*) from word where mydate = " + AppUtils.getTodayStartMillis() + " and type = ?";
        Cursor cursor = Cache.openDatabase().rawQuery(sql, new String[]{String.valueOf(getCurrentUser().getExamType())});
        if (cursor.moveToNext()) {
            completedToday = cursor.getInt(cursor.getColumnIndex("count(*)"));
        }
        cursor.close();
    }

    private void loadPlanInfo() {
        WordPlanInfo info = new Select().from(WordPlanInfo.class).where("examType=?", getCurrentUser().getExamType()).executeSingle();
        // Without a plan row for the exam type, totalNumber and taskNumber stay 0.
        if (info != null) {
            totalNumber = info.getNumber();
            taskNumber = info.getTaskNumber();
        }
    }

    @OnClick(R.id.tv_collapse)
    public void collapse() {
        finish();
        // Enter animation 0 means no animation for the screen revealed underneath; only this
        // screen's exit is animated.
        overridePendingTransition(0, R.anim.push_up_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_finish);
        getSupportActionBar().hide();
        ButterKnife.bind(this);
        //是否完成今日的任务
        finishedToday = getIntent().getBooleanExtra("isFinishToday", false);
        if (finishedToday) {
            mImageView.setImageResource(R.drawable.ic_jiangzhang);
            mMyTest.setText("今日任务完成");
        } else {
            mImageView.setImageResource(R.drawable.ic_jiangbei);
            mMyTest.setText("绝命单词绞肉机");
        }
        // These three loads must finish before the strings below, which read their results.
        loadPlanInfo();
        loadCumulativeCount();
        loadTodayCount();
        // Types "3" and "31" share one level and code "3"; any other type leaves both null.
        if ("1".equals(getCurrentUser().getExamType())) {
            examLevelName = "四级";
            examTypeCode = "1";
        } else if ("2".equals(getCurrentUser().getExamType())) {
            examLevelName = "六级";
            examTypeCode = "2";
        } else if ("3".equals(getCurrentUser().getExamType()) || "31".equals(getCurrentUser().getExamType())) {
            examLevelName = "考研";
            examTypeCode = "3";
        }

        if (finishedToday) {
            //组装分享链接
            shareUrl = "http://www.wordshare.example/web/shareTodyWord?completeNumber="
                    + completedToday + "&" + "taskNumber=" + taskNumber
                    + "&cumulativeNumber=" + completedTotal
                    + "&totalNumber=" + totalNumber
                    + "&examType=" + examTypeCode;
            // Remaining words are total minus cumulative, for example 4500 - 1200 = 3300.
            shareMessage = "今天在学习助手撸了" + completedToday + "个" + examLevelName + "核心词,还剩" + (totalNumber - completedTotal) + "个,明天继续";
            studySummary = "今日已撸" + completedToday + "个 / 任务" + taskNumber + "个\n" +
                    "累计已撸" + completedTotal + "个 /" + examLevelName + "词汇总" + totalNumber + "个";
        } else {
            //组装分享链接
            shareUrl = "http://www.wordshare.example/web/shareAllWord?totalNumber=" + totalNumber
                    + "&examType=" + examTypeCode;
            shareMessage = "已全部背完" + examLevelName + totalNumber + "个单词";
            studySummary = "已全部背完" + examLevelName + totalNumber + "个单词";
        }
        //今日学习汇总单词
        wordStudyCount.setText(studySummary);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // The back key closes with the same slide-up animation as the collapse button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(0, R.anim.push_up_out);
            handled = true;
        } else {
            // Other keys keep their default handling.
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @OnClick(R.id.btn_share)
    public void showShareDialog() {
        //背单词结束页埋点
        EventTracker.trackShareRemember(this);
        // Uses the message built in onCreate for whichever version was chosen.
        super.showShareDialog2(shareMessage);
    }
}
