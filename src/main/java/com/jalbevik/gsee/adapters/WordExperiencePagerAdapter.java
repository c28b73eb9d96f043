/*
 * Turns a list of words into pager pages, one WordExperienceFragment per word, each given the word
 * and its index; the page count is the list size, and the list is held by reference.
 */
package com.jalbevik.gsee.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalbevik.gsee.fragments.WordExperienceFragment;
import com.jalbevik.gsee.model.response.Word;

import java.util.ArrayList;

public class WordExperiencePagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Word> mVocLists;

    public WordExperiencePagerAdapter(FragmentManager fm, ArrayList<Word> vocLists) {
        super(fm);
        mVocLists = vocLists;
    }

    /**
     * FragmentPagerAdapter calls this only when it has no fragment for the position yet.
     */
    @Override
    public Fragment getItem(int position) {
        //试用部分
        WordExperienceFragment mWordExperienceFragment = WordExperienceFragment.newInstance(mVocLists.get(position),position);
        return mWordExperienceFragment;
    }

    @Override
    public int getCount() {
        return mVocLists.size();
    }
}
