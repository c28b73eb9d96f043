package com.jalbevik.gsee.adapters;

import android.support.v4.b.m;
import android.support.v4.b.r;
import android.support.v4.b.u;

import com.jalbevik.gsee.fragments.CollectListFragment;

import java.util.ArrayList;

/**
 * Titles and ids are parallel lists indexed by page. The page count comes from titles alone, so
 * ids must hold at least as many entries.
 */
public class CollectPagerAdapter extends u {
    private ArrayList<String> ids;
    private ArrayList<String> titles;
    private String type;

    public CollectPagerAdapter(r fm, ArrayList<String> titles,
            ArrayList<String> ids, String type) {
        super(fm);
        this.titles = titles;
        this.ids = ids;
        this.type = type;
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
        return CollectListFragment.newInstance(ids.get(position), type);
    }

}
