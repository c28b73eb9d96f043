/*
 * BaseBean subclass carrying a single ClassRoom in its data field.
 */
package com.jalbevik.gsee.model.response;

public class ClassRoomInfo extends BaseBean{
    private ClassRoom data;

    public ClassRoom getData() {
        return data;
    }

    public void setData(ClassRoom data) {
        this.data = data;
    }
}
