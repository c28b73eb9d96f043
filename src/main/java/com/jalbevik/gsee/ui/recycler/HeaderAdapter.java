/*
 * Passes both constructor arguments to HeaderFooterAdapter and adds no behavior, so headers,
 * footers and view types work exactly as there.
 */
package com.jalbevik.gsee.ui.recycler;

import android.support.v7.widget.LinearLayoutManager;

import com.jalbevik.gsee.ui.adapter.HeaderFooterAdapter;
import com.jalbevik.gsee.ui.adapter.ItemAdapter;

/**
 * 多贝课程列表用的名字，实现见 HeaderFooterAdapter。
 */
public class HeaderAdapter extends HeaderFooterAdapter {

    public HeaderAdapter(LinearLayoutManager layoutManager, ItemAdapter itemAdapter) {
        super(layoutManager, itemAdapter);
    }
}
