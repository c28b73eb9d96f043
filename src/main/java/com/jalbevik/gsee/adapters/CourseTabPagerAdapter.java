package com.jalbevik.gsee.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.jalbevik.gsee.fragments.TencentCourseIntroFragment;

import java.util.ArrayList;
import java.util.List;

public class CourseTabPagerAdapter extends FragmentPagerAdapter {
    public static final String[] titles = new String[] { "\u8bfe\u7a0b\u4ecb\u7ecd",
            "\u8bfe\u7a0b\u8868", "\u4e0a\u8bfe\u987b\u77e5" };
    private List<Fragment> fragments = new ArrayList<Fragment>();

    public CourseTabPagerAdapter(FragmentManager fm, ArrayList<String> intros) {
        super(fm);
        for(String url : intros) {
            fragments.add(TencentCourseIntroFragment.newInstance(url));
        }

    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getCount() {
        // The page count comes from the three titles, not from intros. intros must hold at least
        // three URLs, or getItem throws IndexOutOfBoundsException. Any extra URLs are built into
        // fragments but never shown.
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.set(position, fragment);
        return fragment;
    }

}
