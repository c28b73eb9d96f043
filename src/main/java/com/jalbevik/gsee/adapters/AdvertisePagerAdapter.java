package com.jalbevik.gsee.adapters;

import android.support.v4.b.m;
import android.support.v4.b.r;
import android.support.v4.b.u;

import com.jalbevik.gsee.fragments.ImgFragment;
import com.jalbevik.gsee.model.response.Advertises;

import java.util.List;

/**
 * One ImgFragment per advertisement. The list is held by reference, so the page count follows
 * changes the caller makes to it.
 */
public class AdvertisePagerAdapter extends u {
    private List<Advertises> advertises;

    public AdvertisePagerAdapter(r fm, List<Advertises> advertises) {
        super(fm);
        this.advertises = advertises;
    }

    @Override
    public m a(int position) {
        m fragment;
        fragment = ImgFragment.newInstance(advertises.get(position));
        return fragment;
    }

    @Override
    public int b() {
        return advertises.size();
    }

}
