/*
 * Calls onLoadMore with the next page number once scrolling brings the last loaded item within
 * visibleThreshold items of the screen, then stays quiet until the item count grows past the count
 * it last recorded.
 */
package com.jalbevik.gsee.listener;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 列表滑到底部时加载下一页
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    // 距离底部还剩几项时开始加载
    private int visibleThreshold = 2;
    private int previousTotal = 0;
    /**
     * Starts true, so the first scroll only records the current item count as previousTotal and
     * requests nothing.
     */
    private boolean loading = true;
    private int currentPage = 1;

    private LinearLayoutManager layoutManager;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int visibleItemCount = recyclerView.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

        // 列表变短（如重新加载）时重新计数
        if (totalItemCount < previousTotal) {
            previousTotal = totalItemCount;
            currentPage = 1;
            loading = false;
        }
        if (loading && totalItemCount > previousTotal) {
            loading = false;
            previousTotal = totalItemCount;
        }
        // Example: 20 items, 5 on screen, first visible at 13 gives 20 - 5 = 15 <= 13 + 2, so with
        // currentPage at 1 page 2 is requested.
        if (!loading && totalItemCount - visibleItemCount <= firstVisibleItem + visibleThreshold) {
            currentPage++;
            onLoadMore(currentPage);
            loading = true;
        }
    }

    public abstract void onLoadMore(int page);
}
