/*
 * A popular-app entry that Gson fills from JSON and ActiveAndroid stores as a row. The table's own
 * row key is the "_id" column, so the server's appId is kept in a separate column. With no
 * accessors, the fields are reached only by reflection.
 */
package com.jalbevik.gsee.model.response;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;
import com.jalbevik.gsee.constants.AppListTable;

/**
 * 热门应用
 */
@Table(name = AppListTable.TABLE_NAME, id = "_id")
public class AppList extends Model {

    @Column(name = AppListTable.COLUMN_ID)
    @Expose
    private Integer appId;

    @Column(name = AppListTable.COLUMN_NAME)
    @Expose
    private String name;

    @Column(name = AppListTable.COLUMN_APPICONURL)
    @Expose
    private String appIconUrl;

    @Column(name = AppListTable.COLUMN_DESCRIPTION)
    @Expose
    private String description;

    @Column(name = AppListTable.COLUMN_DOWNLOADURL)
    @Expose
    private String downloadUrl;

    @Column(name = AppListTable.COLUMN_CREATETIME)
    @Expose
    private String createTime;

    /**
     * Kept as a String, just like createTime.
     */
    @Column(name = AppListTable.COLUMN_HOTSTAR)
    @Expose
    private String hotStar;

}
