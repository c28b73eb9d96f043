package com.jalbevik.gsee.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalbevik.gsee.fragments.CollectListFragment;

import java.util.ArrayList;

/**
 * Titles and ids are parallel lists indexed by page. The page count comes from titles alone, so
 * ids must hold at least as many entries.
 */
public class CollectPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<String> ids;
    private ArrayList<String> titles;
    private String type;

    public CollectPagerAdapter(FragmentManager fm, ArrayList<String> titles,
            ArrayList<String> ids, String type) {
        super(fm);
        this.titles = titles;
        this.ids = ids;
        this.type = type;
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
        return CollectListFragment.newInstance(ids.get(position), type);
    }

}
