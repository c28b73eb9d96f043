/*
 * Shows a two-page pager, with page 0 for the normal mode and page 1 for the wrong-answer mode,
 * and keeps a segmented pair of radio buttons in step with it both ways. The back icon and the
 * back key both return to the word test in the mode of the page on screen, then finish this
 * screen.
 */
package com.jalbevik.gsee.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalbevik.gsee.R;
import com.jalbevik.gsee.adapters.WordIndexPagerAdapter;

import info.hoang8f.android.segmented.SegmentedGroup;

public class WordTestIndexActivity extends ShareActivity {

    @Bind(R.id.viewpager)
    ViewPager mViewPager;
    @Bind(R.id.button1)
    RadioButton mButton1;
    @Bind(R.id.button2)
    RadioButton mButton2;
    @Bind(R.id.segmented)
    SegmentedGroup mSegmented;
    private boolean isError;

    @Override
    @OnClick(R.id.iv_back)
    public void back() {
        Intent intent = new Intent(this, WordTestActivity.class);
        intent.putExtra("isError", mViewPager.getCurrentItem() == 1);
        startActivity(intent);
        finish();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_test_index);
        ButterKnife.bind(this);
        getSupportActionBar().hide();
        isError = getIntent().getBooleanExtra("isError", false);
        WordIndexPagerAdapter adapter = new WordIndexPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        // The starting page and button are set before either listener is attached, so this setup
        // triggers neither.
        if (isError) {
            mViewPager.setCurrentItem(1);
            mButton2.setChecked(true);
        }
        mSegmented.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.button1:
                        mViewPager.setCurrentItem(0, true);
                        break;
                    case R.id.button2:
                        mViewPager.setCurrentItem(1, true);
                        break;
                }
            }
        });
        // Checking a button from here fires the checked-change listener, which asks for the page
        // already shown. ViewPager ignores that request, so the two listeners do not loop.
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                switch (position) {
                    case 0:
                        mButton1.setChecked(true);
                        break;
                    case 1:
                        mButton2.setChecked(true);
                        break;
                }
            }
        });
    }

    /**
     * Every key returns false without reaching the superclass handler; the back key goes to back()
     * first.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        }
        return false;
    }
}
