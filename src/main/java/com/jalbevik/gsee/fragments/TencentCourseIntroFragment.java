/*
 * Shows a vertical list of course-intro images. newInstance stores one string argument, onCreate
 * splits it into an array of image URLs, and onCreateView builds the RecyclerView with a
 * TencentCourseIntroAdapter over that array. Through ListProvider the list is offered as the
 * scrollable view until the view is destroyed.
 */
package com.jalbevik.gsee.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalbevik.gsee.R;
import com.jalbevik.gsee.adapters.TencentCourseIntroAdapter;
import com.jalbevik.gsee.ui.scroll.ListProvider;

/**
 * 腾讯课程简介
 */
public class TencentCourseIntroFragment extends Fragment implements ListProvider {
    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerview;

    private String imageUrl;
    private String[] imageUrls;
    private TencentCourseIntroAdapter adapter;
    private Activity activity;

    /**
     * The string is kept in the arguments under the key imageUrl, so onCreate can read it back,
     * including after the fragment is recreated.
     */
    public static TencentCourseIntroFragment newInstance(String imageUrl) {
        Bundle args = new Bundle();
        args.putString("imageUrl", imageUrl);
        TencentCourseIntroFragment introFragment = new TencentCourseIntroFragment();
        introFragment.setArguments(args);
        return introFragment;
    }

    @Override
    public View getScrollableView() {
        // Returns null after onDestroyView, because ButterKnife.unbind clears the field.
        return mRecyclerview;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The string needs at least two characters. For example, "[a.jpg, b.jpg]" becomes "a.jpg,
        // b.jpg" and splits into "a.jpg" and " b.jpg", keeping the space. A null argument leaves
        // imageUrls null, and that null is what the adapter receives.
        imageUrl = getArguments().getString("imageUrl");
        // 去掉首尾字符后按逗号拆分成图片地址
        if (imageUrl != null)
            imageUrls = imageUrl.substring(1, imageUrl.length() - 1).split(",");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tencent_course_intro, container, false);
        ButterKnife.bind(this, view);
        activity = getActivity();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new TencentCourseIntroAdapter(imageUrls, getActivity());
        mRecyclerview.setLayoutManager(layoutManager);
        mRecyclerview.setAdapter(adapter);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

}
