/*
 * Builds one page per practice. A practiceType of "1" gives a PracticeItemFragment and any other
 * value gives a ListenAndReadFragment; each gets the course id and the practice's id. practiceType
 * must not be null, since equals is called on it.
 */
package com.jalbevik.gsee.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalbevik.gsee.fragments.ListenAndReadFragment;
import com.jalbevik.gsee.fragments.PracticeItemFragment;
import com.jalbevik.gsee.model.response.Practice;

import java.util.ArrayList;

public class PracticePagerAdapter extends FragmentPagerAdapter {

    ArrayList<Practice> practices;
    private String practiceType;
    private String courseId;

    public PracticePagerAdapter(FragmentManager fm, ArrayList<Practice> practices,
            String practiceType, String courseId) {
        super(fm);
        this.practices = practices;
        this.practiceType = practiceType;
        this.courseId = courseId;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        // The choice is made for each page, but practiceType is fixed at construction, so every
        // page uses the same kind of fragment.
        if (practiceType.equals("1")) {
            fragment = PracticeItemFragment.newInstance(courseId, practices
                    .get(position).getPracticeId());
        } else {
            fragment = ListenAndReadFragment.newInstance(courseId, practices
                    .get(position).getPracticeId());
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return practices.size();
    }

}
