/*
 * Runs a word quiz in a pager, in either a normal mode over the whole cached word list or an error
 * mode over only the words answered wrongly. It takes the list from the shared app context, or
 * loads it when none is cached, then builds the pager at a passed-in or saved index. Answers
 * reported through onAnswered update the count and schedule, on one shared handler, either a move
 * to the next page or the explanation screen. User swipes and leaving for the index screen cancel
 * those pending steps. Each page change saves the index in a slot chosen by exam type and mode.
 */
package com.jalbevik.gsee.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.adapters.WordTestPagerAdapter;
import com.jalbevik.gsee.event.NoOpEvent;
import com.jalbevik.gsee.fragments.WordTestFragment;
import com.jalbevik.gsee.model.response.Word;
import com.jalbevik.gsee.utils.AppUtils;
import com.jalbevik.gsee.utils.EventTracker;
import com.jalbevik.gsee.utils.PreferencesProvider;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class WordTestActivity extends ShareActivity implements ViewPager.OnPageChangeListener {

    @Bind(R.id.viewpager)
    ViewPager mViewPager;
    @Bind(R.id.ll_complete)
    LinearLayout mCompleteLayout;
    @Bind(R.id.tv_no_error_word)
    TextView mNoErrorWordTextView;
    @Bind(R.id.ll_test)
    LinearLayout mTestLinearLayout;

    private WordTestPagerAdapter pagerAdapter;
    /**
     * Words under test; page indexes are checked against its size, so it must be set before
     * setupPager runs.
     */
    private List<Word> wordList;
    /**
     * Set only in normal mode, from the list size; stays 0 in error mode.
     */
    private int totalCount;
    private int answeredCount;
    private Handler handler;
    /**
     * Page to open, then the page shown; onCreate's -1 means the intent passed no index.
     */
    private int currentIndex;
    /**
     * True for the wrong-answer mode; selects the title, the index slot and what happens after the
     * last page.
     */
    private boolean isError;
    /**
     * Moves one page on, or on the last page in error mode offers to go back to the first; in
     * normal mode the last page does nothing. With 5 words on page 3, 3 + 1 < 5, so page 4 is
     * shown; on page 4 the check fails.
     */
    private Runnable nextPageRunnable = new Runnable() {
        @Override
        public void run() {
            if (mViewPager.getCurrentItem() + 1 < wordList.size()) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
            } else {
                if (isError) {
                    confirmBackToFirst();
                }
            }
        }
    };
    /**
     * Reads the current page when it runs, not when it is posted, and tells the explanation screen
     * whether a later page exists.
     */
    private Runnable explainRunnable = new Runnable() {
        @Override
        public void run() {
            EventTracker.trackWordDetail(WordTestActivity.this);
            Intent intent = new Intent(WordTestActivity.this, WordExplainActivity.class);
            intent.putExtra("word", wordList.get(mViewPager.getCurrentItem()));
            intent.putExtra("isShowNext", mViewPager.getCurrentItem() + 1 < wordList.size());
            startActivity(intent);
            overridePendingTransition(R.anim.alpha_in, 0);
        }
    };
    /**
     * Page whose fragment onPageSelected resets when another page is chosen; it starts at the
     * pager's first page.
     */
    private int lastPosition = 0;
    private com.c.a.a.GuideView guideView;
    private Subscription loadSubscription;

    /**
     * Builds the guide pointing at the right-hand menu icon only while the preference asks for it.
     * Tapping the guide clears that preference, so later visits skip it.
     */
    private void showGuide() {
        if (PreferencesProvider.getPreferences(this).isShowWordTestGuide()) {
            guideView = new com.c.a.a.GuideView.Builder(this)
                    .setTarget(new com.c.a.a.view.DefaultViewAnchor(rightIconView))
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PreferencesProvider.getPreferences(WordTestActivity.this).isShowWordTestGuide(false);
                            guideView.hide();
                        }
                    })
                    .build();
            guideView.setImageResource(R.drawable.guide2);
            guideView.setIndicatorResource(R.drawable.indicator);
        }
    }

    /**
     * Sets the title for the mode and progress, then attaches a new adapter and jumps to
     * currentIndex without animation. In normal mode with every word answered, the complete layout
     * is shown unless the restart flag is set. complete() sets that flag and finishing the last
     * page clears it.
     */
    private void setupPager() {
        if (isError) {
            setLeftTitle("选错过的单词");
        } else {
            if (answeredCount == totalCount) {
                setLeftTitle("已全部测完");
                if (PreferencesProvider.getPreferences(WordTestActivity.this).isRestart()) {
                    mCompleteLayout.setVisibility(View.GONE);
                } else {
                    mCompleteLayout.setVisibility(View.VISIBLE);
                }
            } else {
                setLeftTitle("已测" + answeredCount + "/" + totalCount + "个");
            }
        }
        pagerAdapter = new WordTestPagerAdapter(getSupportFragmentManager(), wordList, answeredCount, currentIndex);
        mViewPager.setAdapter(pagerAdapter);
        // The listener is added before setCurrentItem, so a jump to a non-zero saved index goes
        // through onPageSelected.
        mViewPager.addOnPageChangeListener(WordTestActivity.this);
        pagerAdapter.notifyDataSetChanged();
        mViewPager.setCurrentItem(currentIndex, false);
    }

    /**
     * Stores currentIndex in the normal-mode slot for the user's exam type. Only the four listed
     * codes have a slot, so any other code saves nothing.
     */
    private void saveProgress() {
        if ("3".equals(getCurrentUser().getExamType())) {
            PreferencesProvider.getPreferences(this).GseeTestIndex(currentIndex);
        } else if ("31".equals(getCurrentUser().getExamType())) {
            PreferencesProvider.getPreferences(this).Gsee2TestIndex(currentIndex);
        } else if ("1".equals(getCurrentUser().getExamType())) {
            PreferencesProvider.getPreferences(this).Cet4TestIndex(currentIndex);
        } else if ("2".equals(getCurrentUser().getExamType())) {
            PreferencesProvider.getPreferences(this).Cet6TestIndex(currentIndex);
        }
    }

    /**
     * Same lookup as saveProgress but with the error-mode slots, so each mode resumes at its own
     * index.
     */
    private void saveErrorProgress() {
        if ("3".equals(getCurrentUser().getExamType())) {
            PreferencesProvider.getPreferences(this).GseeTestErrorIndex(currentIndex);
        } else if ("31".equals(getCurrentUser().getExamType())) {
            PreferencesProvider.getPreferences(this).Gsee2TestErrorIndex(currentIndex);
        } else if ("1".equals(getCurrentUser().getExamType())) {
            PreferencesProvider.getPreferences(this).Cet4TestErrorIndex(currentIndex);
        } else if ("2".equals(getCurrentUser().getExamType())) {
            PreferencesProvider.getPreferences(this).Cet6TestErrorIndex(currentIndex);
        }
    }

    /**
     * Asks whether to go back to the first page; the negative button only closes the dialog.
     */
    private void confirmBackToFirst() {
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage("是否翻到第一个")
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                            }
                        })
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                mViewPager.setCurrentItem(0);
                            }
                        }).create();
        // The colour is set on show because the dialog's buttons exist only once it is shown.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#aaaaaa"));
            }
        });
        dialog.show();
    }

    /**
     * answered adds one to the count and raises the adapter's visible count to match. moveNext
     * chooses between moving on after a delay and showing the explanation after 1.5 s. On the last
     * page, normal mode marks the test complete at once. Error mode instead posts
     * nextPageRunnable, which then offers to go back to the first page.
     */
    public void onAnswered(boolean answered, boolean moveNext) {
        if (answered) {
            answeredCount++;
            setLeftTitle("已测" + answeredCount + "/" + totalCount + "个");
            pagerAdapter.setVisibleCount(answeredCount);
            pagerAdapter.notifyDataSetChanged();
        }
        if (moveNext) {
            // With 10 words on page 8, 8 + 1 < 10, so the next page follows after 1 s; on page 9
            // the last-page branch runs.
            if (mViewPager.getCurrentItem() + 1 < wordList.size()) {
                handler.postDelayed(nextPageRunnable, 1000);
            } else {
                if (isError) {
                    handler.postDelayed(nextPageRunnable, 1500);
                } else {
                    setLeftTitle("已全部测完");
                    mCompleteLayout.setVisibility(View.VISIBLE);
                    // Clearing the restart flag lets setupPager show the complete layout on a
                    // later visit.
                    PreferencesProvider.getPreferences(WordTestActivity.this).isRestart(false);
                }
            }
        } else {
            // On the last page in error mode, the explanation opens at 1.5 s and the back-to-first
            // prompt is posted for 2 s.
            handler.postDelayed(explainRunnable, 1500);
            if (mViewPager.getCurrentItem() + 1 == wordList.size()) {
                if (isError) {
                    handler.postDelayed(nextPageRunnable, 2000);
                } else {
                    setLeftTitle("已全部测完");
                    mCompleteLayout.setVisibility(View.VISIBLE);
                    PreferencesProvider.getPreferences(WordTestActivity.this).isRestart(false);
                }
            }
        }
    }

    public WordTestFragment getFragmentAt(int position) {
        // asks the pager's adapter for the fragment it holds at the given position
        return (WordTestFragment) mViewPager.getAdapter().instantiateItem(mViewPager, position);
    }

    /**
     * Restarts the normal test from the first page. The index is also reset and saved here because
     * setCurrentItem(0) reaches onPageSelected only when the pager is not already on page 0.
     */
    @OnClick(R.id.ll_complete)
    public void complete() {
        PreferencesProvider.getPreferences(this).isRestart(true);
        mViewPager.setCurrentItem(0);
        mCompleteLayout.setVisibility(View.GONE);
        currentIndex = 0;
        saveProgress();
    }

    /**
     * Cancels pending page and explanation steps so neither fires after this screen is left. It
     * then opens the index screen in the same mode and finishes.
     */
    @Override
    public void onRightIconClick() {
        super.onRightIconClick();
        EventTracker.trackWordsList(this);
        handler.removeCallbacks(nextPageRunnable);
        handler.removeCallbacks(explainRunnable);
        Intent intent = new Intent(this, WordTestIndexActivity.class);
        intent.putExtra("isError", isError);
        startActivity(intent);
        finish();
    }

    /**
     * ViewPager clamps an index past the last page, so on the last page this changes nothing.
     */
    @Subscribe
    public void next(NoOpEvent event) {
        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_test);
        ButterKnife.bind(this);
        showBackButton();
        showRightTitle();
        showGuide();

        AppContext.getInstance().getBus().register(this);

        currentIndex = getIntent().getIntExtra("index", -1);
        isError = getIntent().getBooleanExtra("isError", false);
        // -1 is the default when the intent has no index; for an exam-type code other than the
        // four listed it stays -1.
        if (currentIndex == -1) {
            if (isError) {
                if ("3".equals(getCurrentUser().getExamType())) {
                    currentIndex = PreferencesProvider.getPreferences(this).GseeTestErrorIndex();
                } else if ("31".equals(getCurrentUser().getExamType())) {
                    currentIndex = PreferencesProvider.getPreferences(this).Gsee2TestErrorIndex();
                } else if ("1".equals(getCurrentUser().getExamType())) {
                    currentIndex = PreferencesProvider.getPreferences(this).Cet4TestErrorIndex();
                } else if ("2".equals(getCurrentUser().getExamType())) {
                    currentIndex = PreferencesProvider.getPreferences(this).Cet6TestErrorIndex();
                }
            } else {
                if ("3".equals(getCurrentUser().getExamType())) {
                    currentIndex = PreferencesProvider.getPreferences(this).GseeTestIndex();
                } else if ("31".equals(getCurrentUser().getExamType())) {
                    currentIndex = PreferencesProvider.getPreferences(this).Gsee2TestIndex();
                } else if ("1".equals(getCurrentUser().getExamType())) {
                    currentIndex = PreferencesProvider.getPreferences(this).Cet4TestIndex();
                } else if ("2".equals(getCurrentUser().getExamType())) {
                    currentIndex = PreferencesProvider.getPreferences(this).Cet6TestIndex();
                }
            }
        }
        // Created before setupPager attaches the page listener, whose scroll callback removes
        // callbacks from it.
        handler = new Handler();
        rightIconView.setVisibility(View.VISIBLE);
        rightIconView.setImageResource(R.drawable.icon_black_menu);
        backButton.setImageResource(R.drawable.icon_black_back);
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#e7e4d9")));
        leftTitleView.setTextColor(getResources().getColor(R.color.text_color));

        if (isError) {
            wordList = new ArrayList<Word>();
            List<Word> words = AppContext.getInstance().getWordList();
            if (words == null) words = new ArrayList<Word>();
            // keep only the words that were answered and answered wrongly
            for (int i = 0; i < words.size(); i++) {
                Word word = words.get(i);
                // Example: user option 2 against right option 3 is kept; option 0, an unanswered
                // word, or option 3 is dropped.
                if (word.getUserOption() != 0 && word.getUserOption() != word.getRightOption()) {
                    wordList.add(word);
                }
            }
            answeredCount = wordList.size();
            // With no wrong words the pager is still set up, over an empty list, inside the hidden
            // test layout.
            if (wordList.size() == 0) {
                mNoErrorWordTextView.setVisibility(View.VISIBLE);
                mTestLinearLayout.setVisibility(View.GONE);
            }
            setupPager();
        } else {
            wordList = AppContext.getInstance().getWordList();
            if (wordList != null) {
                for (Word word : wordList) {
                    if (word.getUserOption() != 0) answeredCount++;
                }
                totalCount = wordList.size();
                setupPager();
            } else {
                // A failed load is only logged, and the pager gets no adapter.
                loadSubscription = AppUtils.loadWords(getCurrentUser())
                        .subscribe(new Subscriber<List<Word>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                com.talmevel.utils.LogUtil.i("onError" + e.getMessage());

                            }

                            @Override
                            public void onNext(List<Word> wordList) {
                                // The loaded list is cached in the app context, so the next visit
                                // uses it without loading.
                                AppContext.getInstance().setWordList(wordList);
                                WordTestActivity.this.wordList = wordList;
                                for (Word word : WordTestActivity.this.wordList) {
                                    if (word.getUserOption() != 0) answeredCount++;
                                }
                                totalCount = WordTestActivity.this.wordList.size();
                                setupPager();
                            }
                        });
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops a load still in flight from building the pager after the views are
        // gone.
        if (loadSubscription != null) loadSubscription.unsubscribe();
        AppContext.getInstance().getBus().unregister(this);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Any state above idle, dragging or settling, cancels pending steps, so a swiped-to page
        // is not followed by an automatic move or an explanation.
        if (state > 0) {
            handler.removeCallbacks(nextPageRunnable);
            handler.removeCallbacks(explainRunnable);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Moving from page 3 to 4 resets fragment 3, records 4 as lastPosition, schedules audio on
     * fragment 4 and saves 4 in the slot for the current mode.
     */
    @Override
    public void onPageSelected(int position) {
        getFragmentAt(lastPosition).reset();
        lastPosition = position;
        getFragmentAt(position).scheduleAudioPlay();
        currentIndex = position;
        if (!isError) {
            saveProgress();
        } else {
            saveErrorProgress();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A guide still on screen at pause is hidden and marked as seen, so it is not offered
        // again.
        if (guideView != null && guideView.isShown()) {
            PreferencesProvider.getPreferences(WordTestActivity.this).isShowWordTestGuide(false);
            guideView.hide();
        }
    }

}
