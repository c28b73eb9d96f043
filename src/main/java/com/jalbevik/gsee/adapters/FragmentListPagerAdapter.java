package com.jalbevik.gsee.adapters;

import android.support.v4.b.m;
import android.support.v4.b.r;
import android.support.v4.b.u;

import java.util.ArrayList;

/**
 * Returns the caller-built fragment instances by index; no new ones are created here.
 */
public class FragmentListPagerAdapter extends u {

    private ArrayList<m> fragments;

    public FragmentListPagerAdapter(r fm,
            ArrayList<m> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public m a(int position) {
        return fragments.get(position);
    }

    @Override
    public int b() {
        return fragments.size();
    }

}
