/*
 * Builds a daily word-study plan for the user's exam type. A CursorLoader reads the local
 * WordPlanInfo row and falls back to a WordApi request when none exists; a positive word total
 * then fills two linked wheels pairing each daily count in wordCountOptions with the days it
 * needs. GenerateWordPlan checks free storage, clears the old plan data and stores the deadline.
 * It then replaces the plan form with a download or study fragment in content_layout, and
 * onMakePlanRequested removes that fragment to show the form again. createMemoryDialog and wordApi
 * are set up in onCreate before anything uses them.
 */
package com.jalbevik.gsee.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.content.ContentProvider;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Update;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.adapters.WheelTextAdapter;
import com.jalbevik.gsee.api.WordApi;
import com.jalbevik.gsee.callback.DownloadCallback;
import com.jalbevik.gsee.callback.WordPlanCallback;
import com.jalbevik.gsee.download.FileUtils;
import com.jalbevik.gsee.fragments.NetworkRemindDialogFragment;
import com.jalbevik.gsee.model.request.BaseRequest;
import com.jalbevik.gsee.model.response.VocPractice;
import com.jalbevik.gsee.model.response.Word;
import com.jalbevik.gsee.model.response.WordPlan;
import com.jalbevik.gsee.model.response.WordPlanInfo;
import com.jalbevik.gsee.ui.wheel.WheelChangeListener;
import com.jalbevik.gsee.ui.wheel.WheelView;
import com.jalbevik.gsee.utils.PlanPreferences;
import com.jalbevik.gsee.utils.ActivityUtils;
import com.jalbevik.gsee.utils.DownloadUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class WordPlanActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor>, DownloadCallback,
        WordPlanCallback {
    /**
     * Filled from the first loaded row in onLoadFinished. GenerateWordPlan reads its package URL
     * and size, so before a row loads it sees a freshly constructed instance.
     */
    WordPlanInfo planInfo = new WordPlanInfo();
    /**
     * Daily word counts, largest first. Both wheels share these indices, so row i pairs
     * wordCountOptions[i] with its day total; index 2 (900) is the starting selection.
     */
    int[] wordCountOptions = {1000, 950, 900, 850, 800, 750, 700, 650, 600, 550, 500, 450,
            400, 375, 350, 325, 300, 275, 250, 225, 200, 175, 150, 125, 100, 90,
            80, 70, 60, 50, 45, 40, 35, 30, 25, 20, 15, 10, 5};
    @Bind(R.id.total_word_count)
    TextView totalWordCount;

    @Bind(R.id.until_time)
    TextView untilTime;

    @Bind(R.id.dayView)
    WheelView mDayWheelView;

    @Bind(R.id.numberView)
    WheelView mNumberWheelView;

    @Bind(R.id.typeTextView)
    TextView mTypeTextView;

    @Bind(R.id.generate_word_plan)
    Button mGenerateWordPlanBtn;
    @Bind(R.id.tips)
    TextView mTipTextView;

    private boolean isReset;


    /**
     * Total words in the plan. It is set only from a positive planInfo number; otherwise it stays
     * 0 and the wheels are never filled.
     */
    private int wordCount;
    /**
     * dayLabels holds the per-day counts ("个") and feeds the number wheel, while wordCountLabels
     * holds the day totals ("天") and feeds the day wheel. Both are rebuilt in step in
     * refreshWheels.
     */
    private ArrayList<String> dayLabels = new ArrayList<String>();
    private ArrayList<String> wordCountLabels = new ArrayList<String>();
    private WordApi wordApi;
    private Dialog memoryDialog;

    /**
     * Only called from onLoadFinished when the local table has no WordPlanInfo row for the user's
     * exam type.
     */
    private void requestPlanInfo() {
        BaseRequest request = new BaseRequest();
        request.setExamType(getUserInfo().getExamType());
        wordApi.getWordPlanInfo(request);
    }

    /**
     * Fills both wheels from wordCountOptions and sets the end date for the default index 2. For a
     * total of 3000, the 900 row reads ceil(3000/900)=4 days, and untilTime shows today plus
     * ceil(3000/900 - 1)=3 days, the last of those four days counting today.
     */
    private void refreshWheels() {
        //默认显示第三项（900个）
        untilTime.setText(formatDate(getDateAfterDays((int) Math.ceil(wordCount / (double) wordCountOptions[2] - 1))));
        dayLabels.clear();
        wordCountLabels.clear();
        for (int option : wordCountOptions) {
            dayLabels.add(option + "个");
            wordCountLabels.add((int) Math.ceil(wordCount / (double) option) + "天");
        }
        //单词总量
        totalWordCount.setText(wordCount + "个");
        //两个滚轮默认选中第三项
        WheelTextAdapter numberAdapter = new WheelTextAdapter(this, dayLabels, 2);
        WheelTextAdapter dayAdapter = new WheelTextAdapter(this, wordCountLabels, 2);
        mDayWheelView.setViewAdapter(dayAdapter);
        mNumberWheelView.setViewAdapter(numberAdapter);
        mDayWheelView.setCurrentItem(2);
        mNumberWheelView.setCurrentItem(2);
        //滚动其中一个时，另一个联动
        mDayWheelView.addChangingListener(new WheelChangeListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                WheelTextAdapter numberAdapter = new WheelTextAdapter(WordPlanActivity.this, dayLabels, newValue);
                WheelTextAdapter dayAdapter = new WheelTextAdapter(WordPlanActivity.this, wordCountLabels, newValue);
                mDayWheelView.setViewAdapter(dayAdapter);
                mNumberWheelView.setViewAdapter(numberAdapter);
                mDayWheelView.setCurrentItem(newValue);
                mNumberWheelView.setCurrentItem(newValue);
                if (newValue < wordCountOptions.length) {
                    untilTime.setText(formatDate(getDateAfterDays((int) Math.ceil(wordCount / (double) wordCountOptions[newValue] - 1))));
                }
            }
        });
        mNumberWheelView.addChangingListener(new WheelChangeListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                WheelTextAdapter numberAdapter = new WheelTextAdapter(WordPlanActivity.this, dayLabels, newValue);
                WheelTextAdapter dayAdapter = new WheelTextAdapter(WordPlanActivity.this, wordCountLabels, newValue);
                mDayWheelView.setViewAdapter(dayAdapter);
                mNumberWheelView.setViewAdapter(numberAdapter);
                mDayWheelView.setCurrentItem(newValue);
                mNumberWheelView.setCurrentItem(newValue);
            }
        });
    }

    /**
     * Built once so GenerateWordPlan can show the same dialog on each shortage; its only button
     * just closes it.
     */
    private void createMemoryDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提醒")
                .setMessage("内存不足")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        memoryDialog = builder.create();
    }

    /**
     * Resets the previous plan for the user's exam type, in order. It deletes unstarted plans,
     * zeroes the timing and group of started ones and clears word study dates. It then deletes the
     * non-original practice rows, clears the remaining practice dates, stores the new daily count
     * and zeroes the reminder count. It reads the day wheel, so the wheels must hold the chosen
     * row.
     */
    private void clearOldPlanData() {
        //删除尚未开始练习的旧学习计划
        new Delete().from(WordPlan.class)
                .where("completePracticeNumber=0 and examType=?", getUserInfo().getExamType())
                .execute();
        //更新现有的旧学习计划
        new Update(WordPlan.class).set("millisecond=0,groupId=0").where("completePracticeNumber!=0 and examType=?", getUserInfo().getExamType()).execute(true);
        //重置单词的学习日期
        new Update(Word.class).set("mydate=?", 0).where("type=?", getUserInfo().getExamType()).execute(true);
        //删除错词
        new Delete().from(VocPractice.class).where("isOrigin=? and type=?", 0, getUserInfo().getExamType()).execute();
        //修改原词的完成记录,错词完成状态
        new Update(VocPractice.class).set("date =?", 0).where("type=?", getUserInfo().getExamType()).execute(false);
        //修改每天学习单词数量
        int taskNumber = wordCountOptions[mDayWheelView.getCurrentItem()];
        // The selected index picks the daily count; index 2 writes taskNumber=900.
        new Update(WordPlanInfo.class).set("taskNumber=?", taskNumber).where("examType=?", getUserInfo().getExamType()).execute(true);
        //清空提醒数字
        PlanPreferences.getInstance(this).showCount(0);
    }

    private String formatDate(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        return simpleDateFormat.format(date);
    }

    /**
     * Returns local midnight of today moved forward by day days, so 0 gives today; Calendar.add
     * rolls over month and year ends.
     */
    private Date getDateAfterDays(int day) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_YEAR, day);
        return c.getTime();
    }

    @OnClick(R.id.generate_word_plan)
    public void GenerateWordPlan() {
        ActivityUtils.onGenerateWordPlanClick(this);
        Intent intent = new Intent();

        //获取sd卡剩余空间
        long free = FileUtils.getAvailableSpace(FileUtils.getStoragePath(DownloadUtils.getDownloadFile(planInfo.getZipDownloadUrl()).getPath()));

        // Drops the last character of the size text, its unit, and parses the rest. The plan
        // proceeds only when free is at least three times that number; for example, a number of 20
        // needs free of 60 or more. Text that isn't a number after trimming throws
        // NumberFormatException.
        if (Double.parseDouble(planInfo.getZipFileSize().substring(0, planInfo.getZipFileSize().length() - 1)) * 3 > free) {
            //剩余空间不足
            if (!memoryDialog.isShowing()) {
                memoryDialog.show();
            }
        } else {
            //剩余空间不小于文件的3倍
            //清空旧的学习计划数据
            if (DownloadUtils.isDownloaded(planInfo.getZipDownloadUrl()) || DownloadUtils.getNetworkType(this) != null) {
                // Old data is wiped only when the package is already present or some network is
                // up; with neither, no download can start, so the previous plan is kept.
                clearOldPlanData();
            }
            // Days needed at the chosen rate, e.g. ceil(3000/900)=4. The date on screen came from
            // ceil(x - 1), which equals dayCount - 1, so the deadline saved below lies one day
            // after the shown date.
            final int dayCount = (int) Math.ceil(wordCount / (double) wordCountOptions[mDayWheelView.getCurrentItem()]);

            //保存真实的背单词截止日期
            if ("1".equals(getUserInfo().getExamType())) {
                // Each of the four exam types has its own deadline setting; any other type stores
                // none.
                PlanPreferences.getInstance(this).cet4PlanDeadline2(getDateAfterDays(dayCount).getTime());
            } else if ("2".equals(getUserInfo().getExamType())) {
                PlanPreferences.getInstance(this).cet6PlanDeadline2(getDateAfterDays(dayCount).getTime());
            } else if ("3".equals(getUserInfo().getExamType())) {
                PlanPreferences.getInstance(this).gsee1PlanDeadline2(getDateAfterDays(dayCount).getTime());
            } else if ("31".equals(getUserInfo().getExamType())) {
                PlanPreferences.getInstance(this).gsee2PlanDeadline2(getDateAfterDays(dayCount).getTime());
            }

            //文件不存在，开始下载
            if (!DownloadUtils.isDownloaded(planInfo.getZipDownloadUrl())) {
                startDownloadIfAllowed();
            } else {
                //已下载，跳转学习计划界面
                intent.putExtra("day", dayCount);
                intent.putExtra("taskNumber", wordCountOptions[mDayWheelView.getCurrentItem()]);
                onStudyRequested();
                // Only this branch sets RESULT_OK; the download branches leave it unset.
                setResult(RESULT_OK);
            }
        }
    }


    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        return new CursorLoader(this, ContentProvider.createUri(WordPlanInfo.class, null),
                null, "examType=?", new String[]{getUserInfo().getExamType()}, null);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {

    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        // Only the first row is read. Destroying the loader after a row arrives stops later table
        // changes from delivering again and rebuilding the wheels. With no row, the loader stays
        // and the info is requested instead.
        if (cursor != null && cursor.moveToNext()) {
            planInfo.loadFromCursor(cursor);
            if (planInfo.getNumber() > 0) {
                wordCount = planInfo.getNumber();
                refreshWheels();
            }
            getSupportLoaderManager().destroyLoader(0);
        } else {
            requestPlanInfo();
        }
    }

    @Override
    public void openWordDownload() {
        onDownloadRequested();
    }

    @Override
    public void onDownloadStarted() {
        DownloadCallback.super.onDownloadStarted();
    }

    /**
     * 下载和学习计划页面是Fragment，像v2的StudyWordFragment那样放进本页，代替计划表单
     */
    private void showWordFragment(Fragment fragment) {
        findViewById(R.id.plan_layout).setVisibility(View.GONE);
        // commitAllowingStateLoss lets the swap run even after the activity's state has been
        // saved, such as from a dialog callback, at the cost of the change being dropped if that
        // state is later restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_layout, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onDownloadRequested() {
        WordDownloadActivity downloadFragment = new WordDownloadActivity();
        downloadFragment.setDownloader(this);
        showWordFragment(downloadFragment);
    }

    @Override
    public void onStudyRequested() {
        WordStudyPlanActivity studyPlanFragment = new WordStudyPlanActivity();
        studyPlanFragment.setPlanCallback(this);
        showWordFragment(studyPlanFragment);
    }

    /**
     * 重新设置每日任务：回到本页的计划表单
     */
    @Override
    public void onMakePlanRequested(int count) {
        // Removes whatever fragment content_layout holds and shows the plan form again.
        getSupportFragmentManager().beginTransaction().remove(getSupportFragmentManager().findFragmentById(R.id.content_layout)).commitAllowingStateLoss();
        findViewById(R.id.plan_layout).setVisibility(View.VISIBLE);
    }


    /**
     * No network shows a toast and does nothing else. A mobile connection asks for confirmation
     * through NetworkRemindDialogFragment with the package size in its title. Any other connection
     * starts the download at once and shows the download screen.
     */
    public void startDownloadIfAllowed() {
        //没有网络
        if (DownloadUtils.getNetworkType(this) == null) {
            DownloadUtils.showToast("网络不可用");
        } else if (DownloadUtils.getNetworkType(this) != null && DownloadUtils.getNetworkType(this) == ConnectivityManager.TYPE_MOBILE) {
            //运营商网络提醒
            NetworkRemindDialogFragment fragment = NetworkRemindDialogFragment.newInstance(planInfo.getZipDownloadUrl(), "下载单词包(" + planInfo.getZipFileSize() + ")");
            // The dialog gets this activity as its DownloadCallback. openWordDownload then shows
            // the download screen in this one.
            fragment.setListener(this);
            fragment.show(getSupportFragmentManager(), "NetworkRemindDialogFragment");
        } else {
            //wifi网络
            DownloadUtils.startDownload(planInfo.getZipDownloadUrl());
            onDownloadRequested();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_plan);
        ButterKnife.bind(this);
        createMemoryDialog();

        if ("1".equals(getUserInfo().getExamType())) {
            mTypeTextView.setText("四级词汇:");
        } else if ("2".equals(getUserInfo().getExamType())) {
            mTypeTextView.setText("六级词汇:");
        } else if ("3".equals(getUserInfo().getExamType()) || "31".equals(getUserInfo().getExamType())) {
            mTypeTextView.setText("考研词汇:");
        }

        // A reset only relabels the button and hides the tip; the rest of the flow is the same.
        isReset = getIntent().getBooleanExtra("isReset", false);
        if (isReset) {
            mGenerateWordPlanBtn.setText("确定学习计划");
            mTipTextView.setVisibility(View.GONE);
        } else {
            mGenerateWordPlanBtn.setText("确定学习计划并下载单词包");
        }

        // wordApi is set before the loader starts, since an empty loader result calls
        // requestPlanInfo, which uses it.
        wordApi = new WordApi(this);
        initToolbar();
        setTitleText("制定学习计划");
        //刷新或获取个人词汇接口
        getSupportLoaderManager().initLoader(0, null, this);
    }
}
