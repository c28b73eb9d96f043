/*
 * Holds one favourite entry, both as a row of the collection table through ActiveAndroid and as an
 * item Gson reads from a response. sourceType and sourceId together identify what was saved, and
 * sourceDisplay holds the text shown for it. examLevel, userId and createTime can be set but are
 * not read back through this class.
 */
package com.jalbevik.gsee.model.response;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;
import com.jalbevik.gsee.constants.CollectionListTable;
import com.google.gson.annotations.SerializedName;

/**
 * 收藏列表
 */
@Table(name = CollectionListTable.TABLE_NAME, id = "_id")
public class CollectionList extends Model {

    @Column(name = CollectionListTable.COLUMN_COLLECTION_ID)
    @SerializedName("id")
    @Expose
    private Integer collectionId;

    /**
     * 1:句子 2:真题 4:课程
     */
    @Column(name = CollectionListTable.COLUMN_SOURCE_TYPE)
    @Expose
    private int sourceType;

    /**
     * Boxed, so it can be null. It is read together with sourceType.
     */
    @Column(name = CollectionListTable.COLUMN_SOURCE_ID)
    @Expose
    private Integer sourceId;

    @Column(name = CollectionListTable.COLUMN_SOURCE_DIAPLAY)
    @Expose
    private String sourceDisplay;

    @Column(name = CollectionListTable.COLUMN_EXAM_LEVEL)
    @Expose
    private String examLevel;

    /**
     * Boxed owner id, written through setUserId.
     */
    @Column(name = CollectionListTable.COLUMN_USER_ID)
    @Expose
    private Integer userId;

    /**
     * The creation time is kept as a string and never parsed here.
     */
    @Column(name = CollectionListTable.COLUMN_CREATE_TIME)
    @Expose
    private String createTime;

    public Integer getCollectionId() {
        return collectionId;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public Integer getSourceId() {
        return sourceId;
    }

    public void setSourceId(Integer sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourceDisplay() {
        return sourceDisplay;
    }

    public void setSourceDisplay(String sourceDisplay) {
        this.sourceDisplay = sourceDisplay;
    }

    public void setExamLevel(String examLevel) {
        this.examLevel = examLevel;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
