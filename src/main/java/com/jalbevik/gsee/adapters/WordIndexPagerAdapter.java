/*
 * Gives a pager two word-index pages: page 0 is built with "ALL" and page 1 with "ERROR". Each
 * request creates a new fragment.
 */
package com.jalbevik.gsee.adapters;

import android.support.v4.app.FragmentStatePagerAdapter;

import com.jalbevik.gsee.fragments.WordIndexFragment;

public class WordIndexPagerAdapter extends FragmentStatePagerAdapter {

    private int pageIndex;

    public WordIndexPagerAdapter(android.support.v4.app.FragmentManager fm) {
        super(fm);
        this.pageIndex = pageIndex;
    }

    @Override
    public android.support.v4.app.Fragment getItem(int position) {
        return getIndexFragment(position);
    }

    @Override
    public int getCount() {
        return 2;
    }

    public WordIndexFragment getIndexFragment(int position) {
        // Any position other than 0 gets the "ERROR" fragment.
        return position == 0
                ? WordIndexFragment.newInstance("ALL") :
                WordIndexFragment.newInstance("ERROR");
    }

}
