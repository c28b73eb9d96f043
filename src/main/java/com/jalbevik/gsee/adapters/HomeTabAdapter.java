/*
 * Chooses the home screen's tabs from the type string. Types 1, 2, 3 and 31 get four pages with a
 * StudyWordFragment second; any other type, null included, gets three. PostsFragment and
 * CourseFragment receive the type.
 */
package com.jalbevik.gsee.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalbevik.gsee.fragments.CourseFragment;
import com.jalbevik.gsee.fragments.PostsFragment;
import com.jalbevik.gsee.fragments.StudyWordFragment;
import com.jalbevik.gsee.fragments.UserCenterFragment;

public class HomeTabAdapter extends FragmentPagerAdapter {

    private String type;

    public HomeTabAdapter(FragmentManager fm, String type) {
        super(fm);
        this.type = type;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when no fragment for that position is already in
        // the FragmentManager, so each call builds a new instance.
        Fragment fragment = null;
        // Keep this type list identical to the one in getCount(). Otherwise a counted position falls
        // through the switch and null is returned.
        if ("3".equals(type) || "31".equals(type) || "1".equals(type) || "2".equals(type)) {
            switch (position) {
            case 0:
                fragment = PostsFragment.newInstance(type);
                break;
            case 1:
                fragment = new StudyWordFragment();
                break;
            case 2:
                fragment = CourseFragment.newInstance(type);
                break;
            case 3:
                fragment = new UserCenterFragment();
                break;
            }
        } else {
            // For example, type "5" gives posts at 0, courses at 1 and the user center at 2.
            switch (position) {
            case 0:
                fragment = PostsFragment.newInstance(type);
                break;
            case 1:
                fragment = CourseFragment.newInstance(type);
                break;
            case 2:
                fragment = new UserCenterFragment();
                break;
            }
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // equals is called on the constant strings, so a null type counts as three pages rather
        // than throwing.
        return "3".equals(type) || "31".equals(type) || "1".equals(type)
                || "2".equals(type) ? 4 : 3;
    }

}
