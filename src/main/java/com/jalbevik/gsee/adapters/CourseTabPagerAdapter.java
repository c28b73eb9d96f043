package com.jalbevik.gsee.adapters;

import android.support.v4.b.m;
import android.support.v4.b.r;
import android.support.v4.b.u;

import com.jalbevik.gsee.fragments.TencentCourseIntroFragment;

import java.util.ArrayList;
import java.util.List;

public class CourseTabPagerAdapter extends u {
    public static final String[] titles = new String[] { "\u8bfe\u7a0b\u4ecb\u7ecd",
            "\u8bfe\u7a0b\u8868", "\u4e0a\u8bfe\u987b\u77e5" };
    private List<m> fragments = new ArrayList<m>();

    public CourseTabPagerAdapter(r fm, ArrayList<String> intros) {
        super(fm);
        for(String url : intros) {
            fragments.add(TencentCourseIntroFragment.newInstance(url));
        }

    }

    @Override
    public CharSequence c(int position) {
        return titles[position];
    }

    @Override
    public int b() {
        // The page count comes from the three titles, not from intros. intros must hold at least
        // three URLs, or a throws IndexOutOfBoundsException. Any extra URLs are built into
        // fragments but never shown.
        return titles.length;
    }

    @Override
    public m a(int position) {
        return fragments.get(position);
    }

}
