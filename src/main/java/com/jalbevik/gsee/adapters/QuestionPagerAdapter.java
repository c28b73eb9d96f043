/*
 * Pages through a practice's questions. The list only sets the page count: each SelectItemFragment
 * gets the practice id, its page index and the course id rather than the Question itself, so it
 * must look the question up by index.
 */
package com.jalbevik.gsee.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalbevik.gsee.fragments.SelectItemFragment;
import com.jalbevik.gsee.model.response.Question;

import java.util.ArrayList;

public class QuestionPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Question> questions;
    private String practiceId;
    private String courseId;

    public QuestionPagerAdapter(FragmentManager fm,
            ArrayList<Question> questions, String practiceId, String courseId) {
        super(fm);
        this.questions = questions;
        this.practiceId = practiceId;
        this.courseId = courseId;
    }

    @Override
    public Fragment getItem(int position) {
        return SelectItemFragment.newInstance(practiceId, position, courseId);
    }

    @Override
    public int getCount() {
        return questions.size();
    }

}
