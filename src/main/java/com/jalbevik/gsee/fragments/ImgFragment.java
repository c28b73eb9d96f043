/*
 * Shows one advertisement image and opens a course screen or a web page when it is tapped. An
 * Advertises object travels in the fragment arguments under "key" and is read back in onCreate; it
 * supplies both the image URL and the target of a tap. getInstance converts an Advertise into that
 * form.
 */
package com.jalbevik.gsee.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.activities.ClassRoomListActivity;
import com.jalbevik.gsee.activities.TencentClassActivity;
import com.jalbevik.gsee.model.response.Advertise;
import com.jalbevik.gsee.model.response.Advertises;
import com.jalbevik.gsee.utils.EventTracker;

public class ImgFragment extends Fragment{

    private ImageLoader imageLoader;
    private Advertises advertises;

    @Bind(R.id.advertise_img)
    ImageView advertiseImg;
    /**
     * Advertises goes into the Bundle as a Parcelable, under the same key that onCreate reads.
     */
    public static ImgFragment newInstance(Advertises advertises){
        ImgFragment imgFragment = new ImgFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("key", advertises);
        imgFragment.setArguments(bundle);
        return imgFragment;
    }

    /**
     * 旧版首页的广告：图片和外链按新版广告传入，点击后外链交给 TencentClassActivity 打开。
     */
    public static ImgFragment getInstance(Advertise advertise){
        Advertises advertises = new Advertises();
        advertises.setAdImg(advertise.getAdImg());
        advertises.setTargetCourseUrl(advertise.getAdOuterUrl());
        return newInstance(advertises);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreateView and the click handler read this value directly, so the fragment has to be
        // created through newInstance or getInstance.
        advertises = getArguments().getParcelable("key");
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_img_layout, container,false);
        ButterKnife.bind(this, view);
        // The shared ImageLoader loads the image URL in the background and puts it into the bound
        // view.
        imageLoader.displayImage(advertises.getAdImg(), advertiseImg);
        advertiseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackAdCourse(getActivity());
                Intent intent = new Intent();
                // A non-empty class level means a course. Level "3" opens TencentClassActivity and
                // any other level opens ClassRoomListActivity; both receive the target URL as
                // courseId, type "4" and the level. Otherwise a non-empty target URL opens
                // TencentClassActivity as a page URL. With neither, the tap only records the
                // tracking event.
                if (!TextUtils.isEmpty(advertises.getClassLevel())) {
                    if ("3".equals(advertises.getClassLevel())) {
                        intent.setClass(getActivity(), TencentClassActivity.class);
                    } else {
                        intent.setClass(getActivity(), ClassRoomListActivity.class);
                    }
                    intent.putExtra("courseId", advertises.getTargetCourseUrl());
                    intent.putExtra("type", "4");
                    intent.putExtra("courseType", advertises.getClassLevel());
                    startActivity(intent);
                } else if (!TextUtils.isEmpty(advertises.getTargetCourseUrl())) {
                    intent.setClass(getActivity(), TencentClassActivity.class);
                    intent.putExtra("url", advertises.getTargetCourseUrl());
                    startActivity(intent);
                }
            }
        });
        return view;
    }
}
