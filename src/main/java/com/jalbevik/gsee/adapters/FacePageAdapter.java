package com.jalbevik.gsee.adapters;

import android.view.View;

import com.jalbevik.gsee.ui.JazzyViewPager;

import java.util.List;

/**
 * Pager over the face grids. Each page is also registered with the JazzyViewPager so that its
 * transition effects can find the page views.
 */
public class FacePageAdapter extends ViewListPagerAdapter {
    private JazzyViewPager viewPager;

    public FacePageAdapter(List<View> views, JazzyViewPager viewPager) {
        super(views);
        this.viewPager = viewPager;
    }

    @Override
    public Object instantiateItem(View view, int position) {
        Object page = super.instantiateItem(view, position);
        viewPager.setObjectForPosition(page, position);
        return page;
    }
}
