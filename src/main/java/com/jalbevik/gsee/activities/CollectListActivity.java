/*
 * Shows the user's saved items as tabbed pages, plus a banner while the device is offline.
 * onCreate binds the views and builds the parallel tabTitles and tabTypes lists from the user's
 * exam type. It hands both lists to CollectPagerAdapter and connects the tab strip to the pager.
 * Connectivity events from the event bus toggle the banner, and they only arrive while the
 * activity is registered, between onResume and onPause.
 */
package com.jalbevik.gsee.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.adapters.CollectPagerAdapter;
import com.jalbevik.gsee.ui.NoScrollViewPager;
import com.jalbevik.gsee.ui.PagerSlidingTabStrip;

import java.util.ArrayList;

/**
 * 收藏
 */
public class CollectListActivity extends ShareActivity {

    @Bind(R.id.tabs) PagerSlidingTabStrip tab;
    @Bind(R.id.viewpager) NoScrollViewPager mViewPager;
    @Bind(R.id.no_network) RelativeLayout noNetworkLayout;

    /**
     * tabTitles and tabTypes are paired by position, so title i goes with type string i. Both must
     * have the same length: three entries for the listed exam types and one otherwise.
     */
    private ArrayList<String> tabTitles = new ArrayList<>();
    private ArrayList<String> tabTypes = new ArrayList<>();
    CollectPagerAdapter pagerAdapter;

    @Subscribe
    public void onConnectivityChanged(com.github.pwittchen.networkevents.library.event.ConnectivityChanged event) {
        if (event.getConnectivityStatus() == com.github.pwittchen.networkevents.library.ConnectivityStatus.OFFLINE) {
            noNetworkLayout.setVisibility(View.VISIBLE);
        } else {
            noNetworkLayout.setVisibility(View.GONE);
        }
    }

    private void initTabs() {
        // exam types 1, 2, 3 and 31 get the extra sentence and past-paper tabs
        if ("1".equals(getCurrentUser().getExamType()) || "2".equals(getCurrentUser().getExamType())
                || "3".equals(getCurrentUser().getExamType()) || "31".equals(getCurrentUser().getExamType())) {
            tabTitles.clear();
            tabTitles.add("全部");
            tabTitles.add("句子");
            tabTitles.add("真题");
            tabTypes.add("1,2");
            tabTypes.add("1");
            tabTypes.add("2");
        } else {
            tabTitles.clear();
            tabTitles.add("全部");
            tabTypes.add("4");
            tab.setVisibility(View.GONE);

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_list);
        ButterKnife.bind(this);
        setLeftTitle("我的收藏");
        showBackButton();
        // The banner starts hidden; only a later OFFLINE event shows it.
        noNetworkLayout.setVisibility(View.GONE);
        // initTabs must run before the adapter is built, because the adapter receives the two
        // lists it fills.
        initTabs();
        // There are at most three tabs, so an offscreen limit of 3 keeps every page's fragment
        // alive while switching between them.
        mViewPager.setOffscreenPageLimit(3);
        pagerAdapter = new CollectPagerAdapter(getSupportFragmentManager(), tabTitles, tabTypes,
                getCurrentUser().getExamType());
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setNoScroll(true);
        tab.setTextColor(Color.parseColor("#000000"));
        tab.setViewPager(mViewPager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The connectivity events reach onConnectivityChanged while the screen is shown.
        eventBus.register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Otto throws if an object is unregistered without an earlier register, so this call must
        // stay paired with the register in onResume.
        eventBus.unregister(this);
    }
}
