/*
 * Shows a teacher's profile in two tabs, info and posts, with titles fixed in a two-entry array.
 * Fragments are kept in a list so getFragment can return the instance the pager actually shows.
 */
package com.jalbevik.gsee.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.jalbevik.gsee.fragments.TeacherInfoFragment;
import com.jalbevik.gsee.fragments.TeacherPostListFragment;

import java.util.ArrayList;

public class TeacherPagerAdapter extends FragmentPagerAdapter {
    public static final String[] titles = new String[] { "\u7b80\u4ecb",
            "\u5e16\u5b50" };
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * Both pages are built up front for teacherId; instances the pager restores replace them.
     */
    public TeacherPagerAdapter(FragmentManager fm, String teacherId) {
        super(fm);
        fragments.add(TeacherInfoFragment.newInstance(teacherId));
        fragments.add(TeacherPostListFragment.newInstance(teacherId));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super returns the fragment already in the FragmentManager if one exists, for example
        // after a restore, or else the one from getItem. Storing it keeps getFragment pointing at
        // the attached instance.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.set(position, fragment);
        return fragment;
    }
    
    public Fragment getFragment(int position) {
        return fragments.get(position);
    }

}
