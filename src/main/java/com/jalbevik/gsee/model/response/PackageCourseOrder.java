package com.jalbevik.gsee.model.response;

public class PackageCourseOrder extends BaseResponse<PackageCourseOrderInfo> {

    /**
     * Gson fills this payload from BaseResponse's data. It stays null when the response has none.
     */
    @Override
    public PackageCourseOrderInfo getData() {
        return super.getData();
    }

    public void setData(PackageCourseOrderInfo data) {
        super.setData(data);
    }
}
