/*
 * Wraps a PackageCourseOrderInfo given at construction; with no setter, getPackageCourseOrderInfo
 * always returns the reference originally passed in.
 */
package com.jalbevik.gsee.event;

import com.jalbevik.gsee.model.response.PackageCourseOrderInfo;

/**
 * description : 课程包订单信息 回调事件
 */
public class PackageOrderInfoEvent {

    private PackageCourseOrderInfo packageCourseOrderInfo;

    public PackageOrderInfoEvent(PackageCourseOrderInfo packageCourseOrderInfo){
        this.packageCourseOrderInfo = packageCourseOrderInfo;
    }

    public PackageCourseOrderInfo getPackageCourseOrderInfo() {
        return packageCourseOrderInfo;
    }
}
