/*
 * Serves word-test fragments from a word list while capping how many pages the pager can reach.
 * Raising the cap with setVisibleCount lets later words appear.
 */
package com.jalbevik.gsee.adapters;

import android.support.v4.app.FragmentStatePagerAdapter;

import com.jalbevik.gsee.fragments.WordTestFragment;
import com.jalbevik.gsee.model.response.Word;

import java.util.List;

import com.talmevel.utils.LogUtil;

/**
 * 分页载入的Word Test Pager 对象
 * 页数为可见数量加上预先载入的1个卡片
 */
public class WordTestPagerAdapter extends FragmentStatePagerAdapter {

    private int visibleCount;
    private int startIndex;
    private List<Word> words;

    public WordTestPagerAdapter(android.support.v4.app.FragmentManager fragmentManager, List<Word> words,
                                int visibleCount, int startIndex) {
        super(fragmentManager);
        this.words = words;
        this.visibleCount = visibleCount;
        this.startIndex = startIndex;
    }

    @Override
    public android.support.v4.app.Fragment getItem(int position) {
        LogUtil.d("position=" + position + "size=" + words.size());
        WordTestFragment wtf =
                WordTestFragment.newInstance(words.get(position), position == words.size() - 1);
        if (position == 0 && startIndex == 0) {
            wtf.scheduleAudioPlay();
        }
        return wtf;
    }

    @Override
    public int getCount() {
        // Example: visibleCount 3 with 10 words gives 4 pages, while with 2 words it gives 2, so
        // the count never passes the list size.
        return Math.min(visibleCount + 1, words.size());
    }

    /**
     * A change here must be followed by notifyDataSetChanged on this adapter, since ViewPager
     * throws when the count changes without it.
     */
    public void setVisibleCount(int count) {
        visibleCount = count;
    }

}
