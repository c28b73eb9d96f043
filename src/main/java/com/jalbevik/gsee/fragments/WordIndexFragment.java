/*
 * Lists the test words of the current exam type, either every word (type "ALL") or only the words
 * last answered wrongly, and keeps a header of title, count and current page in step with
 * scrolling. onCreate reads the type argument, registers on the bus and loads the saved test
 * position for that mode and exam type. onCreateView then builds the list from AppContext's words,
 * remaps that position into the list and scrolls to it. The scroll listener and the ProgressHolder
 * handler both feed updatePageInfo, which counts pages of 15 words.
 */
package com.jalbevik.gsee.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.adapters.WordTestAdapter;
import com.jalbevik.gsee.event.ProgressHolder;
import com.jalbevik.gsee.model.response.Word;
import com.jalbevik.gsee.ui.DividerItemDecoration;
import com.jalbevik.gsee.ui.NewStatusLayout;
import com.jalbevik.gsee.utils.PreferencesProvider;

import java.util.ArrayList;
import java.util.List;

public class WordIndexFragment extends BaseAppFragment {

    @Bind(R.id.tv_word_page_info)
    TextView mTvWordPageInfo;
    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @Bind(R.id.status_layout)
    NewStatusLayout mStatusLayout;
    @Bind(R.id.content_layout)
    LinearLayout mContentLayout; // 单词索引列表容器

    /**
     * Mode argument: "ALL" means every word, and any other value selects the wrongly answered
     * subset.
     */
    private String type;
    private List<Word> words;
    private WordTestAdapter adapter;
    /**
     * Saved test position read from preferences. In wrong-word mode, onCreateView turns it into an
     * index within the filtered list.
     */
    private int testIndex;
    String title = null;

    /**
     * Count shown in the header. In wrong-word mode totalCountChange lowers it without changing
     * words.
     */
    private int wordCount;
    private int lastVisiblePosition;

    public static WordIndexFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        WordIndexFragment fragment = new WordIndexFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    // 每页 15 个单词
    private void updatePageInfo(int lastVisibleItem) {
        // Both values are ceiling divisions by 15 on 1-based numbers. For example, 31 words give
        // (30+15)/15 = 3 pages, item 16 falls on page 2 and item 15 on page 1, and zero words give
        // 0 pages.
        final int pageCount = ((wordCount - 1) + 15) / 15;
        int curPage = ((lastVisibleItem - 1) + 15) / 15;
        mTvWordPageInfo.setText(title + wordCount + "个 第" + curPage + "/" + pageCount + "页");
    }

    /**
     * Picks the header prefix. Exam types "3" and "31" share one label, "1" and "2" each have
     * their own, and wrong-word mode always uses its own label.
     */
    private void updateTitle() {
        if ("ALL".equals(type)) {
            if ("3".equals(getUser().getExamType()) || "31".equals(getUser().getExamType())) {
                title = "考研词汇";
            } else if ("1".equals(getUser().getExamType())) {
                title = "四级词汇";
            } else if ("2".equals(getUser().getExamType())) {
                title = "六级词汇";
            }
        } else {
            title = "选错过的单词";
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on super.onCreate having set bus, and on newInstance having supplied the
        // arguments.
        type = getArguments().getString("type");
        bus.register(this);
        // Each exam type and mode reads its own preference, so progress in one list does not move
        // another. An exam type outside "3", "31", "1" and "2" leaves testIndex at 0.
        if ("ALL".equals(type)) {
            if ("3".equals(getUser().getExamType()))
                testIndex = PreferencesProvider.getPreferences(getActivity()).GseeTestIndex();
            else if ("31".equals(getUser().getExamType())) {
                testIndex = PreferencesProvider.getPreferences(getActivity()).Gsee2TestIndex();
            } else if ("1".equals(getUser().getExamType())) {
                testIndex = PreferencesProvider.getPreferences(getActivity()).Cet4TestIndex();
            } else if ("2".equals(getUser().getExamType())) {
                testIndex = PreferencesProvider.getPreferences(getActivity()).Cet6TestIndex();
            }
        } else {
            if ("3".equals(getUser().getExamType()))
                testIndex = PreferencesProvider.getPreferences(getActivity()).GseeTestErrorIndex();
            else if ("31".equals(getUser().getExamType())) {
                testIndex = PreferencesProvider.getPreferences(getActivity()).Gsee2TestErrorIndex();
            } else if ("1".equals(getUser().getExamType())) {
                testIndex = PreferencesProvider.getPreferences(getActivity()).Cet4TestErrorIndex();
            } else if ("2".equals(getUser().getExamType())) {
                testIndex = PreferencesProvider.getPreferences(getActivity()).Cet6TestErrorIndex();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_word_index, container, false);
        ButterKnife.bind(this, v);

        // Shows the loading state while the list is built; the empty or content state chosen below
        // replaces it.
        mStatusLayout.showLoading(mRecyclerview);
        updateTitle();
        if (type.equals("ALL")) {
            // In "ALL" mode the fragment shows AppContext's shared list directly.
            words = AppContext.getInstance().getWords();
            wordCount = words.size();
        } else {
            // Keeps words that have an answer (userOption non-zero) that differs from the right
            // option, and counts how many of them sit at or before the saved position. For
            // example, wrong words at full-list positions 2, 5 and 9 with testIndex 6 give index
            // 1, the filtered slot of the word at position 5. If no wrong word sits at or before
            // the position, the index is -1.
            words = new ArrayList<>();
            List<Word> all = AppContext.getInstance().getWords();
            int index = -1;
            for (int i = 0; i < all.size(); i++) {
                Word word = all.get(i);
                if (word.getUserOption() != 0 && word.getUserOption() != word.getRightOption()) {
                    words.add(word);
                    if (testIndex >= i) index++;
                }
            }
            testIndex = index;
            wordCount = words.size();
        }

        // The boolean tells the adapter whether it is in wrong-word mode, and testIndex is the
        // remapped position.
        adapter = new WordTestAdapter(words, getActivity(), !"ALL".equals(type), testIndex);
        mRecyclerview.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerview.setLayoutManager(layoutManager);
        mRecyclerview.setAdapter(adapter);
        lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        // testIndex + 1 turns the 0-based position into the 1-based item number that
        // updatePageInfo expects.
        updatePageInfo(testIndex + 1);

        if (wordCount == 0) {
            // An empty wrong-word list shows the empty message instead of the list.
            mStatusLayout.showEmpty(mRecyclerview, "暂无选错过的单词");
        } else {
            mStatusLayout.showContent(mRecyclerview);
        }

        // 滑动到指定临时索引
        mRecyclerview.scrollToPosition(testIndex);
        // Every scroll recomputes the header from the last visible item position.
        mRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                com.talmevel.utils.LogUtil.i("lastVisibleItem=" + type + lastVisiblePosition);
                updatePageInfo(lastVisiblePosition + 1);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with bus.register in onCreate.
        bus.unregister(this);
    }

    @Subscribe
    public void totalCountChange(ProgressHolder holder) {
        // Only wrong-word mode reacts here. The posted value is subtracted from wordCount, the
        // empty or content state is chosen again, and the header is redrawn from the current
        // scroll position.
        if (!"ALL".equals(type)) {
            wordCount = wordCount - holder.getValue();

            if (wordCount == 0) {
                mStatusLayout.showEmpty(mRecyclerview, "暂无选错过的单词");
            } else {
                mStatusLayout.showContent(mRecyclerview);
            }
            RecyclerView.LayoutManager layoutManager = mRecyclerview.getLayoutManager();
            lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            com.talmevel.utils.LogUtil.i("lastVisibleItem=" + lastVisiblePosition);
            updatePageInfo(lastVisiblePosition + 1);

        }
    }
}
