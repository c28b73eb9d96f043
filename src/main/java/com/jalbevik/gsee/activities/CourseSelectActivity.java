/*
 * Lets the user pick one of three course types, shown by which of three check images is visible,
 * and saves the pick when the screen is destroyed. onCreate reads the current type from the
 * inherited account and shows the matching image. Each click handler sets type to "1", "2" or "3"
 * and leaves only its own image visible. onDestroy writes the last chosen type to the account and
 * stores it in the User table.
 */
package com.jalbevik.gsee.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.query.Update;
import com.jalbevik.gsee.R;
import com.jalbevik.gsee.model.response.User;

/**
 * 选择课程
 */
public class CourseSelectActivity extends BaseActivity {


    @Bind(R.id.sijiImageView)
    ImageView mSijiImageView;
    @Bind(R.id.liujiImageView)
    ImageView mLiujiImageView;
    @Bind(R.id.kaoyanImageView)
    ImageView mKaoyanImageView;
    /**
     * Holds the type code, "1", "2" or "3", that onDestroy persists. It starts as the account's
     * value and changes only through the click handlers.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_select);
        ButterKnife.bind(this);
        setTitle("课程选择");
        // Only these three codes show an image here; for any other value, the images keep the
        // visibility the layout gives them.
        type = account.getType();
        if ("1".equals(type)) {
            mSijiImageView.setVisibility(View.VISIBLE);

        } else if ("2".equals(type)) {
            mLiujiImageView.setVisibility(View.VISIBLE);
        } else if ("3".equals(type)) {
            mKaoyanImageView.setVisibility(View.VISIBLE);
        }
    }


    @OnClick(R.id.sijiRL)
    public void switchSiJi() {
        type = "1";
        mSijiImageView.setVisibility(View.VISIBLE);
        mLiujiImageView.setVisibility(View.GONE);
        mKaoyanImageView.setVisibility(View.GONE);
    }


    @OnClick(R.id.liujiRL)
    public void switchLiuji() {
        type = "2";
        mSijiImageView.setVisibility(View.GONE);
        mLiujiImageView.setVisibility(View.VISIBLE);
        mKaoyanImageView.setVisibility(View.GONE);
    }


    @OnClick(R.id.kaoyanRL)
    public void switchKaoyan() {
        type = "3";
        mSijiImageView.setVisibility(View.GONE);
        mLiujiImageView.setVisibility(View.GONE);
        mKaoyanImageView.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        account.setType(type);
        // The ActiveAndroid Update has no where clause, so it sets the type column on every User
        // row, not on one user.
        new Update(User.class).set("type=?", type).execute();
    }
}
