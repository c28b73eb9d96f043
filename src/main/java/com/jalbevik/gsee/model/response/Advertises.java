/*
 * Holds one carousel advert from the server and is also an ActiveAndroid row in advertises_table
 * keyed by _id, so fetched adverts can be saved and queried locally. Gson fills the exposed
 * fields, and the Parcelable side lets an instance travel in an Intent or Bundle. writeToParcel
 * and the Parcel constructor must handle the six fields in the same order, or values land in the
 * wrong fields.
 */
package com.jalbevik.gsee.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;

/**
 * 轮播图广告实体类
 */
@Table(name = "advertises_table", id = "_id")
public class Advertises extends Model implements Parcelable {
    @Column(name = "adId")
    @Expose
    private String adId;

    /**
     * With no name given, ActiveAndroid uses the field name, classLevel, as the column name.
     */
    @Column
    @Expose
    private String classLevel;

    @Column(name="createTime")
    @Expose
    private String createTime;

    @Expose
    @Column(name = "examType")
    private String examType;

    @Expose
    @Column(name = "adImg")
    private String adImg;

    @Expose
    @Column(name = "targetCourseUrl")
    private String targetCourseUrl;

    /**
     * ActiveAndroid builds instances through this no-arg constructor when it loads rows.
     */
    public Advertises() {
    }

    /**
     * Reads in the exact order writeToParcel writes: adId, adImg, targetCourseUrl, examType,
     * createTime, classLevel. Nothing from the Model superclass is restored.
     */
    protected Advertises(Parcel in) {
        adId = in.readString();
        adImg = in.readString();
        targetCourseUrl = in.readString();
        examType = in.readString();
        createTime = in.readString();
        classLevel = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild adverts from a parcel, either singly or as
     * arrays.
     */
    public static final Creator<Advertises> CREATOR = new Creator<Advertises>() {
        @Override
        public Advertises createFromParcel(Parcel in) {
            return new Advertises(in);
        }

        @Override
        public Advertises[] newArray(int size) {
            return new Advertises[size];
        }
    };

    public String getAdId() {
        return adId;
    }

    public String getAdImg() {
        return adImg;
    }

    public String getClassLevel() {
        return classLevel;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getExamType() {
        return examType;
    }

    public String getTargetCourseUrl() {
        return targetCourseUrl;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdImg(String adImg) {
        this.adImg = adImg;
    }

    public void setClassLevel(String classLevel) {
        this.classLevel = classLevel;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setExamType(String examType) {
        this.examType = examType;
    }

    public void setTargetCourseUrl(String targetCourseUrl) {
        this.targetCourseUrl = targetCourseUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(adId);
        dest.writeString(adImg);
        dest.writeString(targetCourseUrl);
        dest.writeString(examType);
        dest.writeString(createTime);
        dest.writeString(classLevel);
    }

}
