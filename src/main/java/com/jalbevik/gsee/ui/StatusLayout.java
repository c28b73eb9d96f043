/*
 * Switches between a status panel, showing loading, error or no data, and a content view that the
 * caller passes to each show method. Only that view's visibility is set, so it need not be a child
 * of this layout. The panel is inflated once in initView, which every constructor runs.
 */
package com.jalbevik.gsee.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalbevik.gsee.R;

public class StatusLayout extends FrameLayout implements View.OnTouchListener {

    private View mLoadingLayout;

    private AnimationDrawable mAnimationDrawable;

    ImageView mStatusIcon;

    TextView mTextview;

    public LinearLayout reloadLayout;

    private enum Status {
        LOADING, ERROR, SUCCESS,
    }

    public StatusLayout(Context context) {
        super(context);
        initView(context);
    }

    public StatusLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public StatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated with no parent and then added, so the panel gets FrameLayout's default params,
        // matching this layout in both directions, rather than those of the layout file's root.
        mLoadingLayout = inflate(context, R.layout.layout_loading, null);
        mStatusIcon = (ImageView) mLoadingLayout.findViewById(R.id.statusIcon);
        mTextview = (TextView) mLoadingLayout.findViewById(R.id.textview);
        reloadLayout = (LinearLayout)mLoadingLayout.findViewById(R.id.reload_layout);

        addView(mLoadingLayout);
    }

    public void showLoadingView(View contentLayout) {
        mLoadingLayout.setVisibility(VISIBLE);
        mStatusIcon.setVisibility(VISIBLE);
        contentLayout.setVisibility(GONE);
        mTextview.setText("正在加载中，请稍后");
        // Each call loads the spinner animation afresh and keeps it so showErrorView can stop it.
        mStatusIcon.setImageResource(R.anim.spinner2);
        mAnimationDrawable = (AnimationDrawable) mStatusIcon.getDrawable();
        mAnimationDrawable.start();
    }

    public void showErrorView(View contentLayout) {
        mLoadingLayout.setVisibility(VISIBLE);
        mStatusIcon.setVisibility(VISIBLE);
        contentLayout.setVisibility(GONE);
        mTextview.setText("加载失败，点击重新加载");
        // The error icon replaces the spinner only while the spinner is running; if loading was
        // never shown or has already stopped, the icon keeps its previous image.
        if (mAnimationDrawable != null && mAnimationDrawable.isRunning()) {
            mAnimationDrawable.stop();
            mStatusIcon.setImageResource(R.drawable.error_icon);
        }
    }

    public void showNoDataView(View contentLayout) {
        mLoadingLayout.setVisibility(VISIBLE);
        // The loading and error show methods make the icon visible again.
        mStatusIcon.setVisibility(GONE);
        contentLayout.setVisibility(GONE);
        mTextview.setText("没有数据");
    }

    public void showContentView(View contentLayout) {
        mLoadingLayout.setVisibility(GONE);
        contentLayout.setVisibility(VISIBLE);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the event unconsumed, so other handlers still receive it.
        return false;
    }

}
