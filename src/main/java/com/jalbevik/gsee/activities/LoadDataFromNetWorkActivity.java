/*
 * Base screen holding a loading animation plus network-error and search-error layouts, with a
 * try-again tap that re-runs loadData.
 */
package com.jalbevik.gsee.activities;

import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.jalbevik.gsee.R;
import com.jalbevik.gsee.ui.GifMovieView;

/**
 * 加载网络数据的界面，显示加载中与错误状态
 */
public class LoadDataFromNetWorkActivity extends ShareActivity {

    @Bind(R.id.loadingImagView) GifMovieView mLoadingImageView;

    @Bind(R.id.netWorkErrorLayout) LinearLayout mNetWorkErrorLayout;

    @Bind(R.id.searchErrorLayout) LinearLayout mSearchErrorLayout;

    /**
     * Does nothing here; the retry click calls it, so a subclass overriding it supplies the actual
     * reload.
     */
    public void loadData(){}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick(R.id.tryAgainImageView)
    public void tryAgainLoadData(){
        loadData();
    }
}
