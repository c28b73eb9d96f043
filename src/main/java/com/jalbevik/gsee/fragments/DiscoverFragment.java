/*
 * Shows a category page in a WebView built in code, with the signed-in user's exam type in the
 * URL; the view is dropped when destroyed.
 */
package com.jalbevik.gsee.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalbevik.gsee.AppContext;
import com.jalbevik.gsee.constants.Constants;
import com.jalbevik.gsee.model.response.User;

/**
 * 课程库：网页显示当前考试类型的课程分类，页面内的链接在本页打开，HomeActivity 按网页历史回退
 */
public class DiscoverFragment extends Fragment {

    public WebView mWebview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mWebview = new WebView(getActivity());
        mWebview.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        mWebview.setWebViewClient(new WebViewClient());
        User user = AppContext.getInstance().getAccount();
        // Without an account the query value is empty.
        String examType = user != null ? user.getExamType() : "";
        mWebview.loadUrl(Constants.url("http://www.courses.example/mobileClient/getCategoryList?examType=" + examType));
        return mWebview;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped so the destroyed view is not retained; any later reader must check for null.
        mWebview = null;
    }
}
