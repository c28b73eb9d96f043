package com.jalbevik.gsee.api;

/**
 * 接口结果在总线上传递的事件
 */
public class ApiEvents {

    /**
     * 课程操作（"buy" 购买、"receive" 领取、"order" 预约）的结果，status 是购买的订单状态
     */
    public static class CourseActionEvent {
        public int courseId;
        public String action;
        public String status;
    }
}
