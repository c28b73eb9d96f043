/*
 * Shows online course lists for one exam type as tabs over a ViewPager. newInstance stores the
 * type in the arguments and onCreate reads it back. onCreateView builds the tab titles, passes
 * them with the type to the pager adapter, then links the tab strip to the pager so tabs and pages
 * move together.
 */
package com.jalbevik.gsee.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalbevik.gsee.R;
import com.jalbevik.gsee.adapters.CourseListPagerAdapter;
import com.jalbevik.gsee.ui.PagerSlidingTabStrip;

import java.util.ArrayList;

/**
 * 网络课程
 */
public class OnlineCourseFragment extends Fragment {

    @Bind(R.id.viewpager)
    ViewPager mViewPager;
    @Bind(R.id.tabs)
    PagerSlidingTabStrip tab;
    CourseListPagerAdapter adapter;


    private String type;

    /**
     * Filled by initTitles, which clears it first so a recreated view does not repeat titles.
     */
    private ArrayList<String> titles = new ArrayList<>();

    public static OnlineCourseFragment newInstance(String type) {
        OnlineCourseFragment fragment = new OnlineCourseFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null if the fragment was not made through newInstance, so this line
        // would throw.
        type = getArguments().getString("type");


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_online_course, container, false);
        ButterKnife.bind(this, view);
        initTitles(type);
        adapter = new CourseListPagerAdapter(getChildFragmentManager(), titles, type);
        // Up to six pages on each side stay alive, and there are at most six tabs, so no page is
        // ever destroyed while swiping.
        mViewPager.setOffscreenPageLimit(6);
        mViewPager.setAdapter(adapter);
        tab.setTextColor(Color.parseColor("#000000"));
        tab.setViewPager(mViewPager);
        return view;
    }

    /**
     * Builds five titles for type "3" and six for any other type, including null.
     */
    private void initTitles(String type) {
        titles.clear();
        titles.add("全部");
        titles.add("阅读");
        titles.add("词汇");
        titles.add("写作");
        titles.add("翻译");
        if (!"3".equals(type))//类型3没有听力
            titles.add("听力");
    }
}
