/*
 * Records one downloaded file as a row of the downloadinfo table, holding its name, exam type,
 * task number and file path. The column names come from the nested DownloadInfoTable constants, so
 * queries written elsewhere can use the same strings as the annotations.
 */
package com.jalbevik.gsee.model.response;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;

@Table(id = "_id",
        name = "downloadinfo")
public class DownloadInfo extends Model {

    @Expose
    @Column(index = false, name = DownloadInfoTable.COLUMN_NAME)
    private String name;
    @Expose
    @Column(index = false, name = DownloadInfoTable.COLUMN_EXAMTYPE)
    private int examType;
    @Expose
    @Column(index = false, name = DownloadInfoTable.COLUMN_TASKNUMBER)
    private int taskNumber;
    /**
     * The column is unique with conflicts ignored, so saving a second record whose path is already
     * stored leaves the existing row unchanged instead of adding or replacing one.
     */
    @Expose
    @Column(name = DownloadInfoTable.COLUMN_FILE_PATH,
            onUniqueConflict = Column.ConflictAction.IGNORE, unique = true)
    private String filePath;

    private boolean isChecked;

    public int getExamType() {
        return examType;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getName() {
        return name;
    }

    public int getTaskNumber() {
        return taskNumber;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setExamType(int examType) {

        this.examType = examType;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setName(String name) {

        this.name = name;
    }

    public void setTaskNumber(int taskNumber) {
        this.taskNumber = taskNumber;
    }

    public static final class DownloadInfoTable {
        public static final String TABLE_NAME = "downloadinfo";
        /*名称*/
        public static final String COLUMN_NAME = "name";
        /* 考试类型 */
        public static final String COLUMN_EXAMTYPE = "examType";
        public static final String COLUMN_TASKNUMBER = "taskNumber";
        /*存放路径*/
        public static final String COLUMN_FILE_PATH = "filePath";
    }
}
