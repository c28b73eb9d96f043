package com.jalbevik.gsee.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalbevik.gsee.fragments.HistoryCourseListFragment;

import java.util.ArrayList;

/**
 * One course list per title for the given exam type. The tab position is sent as the part type,
 * so the titles must keep their order.
 */
public class CourseListPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<String> titles;
    private String type;

    public CourseListPagerAdapter(FragmentManager fm, ArrayList<String> titles, String type) {
        super(fm);
        this.titles = titles;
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
        return HistoryCourseListFragment.newInstance(type, position + "");
    }
}
