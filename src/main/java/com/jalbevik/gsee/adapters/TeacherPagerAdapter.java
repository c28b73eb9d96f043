package com.jalbevik.gsee.adapters;

import android.support.v4.b.m;
import android.support.v4.b.r;
import android.support.v4.b.u;

import com.jalbevik.gsee.fragments.TeacherInfoFragment;
import com.jalbevik.gsee.fragments.TeacherPostListFragment;

import java.util.ArrayList;

public class TeacherPagerAdapter extends u {
    /**
     * Order must match the fragments added in the constructor, and the length sets the page count.
     */
    public static final String[] titles = new String[] { "\u7b80\u4ecb",
            "\u5e16\u5b50" };
    private ArrayList<m> fragments = new ArrayList<m>();

    /**
     * Both pages are built up front for teacherId, so the same instances are reused.
     */
    public TeacherPagerAdapter(r fm, String teacherId) {
        super(fm);
        fragments.add(TeacherInfoFragment.newInstance(teacherId));
        fragments.add(TeacherPostListFragment.newInstance(teacherId));
    }

    @Override
    public CharSequence c(int position) {
        return titles[position];
    }

    @Override
    public int b() {
        return titles.length;
    }

    @Override
    public m a(int position) {
        return fragments.get(position);
    }
    
    /**
     * Returns the same instance the pager shows at that position.
     */
    public m getFragment(int position) {
        return fragments.get(position);
    }

}
