/*
 * Supplies a group's children and whether ExpandableAdapter shows them from the start.
 */
package com.jalbevik.gsee.ui.expandable.model;

import java.util.List;

/**
 * 可展开列表里的一个分组，子项在展开时显示在它下面。
 */
public interface ExpandableItem {

    /**
     * @return 子项，还没有加载时为 null
     */
    List<?> getChildItemList();

    boolean isInitiallyExpanded();
}
