/*
 * Hosts a tab strip over a pager of five HistoryCourseListFragment pages, each created with type
 * "3" and its tab position as the course type. onCreateView binds the pager and strip, gives the
 * pager an adapter built on the child fragment manager so the pages belong to this fragment, and
 * then links the strip to the pager.
 */
package com.jalbevik.gsee.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalbevik.gsee.R;
import com.jalbevik.gsee.ui.PagerSlidingTabStrip;

public class GseeHistoryCourseFragment extends Fragment {

    @Bind(R.id.viewpager)
    ViewPager mViewPager;
    @Bind(R.id.tabs)
    PagerSlidingTabStrip tab;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_online_course, container, false);
        ButterKnife.bind(this, view);

        final MyPagerAdapter adapter = new MyPagerAdapter(getChildFragmentManager());

        // A limit of 6 covers more than the five pages, so every page stays alive while the user
        // swipes between tabs.
        mViewPager.setOffscreenPageLimit(6);
        mViewPager.setAdapter(adapter);
        tab.setViewPager(mViewPager);

        return view;
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        private final String[] TITLES = {"全部", "阅读", "词汇", "写作", "翻译"};


        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {
            // The position becomes the course type string, so tab 0 sends "0"; the titles use the
            // same index, so the order of TITLES decides each tab's course type.
            return HistoryCourseListFragment.newInstance("3", position + "");
        }

    }
}
