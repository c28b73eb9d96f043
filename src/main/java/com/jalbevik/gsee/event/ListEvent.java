/*
 * Immutable event carrying one type string, set at construction and possibly null.
 */
package com.jalbevik.gsee.event;

/**
 * 列表加载完成，type 为 "list" 表示课程表
 */
public class ListEvent {

    private String type;

    public ListEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
