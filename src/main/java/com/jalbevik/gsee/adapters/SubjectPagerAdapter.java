/*
 * Shows one OrderListFragment per subject tab, with titles and subjectIds as parallel lists
 * indexed by page. The count comes from titles alone, so subjectIds must hold at least as many
 * entries or getItem throws IndexOutOfBoundsException.
 */
package com.jalbevik.gsee.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalbevik.gsee.fragments.OrderListFragment;

import java.util.ArrayList;

public class SubjectPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<String> titles;
    private ArrayList<String> subjectIds;

    public SubjectPagerAdapter(FragmentManager fm, ArrayList<String> titles,
            ArrayList<String> subjectIds) {
        super(fm);
        this.titles = titles;
        this.subjectIds = subjectIds;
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
        // For example, the page titled titles.get(2) opens the orders for subjectIds.get(2).
        return OrderListFragment.newInstance(subjectIds.get(position));
    }

}
