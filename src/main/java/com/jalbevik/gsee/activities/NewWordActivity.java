/*
 * Shows the vocabulary notebook as three tabs over a pager. initTabs fills two parallel lists,
 * titles and tabTypes, whose entries at the same index describe one tab. Both lists go to
 * NewWordPagerAdapter together with the user's exam type, and the tab strip is attached to the
 * pager. A non-empty "flag" extra selects a starting page.
 */
package com.jalbevik.gsee.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalbevik.gsee.R;
import com.jalbevik.gsee.adapters.NewWordPagerAdapter;
import com.jalbevik.gsee.ui.NoScrollViewPager;
import com.jalbevik.gsee.ui.PagerSlidingTabStrip;

import java.util.ArrayList;

public class NewWordActivity extends ShareActivity implements View.OnTouchListener{


    @Bind(R.id.tabs)
    PagerSlidingTabStrip pagerSlidingTabStrip;
    @Bind(R.id.viewpager)
    NoScrollViewPager viewPager;
    /**
     * titles and tabTypes are read index by index, so they must stay the same length and in the
     * same order.
     */
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<String> tabTypes = new ArrayList<>();
    private NewWordPagerAdapter pagerAdapter;
    private String flag;
    private void initTabs() {
        titles.clear();
        titles.add("全部");
        titles.add("生词");
        titles.add("易错词");
        // The all-words tab uses "1,2", which combines the codes of the other two tabs, "1" and
        // "2".
        tabTypes.add("1,2");
        tabTypes.add("1");
        tabTypes.add("2");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_word);
        ButterKnife.bind(this);
        setLeftTitle("生词本");
        flag = this.getIntent().getStringExtra("flag");
        showBackButton();
        initTabs();

        pagerAdapter = new NewWordPagerAdapter(getSupportFragmentManager(),titles,tabTypes, getCurrentUser().getExamType());
        viewPager.setAdapter(pagerAdapter);
        pagerSlidingTabStrip.setTextColor(Color.parseColor("#727272"));
        // The pager is given its adapter first, so the strip has pages to build its tabs from when
        // it is attached.
        pagerSlidingTabStrip.setViewPager(viewPager);
        viewPager.setNoScroll(true);
        if(!TextUtils.isEmpty(flag)){
            viewPager.setCurrentItem(3);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
