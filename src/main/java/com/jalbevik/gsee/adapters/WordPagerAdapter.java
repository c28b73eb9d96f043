/*
 * Shows one fragment per word in the shared word list, creating it from the list entry each time
 * the pager asks. startIndex only decides whether the first page starts its audio.
 */
package com.jalbevik.gsee.adapters;

import android.support.v4.app.FragmentStatePagerAdapter;

import com.jalbevik.gsee.fragments.WordFragment;
import com.jalbevik.gsee.model.response.Word;

import java.util.List;

public class WordPagerAdapter extends FragmentStatePagerAdapter {

    private List<Word> words;
    private int startIndex;

    public WordPagerAdapter(android.support.v4.app.FragmentManager fm, List<Word> words, int startIndex) {
        super(fm);
        this.words = words;
        this.startIndex = startIndex;
    }

    @Override
    public int getItemPosition(Object object) {
        // position unknown, so every page is recreated
        return POSITION_NONE;
    }

    @Override
    public android.support.v4.app.Fragment getItem(int position) {
        return getWordFragment(position);
    }

    @Override
    public int getCount() {
        // The list must be non-null, and the page count follows its current size.
        return words.size();
    }

    public WordFragment getWordFragment(int position) {
        WordFragment wf =  WordFragment.newInstance(words.get(position));
        // Audio is scheduled only for page 0 and only when startIndex is 0. Opening at index 3,
        // for example, plays nothing on page 0.
        if (position == 0 && startIndex == 0) {
            wf.playAudioDelayed();
        }
        return wf;
    }
}
