/*
 * Shows the user's word list as WordFragment pages in a ViewPager and counts a word as studied the
 * first time the user swipes away from it. On creation, initActionBar inflates the layout and
 * reads the plan size, daily task and learned counts from the database. It then restores the saved
 * page for the exam type and fills the pager from the cached word list or from an asynchronous
 * load. onPageSelected and onPageScrolled stamp unstudied words with today's start time, raise the
 * counters and call updateCompletionState, which opens the share page when the plan or the daily
 * task is reached. onDestroy stores the current page per exam type for the next launch.
 */
package com.jalbevik.gsee.activities;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.Cache;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.squareup.otto.Subscribe;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.adapters.WordPagerAdapter;
import com.jalbevik.gsee.event.DurationHolder;
import com.jalbevik.gsee.event.NoOpEvent;
import com.jalbevik.gsee.fragments.WordFragment;
import com.jalbevik.gsee.model.response.Word;
import com.jalbevik.gsee.model.response.WordPlanInfo;
import com.jalbevik.gsee.utils.AppUtils;
import com.jalbevik.gsee.utils.EventTracker;
import com.jalbevik.gsee.utils.PreferencesProvider;

import java.util.List;

import rx.Subscriber;

public class WordActivity extends ShareActivity implements ViewPager.OnPageChangeListener {

    @Bind(R.id.viewpager)
    ViewPager mViewPager;
    @Bind(R.id.ll_complete)
    LinearLayout mCompleteLayout;
    @Bind(R.id.tv_complete)
    TextView mCompleteTextView;
    @Bind(R.id.iv_complete)
    ImageView mCompleteImageView;
    @Bind(R.id.tv_word_loading_prompt)
    TextView mWordLoadingPromptTextView;
    @Bind(R.id.ll_word)
    LinearLayout mWordLayout;

    /**
     * Daily target read from WordPlanInfo; it stays 0 when the exam type has no plan row.
     */
    private int dailyTaskCount = 0;
    private int learnedCount = 0;
    /**
     * Total words in the plan; it stays 0 without a plan row, so with nothing learned the all-done
     * branch of updateCompletionState is taken.
     */
    private int planWordCount;
    /**
     * Page to open. It is taken from the intent, otherwise from the preference for the exam type;
     * for an exam type outside the four handled ones it stays -1.
     */
    private int currentIndex;
    /**
     * Number of words whose mydate equals today's start millis; it is raised by one for each word
     * counted during this session.
     */
    private int todayCount = 0;
    /**
     * Passed to the share page; it is set true only when the daily task is met while the plan is
     * unfinished.
     */
    private boolean isFinishToday;
    private boolean isDragging;
    /**
     * Limits the end-of-list finish page to once per visit; onResume clears it again.
     */
    private boolean finishPageShown = false;
    private WordPagerAdapter pagerAdapter;
    private List<Word> words;

    /**
     * Decides completion from the counters. When learnedCount equals planWordCount the whole plan
     * is done and the share page opens with isFinishToday false. Otherwise, reaching
     * dailyTaskCount shows the task badge, but the share page opens only on the exact step where
     * todayCount equals the task. For example, with a task of 20 the 20th word opens it and the
     * 21st does not. From todayCount 26 onward the over-task event is also tracked, because 26 -
     * 20 > 5.
     */
    private void updateCompletionState(){
        if (planWordCount == learnedCount) {
            isFinishToday = false;
            enterSharePage();
            mCompleteLayout.setVisibility(View.VISIBLE);
            setLeftTitle("全部背完");
            mCompleteTextView.setText("已全部背完");
            mCompleteImageView.setImageResource(R.drawable.ic_jiangbei);
        }else{
            // With a dailyTaskCount of 0 (no plan row) this holds for every todayCount.
            if (dailyTaskCount <= todayCount) {

                isFinishToday = true;

                if(dailyTaskCount == todayCount){
                    enterSharePage();
                }

                EventTracker.trackTaskDone(this);

                mCompleteLayout.setVisibility(View.VISIBLE);
                mCompleteTextView.setText("任务完成");
                mCompleteImageView.setImageResource(R.drawable.ic_jiangzhang);

                if(todayCount - dailyTaskCount > 5){
                    EventTracker.trackOverTask(this);
                }
            }
        }
    }

    /**
     * Requires words to be non-null; it is called either with the cached list or from the load
     * subscriber. The loading prompt is swapped for the word area only here.
     */
    private void setupViewPager(){
        pagerAdapter = new WordPagerAdapter(getSupportFragmentManager(), words, currentIndex);
        mViewPager.setAdapter(pagerAdapter);

        mWordLoadingPromptTextView.setVisibility(View.GONE);
        mWordLayout.setVisibility(View.VISIBLE);

        pagerAdapter.notifyDataSetChanged();
        // Clamps the index into 0..size-1 so that onPageSelected can index words with it. For
        // example, an index of 50 with 30 words gives 29, and -1 gives 0.
        currentPosition = Math.max(0, Math.min(currentIndex, words.size() - 1));
        mViewPager.setCurrentItem(currentIndex, false);
    }

    /**
     * Fills the counters for the user's exam type. The plan numbers come from WordPlanInfo and are
     * left unchanged when no row exists. todayCount counts words whose mydate equals today's
     * start, and learnedCount counts words with any positive mydate.
     */
    private void loadPlanCounts() {
        // Load daily task count and total plan word count.
        WordPlanInfo info = new Select()
                .from(WordPlanInfo.class)
                .where("examType=?", getCurrentUser().getExamType())
                .executeSingle();
        if (info != null) {
            dailyTaskCount = info.getTaskNumber();
            planWordCount = info.getNumber();
        }

        // Load today learned count.
        String sql = "select count(*) from word where mydate = "
                + AppUtils.getTodayStartMillis()
                + " and type = ?";
        // Today's start is concatenated into the SQL while the exam type is bound. The equality
        // match depends on markWordStudied writing this same start-of-day value.
        Cursor cursor = Cache.openDatabase().rawQuery(sql, new String[]{getCurrentUser().getExamType()});
        if (cursor.moveToNext()) {
            todayCount = cursor.getInt(cursor.getColumnIndex("count(*)"));
        }
        cursor.close();

        String countSql = "select count(*) from word where mydate > 0  and type = ?";
        Cursor cursor2 = Cache.openDatabase().rawQuery(countSql, new String[]{getCurrentUser().getExamType()});
        if(cursor2.moveToNext()) {
            learnedCount = cursor2.getInt(cursor2.getColumnIndex("count(*)"));
        }
        cursor2.close();
    }
    
    /**
     * Writes today's start millis into mydate for the word at position, matched by its vid and the
     * exam type, so loadPlanCounts counts it on a later launch. Only the database changes; callers
     * update the in-memory date themselves.
     */
    private void markWordStudied(int position) {
        new Update(Word.class)
                .set("mydate =? ", AppUtils.getTodayStartMillis())
                .where("vocid=? and type=?", words.get(position).getVid(), getCurrentUser().getExamType())
                .execute(false);
    }

    /**
     * Order matters here. ButterKnife.bind must run before any view is touched, and loadPlanCounts
     * must run before the title and updateCompletionState read the counters. currentIndex must
     * also be set before setupViewPager hands it to the adapter.
     */
    private void initActionBar() {
        setContentView(R.layout.activity_word);
        ButterKnife.bind(this);
        // Load counts.
        loadPlanCounts();

        // Set subtitle of the actionbar.
        setLeftTitle("今天已背" + todayCount + "/" + dailyTaskCount + "个");

        // Show the completion state.
        updateCompletionState();

        // Initialize back button and right icon.
        showBackButton();
        showRightIcon();
        rightIconView.setImageResource(R.drawable.icon_black_menu);
        backButton.setImageResource(R.drawable.icon_black_back);

        // Initialize action bar.
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#e7e4d9")));
        leftTitleView.setTextColor(getResources().getColor(R.color.text_color));

        // Initialize viewpager.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setFadingEdgeLength(0);
        mViewPager.addOnPageChangeListener(this);

        // An index from the intent wins; -1 means none was passed, and the saved index for the
        // current exam type is used instead.
        currentIndex = getIntent().getIntExtra("index", -1);
        if(currentIndex == -1) {
            if ("3".equals(getCurrentUser().getExamType())) {
                currentIndex = PreferencesProvider.getPreferences(this).GseeWordIndex();
            } else if ("31".equals(getCurrentUser().getExamType())) {
                currentIndex = PreferencesProvider.getPreferences(this).Gsee2WordIndex();
            } else if ("1".equals(getCurrentUser().getExamType())) {
                currentIndex = PreferencesProvider.getPreferences(this).Cet4WordIndex();
            } else if ("2".equals(getCurrentUser().getExamType())) {
                currentIndex = PreferencesProvider.getPreferences(this).Cet6WordIndex();
            }
        }

        // The word list is cached on the application object; the load subscriber stores its result
        // there so later launches skip the load.
        words = AppContext.getInstance().getWords();

        if(words != null) {
            setupViewPager();
        }else {
            addSubscription(AppUtils.loadWords(getCurrentUser()).subscribe(new Subscriber<List<Word>>() {
                @Override
                public void onCompleted() {
                }
                @Override
                public void onError(Throwable e) {
                    com.talmevel.utils.LogUtil.i("onError" + e.getMessage());
                }
                @Override
                public void onNext(List<Word> words) {
                    // The parameter shadows the field, so the assignment goes through
                    // WordActivity.this.
                    WordActivity.this.words = words;
                    AppContext.getInstance().setWords(words);
                    setupViewPager();
                }
            }));
        }
    }

    /**
     * Looks up the fragment for the position through the adapter and starts its delayed audio; the
     * cast assumes every page is a WordFragment.
     */
    public void refreshPage(int position) {
        WordFragment fragment = (WordFragment) pagerAdapter.instantiateItem(mViewPager, position);
        fragment.playAudioDelayed();
    }

    /**
     * Opens WordStudyFinishActivity, sliding it up, and passes isFinishToday, so that flag must be
     * updated first, as updateCompletionState does. It runs both on taps on the complete layout
     * and automatically when a target is reached.
     */
    @OnClick(R.id.ll_complete)
    public void enterSharePage() {
        Intent intent = new Intent(WordActivity.this, WordStudyFinishActivity.class);
        intent.putExtra("isFinishToday", isFinishToday);
        startActivity(intent);
        overridePendingTransition(R.anim.push_up_in, 0);
    }


    /**
     * A bus event that jumps the pager to the carried index without animation; onPageSelected then
     * counts the page that was left.
     */
    @Subscribe
    public void getWordIndex(DurationHolder event) {
        currentIndex = event.getValue();
        mViewPager.setCurrentItem(currentIndex, false);
    }

    /**
     * Opens the word index list and passes the current page as "index".
     */
    @Override
    public void onRightIconClick() {
        super.onRightIconClick();
        EventTracker.trackWordsList(WordActivity.this);
        Intent intent = new Intent(this, WordIndexActivity.class);
        intent.putExtra("index", mViewPager.getCurrentItem());
        startActivity(intent);
    }

    @Subscribe
    public void next(NoOpEvent event){
        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
    }

    /**
     * Registers on the bus only after initActionBar, so index and next events find the pager
     * already set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        eventBus.register(this);
    }

    /**
     * Saves the current page under the preference for the exam type, which initActionBar reads
     * back when no index is passed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        eventBus.unregister(this);
        currentIndex = mViewPager.getCurrentItem();
        com.talmevel.utils.LogUtil.i("onDestory" + currentIndex);
        if ("3".equals(getCurrentUser().getExamType())) {
            PreferencesProvider.getPreferences(this).GseeWordIndex(currentIndex);
        } else if ("31".equals(getCurrentUser().getExamType())) {
            PreferencesProvider.getPreferences(this).Gsee2WordIndex(currentIndex);
        } else if ("1".equals(getCurrentUser().getExamType())) {
            PreferencesProvider.getPreferences(this).Cet4WordIndex(currentIndex);
        } else if ("2".equals(getCurrentUser().getExamType())) {
            PreferencesProvider.getPreferences(this).Cet6WordIndex(currentIndex);
        }
    }

    /**
     * Only the dragging state sets the flag, so onPageScrolled reacts to the user's finger and not
     * to settling or programmatic moves.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            isDragging = true;
        } else {
            isDragging = false;
        }
    }

    /**
     * Handles an over-scroll at the end of the list. While the user drags on the last page with
     * zero offset, the finish page opens once per visit. If the last word is still dated "0", it
     * is counted and stamped just as onPageSelected does for other pages, because leaving the last
     * word never produces a selection.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (isDragging && position == words.size() - 1
                && positionOffset == 0
                && positionOffsetPixels == 0
                && !finishPageShown) {
            Intent intent = new Intent(WordActivity.this, WordStudyFinishActivity.class);
            intent.putExtra("isFinishToday", false);
            startActivity(intent);
            finishPageShown = true;

            Word lastWord = words.get(words.size() - 1);
            if("0".equals(lastWord.getDate())) {
                todayCount++;
                learnedCount++;
                setLeftTitle("今日已背" + todayCount + "/" + dailyTaskCount + "个");
                // Setting the in-memory date stops a later drag or selection from counting this
                // word again.
                lastWord.setDate("" + AppUtils.getTodayStartMillis());
                markWordStudied(words.size() - 1);
                final WordFragment fragment = (WordFragment) pagerAdapter.instantiateItem(mViewPager, words.size() - 1);
                fragment.setStatusVisible(true);
                updateCompletionState();

                new Update(Word.class)
                        .set("mydate =? ", AppUtils.getTodayStartMillis())
                        .where("vocid=? and type=?", lastWord.getVid(), getCurrentUser().getExamType())
                        .execute(false);
            }

        }
    }

    private int currentPosition;

    /**
     * Counts the page being left. If the word at currentPosition is still dated "0", it is stamped
     * with today's start, the counters and title are updated, its status is shown, and completion
     * is checked again. Reselecting the same position is skipped. For example, moving from page 4
     * to page 5 with word 4 unstudied raises todayCount from 7 to 8. The new page then hides its
     * next control if it is the last page, becomes currentPosition and plays its audio.
     */
    @Override
    public void onPageSelected(int position) {
        Word word = words.get(currentPosition);
        if (word != null && position != currentPosition && "0".equals(word.getDate())) {
            todayCount++;
            learnedCount++;
            setLeftTitle("今日已背" + todayCount + "/" + dailyTaskCount + "个");
            word.setDate("" + AppUtils.getTodayStartMillis());
            markWordStudied(currentPosition);
            final WordFragment fragment = (WordFragment) pagerAdapter.instantiateItem(mViewPager, currentPosition);
            fragment.setStatusVisible(true);
            updateCompletionState();
        }

        WordFragment fragment = (WordFragment) pagerAdapter.instantiateItem(mViewPager, position);
        if (position == (words.size() - 1)) {
            fragment.setShowNext(false);
        }

        currentPosition = position;
        refreshPage(position);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rearms the end-of-list finish page whenever the activity returns to the front, for
        // example after WordStudyFinishActivity closes.
        finishPageShown = false;
    }
}
