/*
 * Carries one OrderNoInfo in its own data field, exposed through a plain getter and setter.
 */
package com.jalbevik.gsee.model.response;

public class OrderNo extends BaseModel {

    private OrderNoInfo data;

    public OrderNoInfo getData() {
        return data;
    }

    public void setData(OrderNoInfo data) {
        this.data = data;
    }
}
