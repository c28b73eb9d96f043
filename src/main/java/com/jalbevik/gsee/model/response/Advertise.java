/*
 * Holds one advertisement record that Gson fills from JSON and that ActiveAndroid can save as a
 * row in advertise_table. Because the class extends Model, the same instance serves as both the
 * parsed response and the stored row. The getters and setters are plain accessors with no checks.
 */
package com.jalbevik.gsee.model.response;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Rows live in advertise_table, with _id as the primary-key column that Model manages, separate
 * from aid.
 */
@Table(name = "advertise_table", id = "_id")
public class Advertise extends Model implements Serializable {

    @Column(name = "adType")
    private String adType;
    /**
     * The JSON key "id" is read into aid. The column is unique with REPLACE, so saving a new
     * instance whose aid already exists makes SQLite delete the old row and insert this one. The
     * table therefore keeps one row per aid, holding the latest values.
     */
    @Column(name = "aid", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    @SerializedName("id")
    private Integer aid;
    @Column(name = "adTitle")
    private String adTitle;
    @Column(name = "adDetail")
    private String adDetail;
    @Column(name = "adImg")
    private String adImg;
    @Column(name = "adOuterUrl")
    private String adOuterUrl;
    @Column(name = "createTime")
    private String createTime;
    @Column(name = "createUser")
    private String createUser;


    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public Integer getAid() {
        return aid;
    }

    public void setAid(Integer aid) {
        this.aid = aid;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public String getAdDetail() {
        return adDetail;
    }

    public void setAdDetail(String adDetail) {
        this.adDetail = adDetail;
    }

    public String getAdImg() {
        return adImg;
    }

    public void setAdImg(String adImg) {
        this.adImg = adImg;
    }

    public String getAdOuterUrl() {
        return adOuterUrl;
    }

    public void setAdOuterUrl(String adOuterUrl) {
        this.adOuterUrl = adOuterUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }
}
