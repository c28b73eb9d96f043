/*
 * Teacher profile screen with a header over tabbed pages. onCreate sets the layout, hides the
 * action bar, binds the views and reads the teacher id, avatar and name from the intent. initViews
 * then fills the header and sets up the pager. A ScrollableLayout scrolls the header with a
 * parallax offset and must know which page's fragment currently scrolls. That container is set for
 * page 1 at start and updated on each page selection.
 */
package com.jalbevik.gsee.activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.adapters.TeacherPagerAdapter;
import com.jalbevik.gsee.ui.ScrollHelper;
import com.jalbevik.gsee.ui.ScrollableLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class TeacherInfoActivity extends ShareActivity{
    @Bind(R.id.question_type_layout) TabLayout mQuestionTypeLayout;
    @Bind(R.id.viewpager) ViewPager mViewpager;
    @Bind(R.id.scroll_layout) ScrollableLayout mScrollableLayout;
    @Bind(R.id.teacher_layout) RelativeLayout teacherLayout;
    @Bind(R.id.iv_teacher_avatar) CircleImageView ivTeacherAvatar;
    @Bind(R.id.teacher_name) TextView teacherNameInfo;
    private String teacherId;
    private String teacherAvatar;
    private String teacherName;
    private TeacherPagerAdapter pagerAdapter;

    /**
     * Bound to the layout's own back view, since the action bar holding the usual back button is
     * hidden in onCreate.
     */
    @OnClick(R.id.iv_back)
    @Override
    public void back() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_info1);
        getSupportActionBar().hide();
        // Binding needs the content view set above, and initViews relies on the bound views.
        ButterKnife.bind(this);
        mViewpager.requestDisallowInterceptTouchEvent(true);
        // Extras are read before initViews, which passes them to the header and the adapter.
        teacherId = getIntent().getStringExtra("teacherId");
        teacherAvatar = getIntent().getStringExtra("teacherAvatar");
        teacherName = getIntent().getStringExtra("teacherName");
        initViews();
    }

    private void initViews() {
        teacherNameInfo.setText(teacherName);
        ImageLoader.getInstance().displayImage(teacherAvatar,ivTeacherAvatar);
        pagerAdapter = new TeacherPagerAdapter(getSupportFragmentManager(),teacherId);
        mViewpager.setAdapter(pagerAdapter);
        // With a scroll offset of 200 px, the header is translated 100 px, so it lags behind the
        // content.
        mScrollableLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int y, int oldY) {
                // Parallax: the header moves at half the scroll speed
                TeacherInfoActivity.this.teacherLayout.setTranslationY((float)(y*0.5));
            }
        });
        // Set directly because the page change listener is only added further down, so selecting
        // page 1 below does not update it.
        mScrollableLayout.getHelper().setCurrentScrollableContainer((ScrollHelper.ScrollableContainer) pagerAdapter.getFragment(1));
        // A limit of 2 keeps up to two pages on each side of the current one attached instead of
        // destroying them.
        mViewpager.setOffscreenPageLimit(2);
        mViewpager.setCurrentItem(1);
        mQuestionTypeLayout.setTabsFromPagerAdapter(pagerAdapter);
        mQuestionTypeLayout.setupWithViewPager(mViewpager);
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }
            @Override
            public void onPageSelected(int i) {
                // Keeps the ScrollableLayout scrolling the fragment of the page now shown. The
                // cast requires each fragment from the adapter to implement ScrollableContainer.
                mScrollableLayout.getHelper().setCurrentScrollableContainer((ScrollHelper.ScrollableContainer) pagerAdapter.getFragment(i));
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }
}
