package com.jalbevik.gsee.adapters;

import android.support.v4.b.m;
import android.support.v4.b.r;
import android.support.v4.b.u;

import com.jalbevik.gsee.fragments.SelectItemFragment;
import com.jalbevik.gsee.model.response.Question;

import java.util.ArrayList;

public class QuestionPagerAdapter extends u {

    private ArrayList<Question> questions;
    private String type;
    private String courseId;

    public QuestionPagerAdapter(r fm,
            ArrayList<Question> questions, String type, String courseId) {
        super(fm);
        this.questions = questions;
        this.type = type;
        this.courseId = courseId;
    }

    @Override
    public m a(int position) {
        // The fragment gets the page index rather than the question, so questions here only sets
        // the page count.
        return SelectItemFragment.newInstance(type, position, courseId);
    }

    @Override
    public int b() {
        return questions.size();
    }

}
