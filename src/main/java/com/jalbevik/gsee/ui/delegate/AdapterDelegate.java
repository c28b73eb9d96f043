package com.jalbevik.gsee.ui.delegate;

import com.jalbevik.gsee.ui.adapter.ItemAdapter;

/**
 * 多贝课程列表用的名字，方法见 ItemAdapter。
 */
public interface AdapterDelegate extends ItemAdapter {
}
