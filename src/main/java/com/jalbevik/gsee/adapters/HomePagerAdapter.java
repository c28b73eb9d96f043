/*
 * Supplies the home screen's pages: position 0 is the online course page, 1 the word study page
 * and 2 the practice page. The type string is passed to the first and third. The page count comes
 * from the caller.
 */
package com.jalbevik.gsee.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalbevik.gsee.fragments.OnlineCourseFragment;
import com.jalbevik.gsee.fragments.PracticeFragment;
import com.jalbevik.gsee.fragments.StudyWordFragment;

public class HomePagerAdapter extends FragmentPagerAdapter {

    private String type;
    /**
     * Returned by getCount as given. getItem builds fragments only for positions 0 to 2.
     */
    private int pageCount;

    public HomePagerAdapter(FragmentManager fm, String type,int pageCount) {
        super(fm);
        this.type = type;
        this.pageCount = pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = OnlineCourseFragment.newInstance(type);
                break;
            case 1:
                fragment = new StudyWordFragment();
                break;
            case 2:
                fragment = PracticeFragment.newInstance(type);
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return pageCount;
    }
}
