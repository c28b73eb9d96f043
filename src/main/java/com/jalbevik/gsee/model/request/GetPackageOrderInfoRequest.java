/*
 * Package order query body that adds a packageCourseId to the shared BaseRequest fields.
 */
package com.jalbevik.gsee.model.request;

import com.google.gson.annotations.Expose;

public class GetPackageOrderInfoRequest extends BaseRequest{
    /**
     * Primitive int, so it reads 0 until set.
     */
    @Expose
    private int packageCourseId;

    public int getPackageCourseId() {
        return packageCourseId;
    }

    public void setPackageCourseId(int packageCourseId) {
        this.packageCourseId = packageCourseId;
    }
}
