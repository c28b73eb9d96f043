package com.jalbevik.gsee.adapters;

import android.support.v4.b.w;

import com.jalbevik.gsee.fragments.WordIndexFragment;

/**
 * Always two pages: position 0 gets a fragment for "ALL", and every other position gets one for
 * "ERROR".
 */
public class WordIndexPagerAdapter extends w {

    private int pageIndex;

    public WordIndexPagerAdapter(android.support.v4.b.r fm) {
        super(fm);
        this.pageIndex = pageIndex;
    }

    @Override
    public android.support.v4.b.m a(int position) {
        return getIndexFragment(position);
    }

    @Override
    public int b() {
        return 2;
    }

    public WordIndexFragment getIndexFragment(int position) {
        return position == 0
                ? WordIndexFragment.newInstance("ALL") :
                WordIndexFragment.newInstance("ERROR");
    }

}
