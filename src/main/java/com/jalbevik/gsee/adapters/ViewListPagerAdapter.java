package com.jalbevik.gsee.adapters;

import android.support.v4.view.ViewPager;
import android.support.v4.view.ad;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager over a list of views built by the caller. A null list gives zero pages.
 */
public class ViewListPagerAdapter extends ad {
    private List<View> views;

    public ViewListPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int b() {
        return views != null ? views.size() : 0;
    }

    /**
     * The view itself is returned as the page key, so the two-argument a matches pages by
     * identity.
     */
    @Override
    public Object a(View view, int position) {
        ((ViewPager) view).addView(views.get(position), 0);
        return views.get(position);
    }

    @Override
    public boolean a(View view, Object object) {
        return view == object;
    }

    @Override
    public void a(View container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position));
    }

    @Override
    public int a(Object object) {
        return super.a(object);
    }

    @Override
    public void b(ViewGroup container) {
        super.b(container);
    }
}
