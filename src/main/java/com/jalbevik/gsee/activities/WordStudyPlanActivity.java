/*
 * Shows the progress of a word study plan for the current user's exam type and starts studying,
 * viewing statistics or changing the plan. When the view is created, the layout is inflated and
 * bound, and the plan's word total and daily task count are read from the WordPlanInfo table. More
 * vocabulary is imported if the word table holds fewer rows than the plan. Each resume recounts
 * finished and today's words, restores a zero saved word index from the finished count, and
 * redraws the counts, progress view and labels. Once every planned word is finished, the start
 * button instead offers to clear all progress for the exam type.
 */
package com.jalbevik.gsee.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.Cache;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.callback.WordPlanCallback;
import com.jalbevik.gsee.fragments.BaseAppFragment;
import com.jalbevik.gsee.model.response.Word;
import com.jalbevik.gsee.model.response.WordPlanInfo;
import com.jalbevik.gsee.ui.DonutProgress;
import com.jalbevik.gsee.ui.RoundButton;
import com.jalbevik.gsee.utils.AppUtils;
import com.jalbevik.gsee.utils.EventTracker;
import com.jalbevik.gsee.utils.PreferencesProvider;

public class WordStudyPlanActivity extends BaseAppFragment {

    @Bind(R.id.total_finish_count)
    TextView totalFinishCount;
    @Bind(R.id.total_word_count)
    TextView totalWordCount;
    @Bind(R.id.word_plan_count)
    TextView wordPlanCount;
    @Bind(R.id.word_finish_count)
    TextView wordFinishCount;
    @Bind(R.id.progressbar)
    DonutProgress mProgress;
    @Bind(R.id.tv_today_complete_word_count)
    TextView mTodayCompleteWordCount;
    @Bind(R.id.start_study)
    RoundButton mStartStudyBtn;
    @Bind(R.id.tv_statistics)
    TextView mStatisticsTextView;
    /**
     * Stays 0 when no plan row exists for the exam type; refreshProgressViews guards its division
     * against that.
     */
    private int planWordTotal;//计划单词总数
    private int totalFinished;//总完成数
    private int todayFinished;//今日完成数
    private int dailyTaskCount;//每日任务数

    /**
     * Must be set through setPlanCallback before the reset-plan view is tapped, because resetPlan
     * calls it without a check.
     */
    private WordPlanCallback planCallback;
    private Dialog resetDialog;

    public void setPlanCallback(WordPlanCallback planCallback) {
        this.planCallback = planCallback;
    }

    @OnClick(R.id.tv_statistics)
    public void enterWordStatistics() {
        EventTracker.trackRecord(getActivity());
        startActivity(new Intent(getActivity(), WordStatisticsActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_word_study_plan, container, false);
        // Binding has to happen before loadPlanInfo, which writes into totalWordCount.
        ButterKnife.bind(this, v);
        loadPlanInfo();
        return v;
    }

    private void loadPlanInfo() {
        // Only the first plan row matching the exam type is used; when none matches, executeSingle
        // returns null and the totals keep their previous values.
        WordPlanInfo planInfo = new Select().from(WordPlanInfo.class).where("examType = " + getUser().getExamType()).executeSingle();
        if (planInfo != null) {
            planWordTotal = planInfo.getNumber();
            dailyTaskCount = planInfo.getTaskNumber();
        }
        totalWordCount.setText("共" + planWordTotal + "个");
        String countSql = "select count(*) from word where type = " + getUser().getExamType();
        SQLiteDatabase db = Cache.openDatabase();
        Cursor cs = db.rawQuery(countSql, null);
        if (cs.moveToNext()) {
            int count = cs.getInt(cs.getColumnIndex("count(*)"));
            // Compares the rows already stored for this exam type with the plan size: with a plan
            // of 5000 and 3000 rows stored, importVocabulary is called with 3000.
            if (count < planWordTotal) {
                AppUtils.importVocabulary(getUser().getExamType(), count);
            }
        }
        cs.close();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Order matters: the two loaders fill totalFinished and todayFinished, which
        // refreshProgressViews then draws, so it runs last. Running on each resume picks up counts
        // changed while another screen was in front.
        syncWordIndex();
        loadTodayFinished();
        refreshProgressViews();
    }

    //已有背过的单词但保存的单词进度为0时，按已背数量恢复进度
    private void syncWordIndex() {
        // A word counts as finished when its mydate is above 0; showResetConfirm sets it back to
        // 0.
        String countSql = "select count(*) from word where mydate > 0  and type = " + getUser().getExamType();
        SQLiteDatabase db = Cache.openDatabase();
        Cursor cs = db.rawQuery(countSql, null);
        if (cs.moveToNext()) {
            totalFinished = cs.getInt(cs.getColumnIndex("count(*)"));
        }
        cs.close();
        int index = 0;
        // Each of the four exam type codes has its own stored index. Any other code leaves index
        // at 0, and the write below matches no branch, so nothing is saved.
        if ("3".equals(getUser().getExamType())) {
            index = PreferencesProvider.getPreferences(getActivity()).GseeWordIndex();
        } else if ("31".equals(getUser().getExamType())) {
            index = PreferencesProvider.getPreferences(getActivity()).Gsee2WordIndex();
        } else if ("1".equals(getUser().getExamType())) {
            index = PreferencesProvider.getPreferences(getActivity()).Cet4WordIndex();
        } else if ("2".equals(getUser().getExamType())) {
            index = PreferencesProvider.getPreferences(getActivity()).Cet6WordIndex();
        }
        if (index == 0 && totalFinished > 0) {
            // With 120 finished words the stored index becomes 119, one less than the count.
            int oldWordIndex = totalFinished - 1;
            if ("3".equals(getUser().getExamType())) {
                PreferencesProvider.getPreferences(getActivity()).GseeWordIndex(oldWordIndex);
            } else if ("31".equals(getUser().getExamType())) {
                PreferencesProvider.getPreferences(getActivity()).Gsee2WordIndex(oldWordIndex);
            } else if ("1".equals(getUser().getExamType())) {
                PreferencesProvider.getPreferences(getActivity()).Cet4WordIndex(oldWordIndex);
            } else if ("2".equals(getUser().getExamType())) {
                PreferencesProvider.getPreferences(getActivity()).Cet6WordIndex(oldWordIndex);
            }

        }
    }

    private void loadTodayFinished() {
        // Only words whose mydate equals the start-of-today value exactly are counted as learned
        // today.
        String countSql = "select count(*) from word where mydate = " + AppUtils.getTodayStartMillis() + " and type = " + getUser().getExamType();
        SQLiteDatabase db = Cache.openDatabase();
        Cursor cs = db.rawQuery(countSql, null);
        if (cs.moveToNext()) {
            todayFinished = cs.getInt(cs.getColumnIndex("count(*)"));
        }
        cs.close();
    }

    private void refreshProgressViews() {
        totalFinishCount.setText("" + totalFinished);
        // Integer percentage, truncated: 1234 finished of 5000 gives 123400 / 5000 = 24.
        int progress = planWordTotal == 0 ? 0 : totalFinished * 100 / planWordTotal;
        mProgress.setProgress(progress);
        wordFinishCount.setText("" + todayFinished);
        wordPlanCount.setText("/" + dailyTaskCount);
        // The statistics entry is offered only once at least one word is finished.
        if (totalFinished == 0) {
            mStatisticsTextView.setVisibility(View.GONE);
        } else {
            mStatisticsTextView.setVisibility(View.VISIBLE);
        }
        // Equality, not greater-or-equal, picks the completed state. With no plan row both values
        // can be 0, which also shows it.
        if (planWordTotal == totalFinished) {
            mTodayCompleteWordCount.setText("已背完全部单词");
            mStartStudyBtn.setText("重新开始");
            wordFinishCount.setVisibility(View.GONE);
            wordPlanCount.setVisibility(View.GONE);

        } else {
            mTodayCompleteWordCount.setText("今日已背");
            mStartStudyBtn.setText("开始背诵");
            wordFinishCount.setVisibility(View.VISIBLE);
            wordPlanCount.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.tv_reset_plan)
    public void resetPlan() {
        EventTracker.trackChangeTask(getActivity());
        // Passes the current daily task count to the owner's onResetPlan; the fragment itself
        // changes nothing here.
        planCallback.onResetPlan(dailyTaskCount);
    }

    @OnClick(R.id.start_study)
    public void start() {
        // Uses the same test as refreshProgressViews, so the restart label and the reset dialog go
        // together.
        if(totalFinished == planWordTotal){
            showResetConfirm();
        }else {
            EventTracker.trackBeginRemember(getActivity());
            startActivity(new Intent(getActivity(),WordActivity.class));
        }
    }

    private void showResetConfirm(){
        resetDialog = new AlertDialog.Builder(getActivity()).setMessage("已背完全部单词，是否重新开始").setPositiveButton("确定", new
                DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Clears mydate in the database for every word of this exam type, with the type
                // bound as a query argument. It then clears the cached word list held by
                // AppContext when there is one, so both copies agree.
                new Update(Word.class).set("mydate=0").where("type=?",getUser().getExamType()).execute();
                for (Word word : AppContext.getInstance().getWordList() != null ? AppContext.getInstance().getWordList() : new java.util.ArrayList<Word>()) {
                    word.setDate("0");
                }
                // The counters are zeroed directly rather than recounted; planWordTotal is kept,
                // so progress drops to 0.
                todayFinished = 0;
                totalFinished = 0;
                // Setting the stored index to 0 matches the cleared words; syncWordIndex leaves it
                // at 0 on the next resume because no word is finished.
                if ("3".equals(getUser().getExamType())) {
                    PreferencesProvider.getPreferences(getActivity()).GseeWordIndex(0);
                } else if ("31".equals(getUser().getExamType())) {
                    PreferencesProvider.getPreferences(getActivity()).Gsee2WordIndex(0);
                } else if ("1".equals(getUser().getExamType())) {
                    PreferencesProvider.getPreferences(getActivity()).Cet4WordIndex(0);
                } else if ("2".equals(getUser().getExamType())) {
                    PreferencesProvider.getPreferences(getActivity()).Cet6WordIndex(0);
                }
                refreshProgressViews();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            // Cancel does nothing beyond the dialog's own dismissal.
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }

}
