/*
 * Shows the user's orders in three tabs: all, paid and unpaid. initTabs fills titles and
 * statusCodes as parallel lists for SubjectPagerAdapter, and the tab strip is attached to the
 * pager. Connectivity events arriving on eventBus toggle an offline banner. The activity listens
 * on eventBus only between onResume and onPause.
 */
package com.jalbevik.gsee.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.adapters.SubjectPagerAdapter;
import com.jalbevik.gsee.ui.PagerSlidingTabStrip;

import java.util.ArrayList;

public class OrderListActivity extends ShareActivity {

    @Bind(R.id.viewpager)
    ViewPager mViewPager;
    @Bind(R.id.tabs)
    PagerSlidingTabStrip tab;
    private ArrayList<String> titles = new ArrayList<>();
    /**
     * statusCodes[i] filters the orders shown under titles[i]: "0,1" for all, "1" for paid and "0"
     * for unpaid.
     */
    private ArrayList<String> statusCodes = new ArrayList<>();
    SubjectPagerAdapter pagerAdapter;
    @Bind(R.id.no_network)
    RelativeLayout noNetworkLayout;

    private void initTabs() {
        titles.clear();
        titles.add("全部");
        titles.add("已支付");
        titles.add("未支付");
        statusCodes.add("0,1");
        statusCodes.add("1");
        statusCodes.add("0");
    }
    @Subscribe
    public void onConnectivityChanged(com.github.pwittchen.networkevents.library.event.ConnectivityChanged ev) {
        if (ev.getConnectivityStatus() == com.github.pwittchen.networkevents.library.ConnectivityStatus.OFFLINE) {
            noNetworkLayout.setVisibility(View.VISIBLE);
        } else {
            noNetworkLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        ButterKnife.bind(this);
        setLeftTitle("我的订单");
        showBackButton();
        initTabs();
        // The banner starts hidden, and only an OFFLINE event shows it.
        noNetworkLayout.setVisibility(View.GONE);
        // A limit of 3 keeps up to three pages on each side of the current one alive, so with
        // three tabs every page fragment stays created while switching.
        mViewPager.setOffscreenPageLimit(3);
        pagerAdapter = new SubjectPagerAdapter(getSupportFragmentManager(), titles, statusCodes);
        mViewPager.setAdapter(pagerAdapter);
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
        // Matches the register in onResume, so each visible period holds exactly one registration.
        eventBus.unregister(this);
    }
}
