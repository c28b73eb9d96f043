/*
 * Lists every word of the shared word list under a header that gives the book title, the total
 * word count and the current page, with 15 words per page. onCreate picks a start position from
 * the "index" extra or, when that extra is absent, from the saved index for the user's exam type.
 * initPageInfo then reads the word total for that exam type and computes the page count and the
 * starting page. The list scrolls to the first word of that page, and each later scroll recomputes
 * the page from the first visible item through updatePageInfo.
 */
package com.jalbevik.gsee.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.activeandroid.query.Select;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.adapters.WordAdapater;
import com.jalbevik.gsee.model.response.Word;
import com.jalbevik.gsee.model.response.WordPlanInfo;
import com.jalbevik.gsee.ui.DividerItemDecoration;
import com.jalbevik.gsee.ui.NewStatusLayout;
import com.jalbevik.gsee.ui.RecyclerPositionHelper;
import com.jalbevik.gsee.utils.PreferencesProvider;

import java.util.List;

public class WordIndexActivity extends ShareActivity {

    @Bind(R.id.tv_word_page_info)
    TextView mTvWordPageInfo;
    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @Bind(R.id.status_layout)
    NewStatusLayout mStatusLayout;
    @Bind(R.id.content_layout)
    LinearLayout mContentLayout;

    /**
     * Total from WordPlanInfo, used both in the header text and for the page count.
     */
    int wordTotal;
    private int currentPage;
    private int pageCount;
    private List<Word> words;
    private WordAdapater wordAdapter;
    /**
     * True when no index extra was given and the position comes from saved preferences. It is
     * passed to the adapter together with index.
     */
    public boolean isDefaultIndex;
    private int index;

    String bookTitle = null;
    private int firstVisibleItem;

    /**
     * Fifteen words per page, so positions 0 to 14 give page 1 and positions 15 to 29 give page 2.
     */
    private void updatePageInfo(int position) {
        currentPage = position / 15 + 1;
        mTvWordPageInfo
                .setText(bookTitle + wordTotal + "个 第" + currentPage + "/" + pageCount + "页");
    }


    private void initPageInfo() {

        // There is one plan row per exam type. If none exists, currentPage and pageCount keep
        // their zero defaults and the header text is never set.
        WordPlanInfo wordPlanInfo =
                new Select().from(WordPlanInfo.class).where("examType=?", getCurrentUser().getExamType())
                        .executeSingle();
        if (wordPlanInfo != null) {
            // Exam types 3 and 31 share one title, and any other type leaves bookTitle null.
            if ("3".equals(getCurrentUser().getExamType()) || "31".equals(getCurrentUser().getExamType())){
                bookTitle = "考研词汇";
            }
            else if ("1".equals(getCurrentUser().getExamType())){
                bookTitle = "四级词汇";
            }
            else if ("2".equals(getCurrentUser().getExamType())){
                bookTitle = "六级词汇";
            }


            wordTotal = wordPlanInfo.getNumber();
            // For example, 30 words give 2 pages, 29 words give 2, and 0 words give 1.
            pageCount = Math.max(1, (wordTotal + 14) / 15);

            // Relies on onCreate having settled index before calling initPageInfo.
            updatePageInfo(index);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_index);
        ButterKnife.bind(this);
        showBackButton();
        setLeftTitle("全部单词");
        mStatusLayout.showLoading(mContentLayout);
        // -1 means the caller passed no position.
        index = getIntent().getIntExtra("index", -1);
        if (index == -1) {
            isDefaultIndex = true;
            if (index == -1) {
                // If the exam type matches none of these branches, index stays -1.
                // updatePageInfo(-1) still gives page 1, because -1 / 15 truncates to 0.
                if ("3".equals(getCurrentUser().getExamType())){
                    index = PreferencesProvider.getPreferences(WordIndexActivity.this).GseeWordIndex();
                }
                else if ("31".equals(getCurrentUser().getExamType())){
                    index = PreferencesProvider.getPreferences(WordIndexActivity.this).Gsee2WordIndex();
                }
                else if ("1".equals(getCurrentUser().getExamType())){
                    index = PreferencesProvider.getPreferences(WordIndexActivity.this).Cet4WordIndex();
                }
                else if ("2".equals(getCurrentUser().getExamType())){
                    index = PreferencesProvider.getPreferences(WordIndexActivity.this).Cet6WordIndex();
                }
            }
        }
        initPageInfo();
        // The adapter gets the list held by AppContext rather than the result of a query here.
        words = AppContext.getInstance().getWordList();
        wordAdapter = new WordAdapater(words, WordIndexActivity.this, isDefaultIndex, index);
        mRecyclerview.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerview.setLayoutManager(layoutManager);
        mRecyclerview.setAdapter(wordAdapter);
        mStatusLayout.showContent(mContentLayout);
        // Jumps to the first word of the starting page, not to index itself. For example, index 37
        // gives page 3 and position 30.
        mRecyclerview.scrollToPosition((currentPage - 1) * 15);
        mRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The helper is rebuilt from the RecyclerView on every scroll callback. Its first
                // visible position then drives the header, so the page shown follows the top row.
                scrollPositionHelper = RecyclerPositionHelper.from(recyclerView);
                firstVisibleItem = scrollPositionHelper.findFirstVisibleItemPosition();
                com.talmevel.utils.LogUtil.i("firstVisibleItem" + firstVisibleItem);
                updatePageInfo(firstVisibleItem);
            }
        });
    }

    private RecyclerPositionHelper scrollPositionHelper;

}
