/*
 * Holds the order table name and its column names as string constants, so every class that reads
 * or writes orders uses the same spellings.
 */
package com.jalbevik.gsee.constants;

public class OrderListTable {

    public static final String TABLE_NAME = "orderlist";
    // 订单id
    public static final String COLUMN_ORDER_ID = "orderId";
    // 产品id
    public static final String COLUMN_PACKAGE_COURSE_ID = "packageCourseId";
    /**
     * Class course id has its own column next to the package course id.
     */
    public static final String COLUMN_CLASS_COURSE_ID = "classCourseId";
    public static final String COLUMN_NAME = "name";
    // 价格
    public static final String COLUMN_ACTTURAL_FEE = "acturalFee";
    // 开课者
    public static final String COLUMN_PRESENTER = "presenter";
    // 创建订单时间
    public static final String COLUMN_CREATE_ORDER_TIME_STR = "createOrderTimeStr";
    // 购买订单时间
    public static final String COLUMN_PAID_ORDER_TIME_STR = "paidOrderTimeStr";
    // 订单购买状态
    public static final String COLUMN_PAID_STATUS_STR = "paidStatusStr";

}
