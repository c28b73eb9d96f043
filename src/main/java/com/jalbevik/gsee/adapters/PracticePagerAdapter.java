package com.jalbevik.gsee.adapters;

import android.support.v4.b.m;
import android.support.v4.b.r;
import android.support.v4.b.u;

import com.jalbevik.gsee.fragments.ListenAndReadFragment;
import com.jalbevik.gsee.fragments.PracticeItemFragment;
import com.jalbevik.gsee.model.response.Practice;

import java.util.ArrayList;

public class PracticePagerAdapter extends u {

    ArrayList<Practice> practices;
    private String practiceType;
    private String courseId;

    public PracticePagerAdapter(r fm, ArrayList<Practice> practices,
            String practiceType, String courseId) {
        super(fm);
        this.practices = practices;
        this.practiceType = practiceType;
        this.courseId = courseId;
    }

    @Override
    public m a(int position) {
        m fragment;
        // practiceType "1" selects PracticeItemFragment, and any other value selects
        // ListenAndReadFragment. Both get the course id and this page's practice id. A null
        // practiceType throws NullPointerException.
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
    public int b() {
        return practices.size();
    }

}
