/*
 * Shows a status panel for loading, empty and error states beside a content view the caller owns,
 * and swaps visibility between the two. Construction inflates the panel once and caches its
 * message, icon, spinner and inner layout. Each show method then sets those children and hides or
 * shows the content view passed in. A tap anywhere on the panel goes to the registered listener,
 * and two methods reposition the inner layout.
 */
package com.jalbevik.gsee.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalbevik.gsee.R;

public class NewStatusLayout extends FrameLayout {

    public TextView messageView;
    public ProgressBar progressBar;
    ImageView statusIcon;

    private View rootView;

    private LinearLayout contentLayout;

    public NewStatusLayout(Context context) {
        super(context);
        init(context);
    }

    public NewStatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NewStatusLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private Context context;

    private void init(Context context) {
        this.context = context;
        // Inflating with a null parent drops the layout root's own layout_* attributes, so the
        // addView call at the end gives the panel FrameLayout's default match-parent size.
        rootView = inflate(context, R.layout.layout_loading_status, null);

        messageView = (TextView) rootView.findViewById(R.id.textview);

        statusIcon = (ImageView) rootView.findViewById(R.id.statusIcon);

        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);

        contentLayout = (LinearLayout)rootView.findViewById(R.id.linearLayout);

        // Multiplies the spinner drawable by the theme color, so the indeterminate animation takes
        // that tint.
        progressBar.getIndeterminateDrawable().setColorFilter(
                getResources().getColor(R.color.theme_color), PorterDuff.Mode.MULTIPLY);

        // The tap reaches the listener in every state, loading and empty included; with no
        // listener set it does nothing.
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryListener != null) {
                    retryListener.initActionBar();
                }
            }
        });

        addView(rootView);
    }

    /**
     * Replaces the inner layout's params with wrap-content params centered both ways;
     * setMarginForLayout also builds fresh params, so whichever runs last wins.
     */
    public void centerContent(){
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        contentLayout.setLayoutParams(params);
    }

    /**
     * contentView must be non-null; each show method toggles it so that only the panel or the
     * content is visible.
     */
    public void showLoading(View contentView) {
        rootView.setVisibility(VISIBLE);
        messageView.setText("正在加载...");
        progressBar.setVisibility(VISIBLE);
        statusIcon.setVisibility(GONE);
        contentView.setVisibility(GONE);
    }

    public void showEmpty(View contentView, String content) {
        rootView.setVisibility(VISIBLE);
        // A null or empty content falls back to the default empty message; the icon is the same
        // one showError uses.
        messageView.setText(TextUtils.isEmpty(content) ? "暂无内容" : content);
        progressBar.setVisibility(GONE);
        statusIcon.setVisibility(VISIBLE);
        statusIcon.setImageResource(R.drawable.icon_error);
        contentView.setVisibility(GONE);
    }

    public void showError(View contentView) {
        rootView.setVisibility(VISIBLE);
        messageView.setText("加载失败，点击重试");
        progressBar.setVisibility(GONE);
        statusIcon.setVisibility(VISIBLE);
        statusIcon.setImageResource(R.drawable.icon_error);
        contentView.setVisibility(GONE);
    }

    public void showContent(View contentView) {
        rootView.setVisibility(GONE);
        contentView.setVisibility(VISIBLE);
    }

    /**
     * Drops any centering: the inner layout is centered horizontally and pushed down by px pixels,
     * so 40 leaves a 40-pixel gap from the top.
     */
    public void setMarginForLayout(int px){
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.topMargin = px;
        contentLayout.setLayoutParams(params);
    }

    private RetryLoadDataListener retryListener;

    public void setRetryLoadDataListener(RetryLoadDataListener listener){
        this.retryListener = listener;
    }

    public interface RetryLoadDataListener{
        void initActionBar();
    }

}
