/*
 * Backs an advertisement pager. Each page is the ImgFragment that ImgFragment.getInstance returns
 * for the Advertise at that index. The page count follows the list given to the constructor, which
 * is stored by reference.
 */
package com.jalbevik.gsee.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalbevik.gsee.fragments.ImgFragment;
import com.jalbevik.gsee.model.response.Advertise;

import java.util.ArrayList;

public class IndexPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Advertise> adList;

    public IndexPagerAdapter(FragmentManager fm, ArrayList<Advertise> adlist) {
        super(fm);
        adList = adlist;
    }

    @Override
    public Fragment getItem(int i) {
        return ImgFragment.getInstance(adList.get(i));
    }


    @Override
    public int getCount() {
        return adList.size();
    }
}
