/*
 * Unlike the other listeners, success delivers an OrderNoInfo instead of a bare call; start and
 * fail take no arguments.
 */
package com.jalbevik.gsee.interfaces;

import com.jalbevik.gsee.model.response.OrderNoInfo;

/**
 *
 * Orderno的回调接口
 */
public interface GetOrderNoListener {
    void getOrderNoStart();

    void getOrderNoFail();

    void getOrderNoInfo(OrderNoInfo orderNoInfo);
}
