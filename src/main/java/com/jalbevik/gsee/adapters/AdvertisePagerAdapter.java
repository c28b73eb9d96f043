/*
 * Shows advertisements in a pager. Each page is an ImgFragment built from the Advertises entry at
 * the same index, and the page count is the list's size. The list is kept by reference, so a null
 * list fails in getCount.
 */
package com.jalbevik.gsee.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalbevik.gsee.fragments.ImgFragment;
import com.jalbevik.gsee.model.response.Advertises;

import java.util.List;

public class AdvertisePagerAdapter extends FragmentPagerAdapter {
    private List<Advertises> advertises;

    public AdvertisePagerAdapter(FragmentManager fm, List<Advertises> advertises) {
        super(fm);
        this.advertises = advertises;
    }

    @Override
    public Fragment getItem(int position) {
        return ImgFragment.newInstance(advertises.get(position));
    }

    @Override
    public int getCount() {
        return advertises.size();
    }

}
