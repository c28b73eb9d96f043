package com.jalbevik.gsee.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * 列表内容部分的数据源，由 HeaderFooterAdapter 包装后加上 header 和 footer。
 * position 均为去掉 header 之后的位置。
 */
public interface ItemAdapter {

    int getItemCount();

    int getItemViewType(int position);

    Object getItem(int position);

    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    void onBindViewHolder(RecyclerView.ViewHolder holder, int position);
}
