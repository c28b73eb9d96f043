/*
 * Base for fragments that fetch data over the network: a subclass supplies loadData, and the show
 * methods switch between a loading GIF and a network-error layout. Connectivity events reach the
 * fragment through its own Otto bus, which it listens to only between onResume and onPause.
 * Tapping the try-again view runs loadData again.
 */
package com.jalbevik.gsee.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.github.pwittchen.networkevents.library.NetworkEvents;
import com.squareup.otto.Bus;
import com.jalbevik.gsee.R;

import pl.droidsonroids.gif.GifImageView;

/**
 * 从网络获取数据的Fragment
 */
public abstract class LoadDataFromNetWorkFragment extends Fragment {
    /**
     * Built in onCreate from the application context and networkBus, so the network changes it
     * detects are posted on that bus.
     */
    private NetworkEvents networkEvents;
    /**
     * A new bus for each fragment instance, separate from any other bus in the app.
     */
    private Bus networkBus;
    /**
     * ButterKnife fills this from the layout, and it stays null until then, so the show methods
     * must run only after the view is bound.
     */
    @Bind(R.id.loadingImagView)
    GifImageView mLoadingImageView;
    @Bind(R.id.netWorkErrorLayout)
    LinearLayout mNetWorkErrorLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        networkBus = new Bus();
        networkEvents = new NetworkEvents(getActivity().getApplicationContext(), networkBus);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment subscribes before the network monitor starts, so the first connectivity
        // event posted already has a listener.
        networkBus.register(this);
        networkEvents.register();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume, so events stop while the fragment is paused and each register is
        // matched by one unregister.
        networkBus.unregister(this);
        networkEvents.unregister();
    }

    /**
     * Subclasses start their request here; it runs again on every try-again tap, so it must cope
     * with repeated calls.
     */
    public abstract void loadData();

    /**
     * 显示正在加载数据的view
     */
    public void showLoadingView() {
        mLoadingImageView.setVisibility(View.VISIBLE);
        mNetWorkErrorLayout.setVisibility(View.GONE);

    }

    /**
     * 显示网络稍后再试的错误界面
     */
    public void showNetWorkErrorView() {
        mLoadingImageView.setVisibility(View.GONE);
        mNetWorkErrorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 显示获取数据成功界面
     */
    public void showSuccessView() {
        // Hides both the loading GIF and the error layout.
        mLoadingImageView.setVisibility(View.GONE);
        mNetWorkErrorLayout.setVisibility(View.GONE);

    }

    /**
     * 显示其他错误界面
     */
    public void showOtherFailureView() {
        // Gives the same screen as showSuccessView, with both views hidden.
        mLoadingImageView.setVisibility(View.GONE);
        mNetWorkErrorLayout.setVisibility(View.GONE);

    }

    /**
     * Also hides both views, the same screen as showSuccessView and showOtherFailureView.
     */
    public void showAllFailureView() {
        mLoadingImageView.setVisibility(View.GONE);
        mNetWorkErrorLayout.setVisibility(View.GONE);
    }

    /**
     * ButterKnife binds this to tryAgainImageView clicks; it only reruns loadData and leaves any
     * view switching to the subclass.
     */
    @OnClick(R.id.tryAgainImageView)
    public void tryAgainLoadData() {
        loadData();
    }

}
