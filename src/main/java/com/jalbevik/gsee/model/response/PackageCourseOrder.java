package com.jalbevik.gsee.model.response;

import com.google.gson.annotations.Expose;

public class PackageCourseOrder extends BaseResponse {

    /**
     * Gson fills this payload. It stays null when the response has none.
     */
    @Expose
    private PackageCourseOrderInfo data;

    @Override
    public PackageCourseOrderInfo getData() {
        return data;
    }

    public void setData(PackageCourseOrderInfo data) {
        this.data = data;
    }
}
