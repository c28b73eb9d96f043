package com.jalbevik.gsee.ui.scroll;

import com.jalbevik.gsee.ui.ScrollHelper;

/**
 * 多贝课程页里列表 Fragment 用的名字，见 ScrollHelper.ViewProvider。
 */
public interface ListProvider extends ScrollHelper.ViewProvider {
}
