package com.jalbevik.gsee.adapters;

import android.support.v4.b.m;
import android.support.v4.b.r;
import android.support.v4.b.u;

import com.jalbevik.gsee.fragments.OrderListFragment;

import java.util.ArrayList;

/**
 * Titles and subjectIds are parallel lists indexed by page. The count follows titles, so
 * subjectIds must be at least as long.
 */
public class SubjectPagerAdapter extends u {
    private ArrayList<String> titles;
    private ArrayList<String> subjectIds;

    public SubjectPagerAdapter(r fm, ArrayList<String> titles,
            ArrayList<String> subjectIds) {
        super(fm);
        this.titles = titles;
        this.subjectIds = subjectIds;
    }

    @Override
    public CharSequence c(int position) {
        return titles.get(position);
    }

    @Override
    public int b() {
        return titles.size();
    }

    @Override
    public m a(int position) {
        return OrderListFragment.newInstance(subjectIds.get(position));
    }

}
