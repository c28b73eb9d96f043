/*
 * Maps one row of the ActiveAndroid table WordPlanInfo, keyed by an _id column, holding a
 * word-plan zip's number, exam type, download URL and listed size, together with download
 * counters, a completion count and a status. The getters and setters only read and write these
 * fields; rows are read and written through the inherited Model methods.
 */
package com.jalbevik.gsee.api;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * id = "_id" renames the primary-key column ActiveAndroid uses for this table.
 */
@Table(name = "WordPlanInfo", id = "_id")
public class WordPlanInfo extends Model {
    /**
     * These three columns use snake_case names while the others below use camelCase, so raw
     * queries must spell each exactly as given here.
     */
    @Column(name = "total_size")
    private long totalSize;
    @Column(name = "current_size")
    private long currentSize;
    @Column(name = "download_id")
    private int downloadId;
    @Column(name = "number")
    private int number;
    /**
     * Kept as text, so it must be parsed before any arithmetic.
     */
    @Column(name = "zipFileSize")
    private String zipFileSize;
    @Column(name = "examType")
    private int examType;
    @Column(name = "zipDownloadUrl")
    private String zipDownloadUrl;

    @Column(name = "completeNumber")
    private int completeNumber;
    @Column(name = "status")
    private int status;

    public int getCompleteNumber() {
        return completeNumber;
    }

    public void setCompleteNumber(int completeNumber) {
        this.completeNumber = completeNumber;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
    }

    public int getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(int downloadId) {
        this.downloadId = downloadId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setZipFileSize(String zipFileSize) {
        this.zipFileSize = zipFileSize;
    }

    public void setExamType(int examType) {
        this.examType = examType;
    }

    public void setZipDownloadUrl(String zipDownloadUrl) {
        this.zipDownloadUrl = zipDownloadUrl;
    }

    public int getNumber() {
        return number;
    }

    public String getZipFileSize() {
        return zipFileSize;
    }

    public int getExamType() {
        return examType;
    }

    public String getZipDownloadUrl() {
        return zipDownloadUrl;
    }

    /**
     * The constants repeat the annotated column names for use in raw queries; renaming a column
     * means changing both the annotation and its constant.
     */
    public final class WordPlanInfoTable {
        public static final String TABLE_NAME = "WordPlanInfo";

        public static final String COLUMN_NAME = "name";
        public static final String COLUMN_NUMBER = "number";
        public static final String COLUMN_ZIPFILESIZE = "zipFileSize";

        public static final String COLUMN_EXAMTYPE = "examType";
        public static final String COLUMN_ZIPDOWNLOADURL = "zipDownloadUrl";
        public static final String COLUMN_COMPLETENUMBER = "completeNumber";
        public static final String COLUMN_STATUS = "status";
        public static final String COLUMN_TOTAL_SIZE = "total_size";
        public static final String COLUMN_CURRENT_SIZE = "current_size";
        public static final String COLUMN_DOWNLOAD_ID = "download_id";
    }


}
