/*
 * Final guide page: a fixed full-screen image that, when tapped, opens LoginActivity and finishes
 * the hosting activity.
 */
package com.jalbevik.gsee.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalbevik.gsee.R;
import com.jalbevik.gsee.activities.LoginActivity;

/**
 * 最后一页引导页，点击进入应用
 */
public class GuideFragment1 extends Fragment {

    public static GuideFragment1 newInstance() {
        return new GuideFragment1();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built in code with no layout file; MATCH_PARENT plus CENTER_CROP fill the page.
        ImageView imageView = new ImageView(getActivity());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.drawable.guide03);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing after the start removes the guide from the back stack, so pressing
                // back in login does not return here.
                startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().finish();
            }
        });
        return imageView;
    }
}
