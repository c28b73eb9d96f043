/*
 * Feeds a three-page guide pager. Indexes 0 and 1 get a GuideFragment showing the drawable at that
 * index, while index 2 gets GuideFragment1, so the third drawable only counts toward getCount.
 */
package com.jalbevik.gsee.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalbevik.gsee.R;
import com.jalbevik.gsee.fragments.GuideFragment;
import com.jalbevik.gsee.fragments.GuideFragment1;

public class GuidePagerAdapter extends FragmentPagerAdapter {
    int[] images = new int[]{
            R.drawable.guide01,
            R.drawable.guide02,
            R.drawable.guide03};

    public GuidePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        return i==2?GuideFragment1.newInstance():GuideFragment.newInstance(images[i]);
    }


    @Override
    public int getCount() {
        return images.length;
    }
}
