/*
 * Shows one NewWordFragment per title, passing the word at the same index. titles and words are
 * parallel lists, and the page count comes from titles, so words needs at least as many entries.
 */
package com.jalbevik.gsee.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalbevik.gsee.fragments.NewWordFragment;

import java.util.ArrayList;

public class NewWordPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<String> words;
    private ArrayList<String> titles;

    public NewWordPagerAdapter(FragmentManager fm, ArrayList<String> titles,
            ArrayList<String> words, String nousetype) {
        super(fm);
        this.titles = titles;
        this.words = words;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Fragment getItem(int position) {
        return NewWordFragment.newInstance(words.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every page as changed, so after notifyDataSetChanged the pager
        // removes and re-adds each page instead of keeping it in place.
        return POSITION_NONE;
    }

}
