/*
 * Practice list fragment that only adds a factory storing the given type in its arguments.
 */
package com.jalbevik.gsee.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 练习：题库目录列表，与 PractiseListFragment 相同
 */
public class PracticeFragment extends PractiseListFragment {

    /**
     * Returns the base Fragment type, so callers that need PracticeFragment must cast.
     */
    public static Fragment newInstance(String type) {
        PracticeFragment fragment = new PracticeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }
}
