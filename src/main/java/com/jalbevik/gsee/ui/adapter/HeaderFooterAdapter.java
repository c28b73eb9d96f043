/*
 * Wraps an ItemAdapter so a RecyclerView shows the header views, then the wrapped rows, then the
 * footer views. Each added header or footer gets its own view type from a counter, and fixedViews
 * maps that type back to its view. getItemViewType hands these types out by position, and
 * onCreateViewHolder turns a type back into a holder around the stored view. Content rows keep the
 * wrapped adapter's types and positions shifted past the headers. Each change to headers or
 * footers calls notifyDataSetChanged, since every later position moves.
 */
package com.jalbevik.gsee.ui.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 在 ItemAdapter 的内容前后加上 header 和 footer 的 RecyclerView.Adapter。
 * 每个加入的 header/footer 有自己的负数 view type，内容部分的 type 由 ItemAdapter 决定（不能用负数）。
 */
public class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header types in display order; header row i has the type headerTypes.get(i).
     */
    private final List<Integer> headerTypes = new ArrayList<Integer>();
    private final List<Integer> footerTypes = new ArrayList<Integer>();
    /**
     * Holds only header and footer types, so a lookup by a content type finds nothing; a type is
     * dropped when its view is removed or the headers are cleared.
     */
    private final SparseArray<View> fixedViews = new SparseArray<View>();
    /**
     * Starts at the lowest int and only grows, so each added view gets a new type, and a removed
     * view's type is never handed out again.
     */
    private int nextType = Integer.MIN_VALUE;
    private ItemAdapter itemAdapter;

    /**
     * 列表是线性的，header 和 footer 都占整行，所以 layoutManager 不需要特别处理。
     */
    public HeaderFooterAdapter(LinearLayoutManager layoutManager, ItemAdapter itemAdapter) {
        this.itemAdapter = itemAdapter;
    }

    public void addHeader(View view) {
        headerTypes.add(putView(view));
        notifyDataSetChanged();
    }

    public void addHeaderView(View view) {
        addHeader(view);
    }

    public void clearHeaderViews() {
        for (Integer type : headerTypes) {
            fixedViews.remove(type);
        }
        headerTypes.clear();
        notifyDataSetChanged();
    }

    public void addFooter(View view) {
        // Footers are compared by identity, so adding a view that is already a footer does nothing
        // and sends no notification.
        if (indexOfFooter(view) < 0) {
            footerTypes.add(putView(view));
            notifyDataSetChanged();
        }
    }

    public void addFooterView(View view) {
        addFooter(view);
    }

    public void removeFooter(View view) {
        int index = indexOfFooter(view);
        if (index >= 0) {
            // remove(int) removes by position and returns the removed Integer type, which is then
            // unmapped from fixedViews.
            fixedViews.remove(footerTypes.remove(index));
            notifyDataSetChanged();
        }
    }

    public void removeFooterView(View view) {
        removeFooter(view);
    }

    public boolean hasFooter() {
        return footerTypes.size() > 0;
    }

    public boolean hasFooterView() {
        return hasFooter();
    }

    /**
     * 显示所有 footer（加载更多的 footer 平时是隐藏的）
     */
    public void showFooter() {
        for (Integer type : footerTypes) {
            fixedViews.get(type).setVisibility(View.VISIBLE);
        }
    }

    private int putView(View view) {
        int type = nextType++;
        fixedViews.put(type, view);
        return type;
    }

    private int indexOfFooter(View view) {
        for (int i = 0; i < footerTypes.size(); i++) {
            if (fixedViews.get(footerTypes.get(i)) == view) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return headerTypes.size() + itemAdapter.getItemCount() + footerTypes.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerTypes.size()) {
            return headerTypes.get(position);
        }
        int itemPosition = position - headerTypes.size();
        if (itemPosition < itemAdapter.getItemCount()) {
            return itemAdapter.getItemViewType(itemPosition);
        }
        // Past the content rows: with 2 headers and 5 rows, position 7 gives itemPosition 5 and
        // footer index 0.
        return footerTypes.get(itemPosition - itemAdapter.getItemCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type missing from fixedViews, which ItemAdapter keeps non-negative, goes to the
        // wrapped adapter.
        View view = fixedViews.get(viewType);
        if (view != null) {
            return new FixedViewHolder(view);
        }
        return itemAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer holders wrap a ready view and need no binding; only positions inside
        // the content range are passed on.
        int itemPosition = position - headerTypes.size();
        if (itemPosition >= 0 && itemPosition < itemAdapter.getItemCount()) {
            itemAdapter.onBindViewHolder(holder, itemPosition);
        }
    }

    static class FixedViewHolder extends RecyclerView.ViewHolder {

        public FixedViewHolder(View view) {
            super(detach(view));
        }

        // header/footer 由调用方 inflate：没有 LayoutParams 时占满一行，仍挂在旧的父 view 上时先移除
        private static View detach(View view) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return view;
        }
    }
}
