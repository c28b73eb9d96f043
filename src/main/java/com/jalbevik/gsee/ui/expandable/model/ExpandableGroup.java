/*
 * Wraps one ExpandableItem as a row of ExpandableAdapter's flat list and holds its expanded flag;
 * the child list is read from the item on each call.
 */
package com.jalbevik.gsee.ui.expandable.model;

import java.util.List;

/**
 * ExpandableAdapter 列表中代表一个分组的项，记录分组当前是否展开。
 */
public class ExpandableGroup {
    private ExpandableItem item;
    private boolean expanded;

    public ExpandableGroup(ExpandableItem item) {
        this.item = item;
    }

    public ExpandableItem getItem() {
        return item;
    }

    public List<?> getChildItems() {
        return item.getChildItemList();
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
