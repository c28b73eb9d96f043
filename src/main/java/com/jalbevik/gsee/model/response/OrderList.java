/*
 * Holds one order row that Gson fills from a response and ActiveAndroid stores in the "orderlist"
 * table, keyed by the "_id" column. It also passes between Android components as a Parcelable.
 * writeToParcel flattens the fields in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order. Getters and setters only read and assign fields,
 * with no checks or conversions.
 */
package com.jalbevik.gsee.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;

@Table(name = "orderlist", id = "_id")
public class OrderList extends Model implements Parcelable {

    @Expose
    @Column(name = "orderId")
    private String orderId;
    @Expose
    @Column(name = "packageCourseId")
    private int packageCourseId;
    @Expose
    @Column(name = "acturalFee")
    private String acturalFee;//实付
    @Expose
    @Column(name = "createOrderTimeStr")
    private String createOrderTimeStr;//订单创建时间
    @Expose
    @Column(name = "paidOrderTimeStr")
    private String paidOrderTimeStr;//订单支付时间
    @Expose
    @Column(name = "presenter")
    private int presenter;
    @Expose
    @Column(name = "name")
    protected String name;//套餐内容名字
    /**
     * Without SerializedName, Gson matches the JSON key by the field name ImgUrl, while the table
     * column is imgurl, so renaming the field changes the JSON key but not the column.
     */
    @Expose
    @Column(name = "imgurl")
    protected String ImgUrl;//套餐内容图片链接
    @Expose
    @Column(name = "teacherName")
    protected String teacherName;//老师名字
    /**
     * Has no getter or setter here, so only subclasses or the package can reach it, yet it is
     * still carried through the parcel.
     */
    @Expose
    @Column(name = "endtimestr")
    protected String endTimeStr;//结束时间
    /**
     * examType and paidStatusStr are boxed so that a missing or null JSON value stays null instead
     * of 0, and the parcel code keeps that null.
     */
    @Expose
    @Column(name = "examtype")
    protected Integer examType;//考试类型
    @Expose
    @Column(name = "paidStatusStr")
    protected Integer paidStatusStr;//支付状态
    @Expose
    @Column(name = "servertimestr")
    protected String serverTimeStr;//服务器当前时间
    @Expose
    @Column(name = "recentlyStartTimeStr")
    protected String recentlyStartTimeStr;
    @Expose
    @Column(name = "totalFee")
    protected String totalFee;//总金额
    @Expose
    @Column(name = "classCourseId")
    private int classCourseId;//课程ID
    @Expose
    @Column(name = "classLevel")
    protected String classLevel;//班型
    @Expose
    @Column(name = "dealUrl")
    protected String dealUrl;//跳转链接


    /**
     * ActiveAndroid needs this no-argument constructor to build rows from query results. When Gson
     * uses it, fields absent from the JSON keep null or 0.
     */
    public OrderList() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel holds no field names,
     * so adding, removing or reordering a field in only one of the two methods shifts every later
     * value into the wrong field.
     */
    protected OrderList(Parcel in) {
        orderId = in.readString();
        packageCourseId = in.readInt();
        acturalFee = in.readString();
        createOrderTimeStr = in.readString();
        paidOrderTimeStr = in.readString();
        presenter = in.readInt();
        name = in.readString();
        ImgUrl = in.readString();
        teacherName = in.readString();
        endTimeStr = in.readString();
        // readValue returns null when writeValue was given null, so these two fields come back
        // null rather than 0.
        examType = (Integer) in.readValue(Integer.class.getClassLoader());
        paidStatusStr = (Integer) in.readValue(Integer.class.getClassLoader());
        serverTimeStr = in.readString();
        recentlyStartTimeStr = in.readString();
        totalFee = in.readString();
        classCourseId = in.readInt();
        classLevel = in.readString();
        dealUrl=in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild an OrderList from a Parcel and newArray when it
     * needs a typed array. Parcelable requires this field to be public, static and named CREATOR.
     */
    public static final Creator<OrderList> CREATOR = new Creator<OrderList>() {
        @Override
        public OrderList createFromParcel(Parcel in) {
            return new OrderList(in);
        }

        @Override
        public OrderList[] newArray(int size) {
            return new OrderList[size];
        }
    };

    public String getActuralFee() {
        return acturalFee;
    }

    public int getClassCourseId() {
        return classCourseId;
    }

    public String getClassLevel() {
        return classLevel;
    }

    public String getCreateOrderTimeStr() {
        return createOrderTimeStr;
    }

    public String getDealUrl() {
        return dealUrl;
    }

    public Integer getExamType() {
        return examType;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public String getName() {
        return name;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getPackageCourseId() {
        return packageCourseId;
    }

    public String getPaidOrderTimeStr() {
        return paidOrderTimeStr;
    }

    public Integer getPaidStatusStr() {
        return paidStatusStr;
    }

    public int getPresenter() {
        return presenter;
    }

    public String getRecentlyStartTimeStr() {
        return recentlyStartTimeStr;
    }

    public String getServerTimeStr() {
        return serverTimeStr;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setActuralFee(String acturalFee) {
        this.acturalFee = acturalFee;
    }

    public void setClassCourseId(int classCourseId) {
        this.classCourseId = classCourseId;
    }

    public void setClassLevel(String classLevel) {
        this.classLevel = classLevel;
    }

    public void setCreateOrderTimeStr(String createOrderTimeStr) {
        this.createOrderTimeStr = createOrderTimeStr;
    }

    public void setDealUrl(String dealUrl) {
        this.dealUrl = dealUrl;
    }

    public void setExamType(Integer examType) {
        this.examType = examType;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPackageCourseId(int packageCourseId) {
        this.packageCourseId = packageCourseId;
    }

    public void setPaidOrderTimeStr(String paidOrderTimeStr) {
        this.paidOrderTimeStr = paidOrderTimeStr;
    }

    public void setPaidStatusStr(Integer paidStatusStr) {
        this.paidStatusStr = paidStatusStr;
    }

    public void setPresenter(int presenter) {
        this.presenter = presenter;
    }

    public void setRecentlyStartTimeStr(String recentlyStartTimeStr) {
        this.recentlyStartTimeStr = recentlyStartTimeStr;
    }

    public void setServerTimeStr(String serverTimeStr) {
        this.serverTimeStr = serverTimeStr;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    /**
     * Returns 0 because no field writes a file descriptor into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeInt(packageCourseId);
        dest.writeString(acturalFee);
        dest.writeString(createOrderTimeStr);
        dest.writeString(paidOrderTimeStr);
        dest.writeInt(presenter);
        dest.writeString(name);
        dest.writeString(ImgUrl);
        dest.writeString(teacherName);
        dest.writeString(endTimeStr);
        // writeValue tags the value's type and accepts null, whereas writeInt would need a
        // non-null int.
        dest.writeValue(examType);
        dest.writeValue(paidStatusStr);
        dest.writeString(serverTimeStr);
        dest.writeString(recentlyStartTimeStr);
        dest.writeString(totalFee);
        dest.writeInt(classCourseId);
        dest.writeString(classLevel);
        dest.writeString(dealUrl);
    }
}
