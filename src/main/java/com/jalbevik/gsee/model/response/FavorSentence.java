/*
 * Favor result for a daily sentence: the JSON id lands in fid, and favorStatus and favorTimes are
 * strings. It extends ActiveAndroid's Model but has no @Table or @Column annotations, unlike
 * DailySentence.
 */
package com.jalbevik.gsee.model.response;

import com.activeandroid.Model;
import com.google.gson.annotations.SerializedName;

/**
 * Description:每日一句点赞实体类
 */
public class FavorSentence extends Model {

    @SerializedName(value = "id")
    private String fid;

    private String favorStatus;

    private String favorTimes;

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getFavorStatus() {
        return favorStatus;
    }

    public void setFavorStatus(String favorStatus) {
        this.favorStatus = favorStatus;
    }

    public String getFavorTimes() {
        return favorTimes;
    }

    public void setFavorTimes(String favorTimes) {
        this.favorTimes = favorTimes;
    }

}
