package com.jalbevik.gsee.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalbevik.gsee.fragments.CollectListFragment;

import java.util.ArrayList;

/**
 * Titles and types are parallel lists indexed by page. The page count comes from titles alone, so
 * types must hold at least as many entries.
 */
public class CollectPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<String> types;
    private ArrayList<String> titles;
    private String examLevel;

    public CollectPagerAdapter(FragmentManager fm, ArrayList<String> titles,
            ArrayList<String> types, String examLevel) {
        super(fm);
        this.titles = titles;
        this.types = types;
        this.examLevel = examLevel;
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
        return CollectListFragment.newInstance(types.get(position), examLevel);
    }

}
