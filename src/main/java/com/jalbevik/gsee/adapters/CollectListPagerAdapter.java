/*
 * Supplies a ViewPager with one CollectListFragment per page, built from the type at that index
 * plus the shared exam level and titled by the matching entry in the titles list. The page count
 * comes from the titles list, so types must hold at least as many entries.
 */
package com.jalbevik.gsee.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalbevik.gsee.fragments.CollectListFragment;

import java.util.ArrayList;

public class CollectListPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<String> mTitles;
    private ArrayList<String> types;
    private String examLevel;

    public CollectListPagerAdapter(FragmentManager fm, ArrayList<String> titles, ArrayList<String> types, String level) {
        super(fm);
        this.mTitles = titles;
        this.types = types;
        examLevel = level;
    }

    @Override
    public int getCount() {
        return mTitles.size();
    }

    @Override
    public Fragment getItem(int i) {
        return CollectListFragment.newInstance(types.get(i), examLevel);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
