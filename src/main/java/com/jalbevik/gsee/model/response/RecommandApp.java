/*
 * Stores one recommended app in recommand_app_table with its id, name, icon URL, description and
 * download URL, as read by Gson.
 */
package com.jalbevik.gsee.model.response;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;

/**
 * 推荐应用
 */
@Table(name = "recommand_app_table", id = "_id")
public class RecommandApp extends Model {

    /**
     * Stored in the column appid. It is boxed, and there is no getter here.
     */
    @Column(name = "appid")
    @Expose
    private Integer appId;

    @Column(name = "name")
    @Expose
    private String name;

    @Column(name = "appIconUrl")
    @Expose
    private String appIconUrl;

    @Column(name = "description")
    @Expose
    private String description;

    /**
     * The download link is kept exactly as received.
     */
    @Column(name = "downloadUrl")
    @Expose
    private String downloadUrl;

    public String getName() {
        return name;
    }

    public String getAppIconUrl() {
        return appIconUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
