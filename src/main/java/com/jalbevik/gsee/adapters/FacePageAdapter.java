package com.jalbevik.gsee.adapters;

import android.view.View;

import com.jalbevik.gsee.ui.JazzyViewPager;

import java.util.List;

/**
 * Pager over the face grids. The JazzyViewPager animates the page views themselves, so it needs
 * nothing more from this adapter than ViewListPagerAdapter gives.
 */
public class FacePageAdapter extends ViewListPagerAdapter {

    public FacePageAdapter(List<View> views, JazzyViewPager viewPager) {
        super(views);
    }
}
