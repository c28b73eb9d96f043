/*
 * Pairs a loading-progress State with an id string; both fields public.
 */
package com.jalbevik.gsee.event;

/**
 * Description: 组件加载数据时的状态更新事件
 */
public class LoadDataEvent {

    public enum State {
        START,SUCCESS, FAILURE, NETWORKERROR, NODATA, NEXT, NOMOREDATA
    }

    public State state;
    public String id;
}
