package com.jalbevik.gsee.adapters;

import android.support.v4.b.m;
import android.support.v4.b.r;
import android.support.v4.b.u;

import com.jalbevik.gsee.fragments.NewWordFragment;

import java.util.ArrayList;

/**
 * Titles and words are parallel lists. The page count follows titles, so words must be at least as
 * long.
 */
public class NewWordPagerAdapter extends u {

    private ArrayList<String> words;
    private ArrayList<String> titles;

    /**
     * The last argument is never read.
     */
    public NewWordPagerAdapter(r fm, ArrayList<String> titles,
            ArrayList<String> words, String nousetype) {
        super(fm);
        this.titles = titles;
        this.words = words;
    }

    @Override
    public CharSequence c(int position) {
        return titles.get(position);
    }

    @Override
    public int b() {
        return titles.size();
    }

    @Override
    public m a(int position) {
        return NewWordFragment.newInstance(words.get(position));
    }

    @Override
    public int a(Object object) {
        return -2;
    }

}
