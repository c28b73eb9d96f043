/*
 * Records one downloadable word package as an ActiveAndroid row in table "WordPlanInfo" with id
 * column "_id". It holds a number, a status, a download id, current and total sizes as longs, the
 * zip's size as text, its download URL, a task number and an exam type. Members are plain getters
 * and setters with no logic, and all column names come from WordPlanInfoTable, so renaming a
 * constant renames its column.
 */
package com.jalbevik.gsee.model.response;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;

//单词包下载数据库
@Table(id = "_id",name = WordPlanInfo.WordPlanInfoTable.TABLE_NAME)
public class WordPlanInfo extends Model{

    @Expose
    @Column(name = WordPlanInfoTable.COLUMN_NUMBER)
    private int number;

   @Expose
    @Column(name = WordPlanInfoTable.COLUMN_STATUS)
    private int status;

    @Expose
    @Column(name = WordPlanInfoTable.COLUMN_DOWNLOAD_ID)
    private int downloadId;

    /**
     * currentSize and totalSize are longs, so values beyond the int range fit. zipFileSize is
     * separate text, and nothing here ties it numerically to either of them.
     */
    @Expose
    @Column(name = WordPlanInfoTable.COLUMN_CURRENT_SIZE)
    private long currentSize;

    @Expose
    @Column(name = WordPlanInfoTable.COLUMN_TOTAL_SIZE)
    private long totalSize;

    @Expose
    @Column(name = WordPlanInfoTable.COLUMN_ZIPFILESIZE)
    private String zipFileSize;

    @Expose
    @Column(name = WordPlanInfoTable.COLUMN_TASKNUMBER)
    private int taskNumber;

    @Expose
    @Column(name = WordPlanInfoTable.COLUMN_EXAMTYPE)
    private String examType;

    @Expose
    @Column(name = WordPlanInfoTable.COLUMN_ZIPDOWNLOADURL)
    private String zipDownloadUrl;

    @Column(name = WordPlanInfoTable.COLUMN_COMPLETENUMBER)
    private int completeNumber;

    public WordPlanInfo() {
        super();
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public int getDownloadId() {
        return downloadId;
    }

    public String getExamType() {
        return examType;
    }

    public int getNumber() {
        return number;
    }

    public int getStatus() {
        return status;
    }

    public int getTaskNumber() {
        return taskNumber;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public String getZipDownloadUrl() {
        return zipDownloadUrl;
    }

    public String getZipFileSize() {
        return zipFileSize;
    }

    public void setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
    }

    public void setDownloadId(int downloadId) {
        this.downloadId = downloadId;
    }

    public void setExamType(String examType) {
        this.examType = examType;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTaskNumber(int taskNumber) {
        this.taskNumber = taskNumber;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setZipDownloadUrl(String zipDownloadUrl) {
        this.zipDownloadUrl = zipDownloadUrl;
    }

    public void setZipFileSize(String zipFileSize) {
        this.zipFileSize = zipFileSize;
    }

    /**
     * Three column names use underscores ("total_size", "current_size", "download_id") and differ
     * from their field names. Raw queries must use these spellings.
     */
    public final class WordPlanInfoTable {
        public static final String TABLE_NAME = "WordPlanInfo";

        public static final String COLUMN_ZIPDOWNLOADURL = "zipDownloadUrl";
        public static final String COLUMN_TASKNUMBER = "taskNumber";
        public static final String COLUMN_EXAMTYPE = "examType";
        public static final String COLUMN_ZIPFILESIZE = "zipFileSize";
        public static final String COLUMN_TOTAL_SIZE = "total_size";
        public static final String COLUMN_CURRENT_SIZE = "current_size";
        public static final String COLUMN_DOWNLOAD_ID = "download_id";
        public static final String COLUMN_NAME = "name";
        public static final String COLUMN_STATUS = "status";
        public static final String COLUMN_NUMBER = "number";
        public static final String COLUMN_COMPLETENUMBER = "completeNumber";

    }
}
