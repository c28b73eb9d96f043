/*
 * Holds one practice material item. Gson fills its id, text, two URLs, file path and question
 * list, and ActiveAndroid stores the scalar fields as a row. The exercise id, playback state and
 * seconds counters have no @Expose and are set through setters. The question list is not a column,
 * so only a freshly parsed object carries it.
 */
package com.jalbevik.gsee.model.response;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;
import com.jalbevik.gsee.constants.PracticeTable;

import java.util.List;

/**
 * 练习材料
 */
@Table(name = PracticeTable.TABLE_NAME, id = "_id")
public class Practice extends Model {

    @Column(name = PracticeTable.COLUMN_PRACTICEID)
    @Expose
    private String practiceId;

    @Column(name = PracticeTable.COLUMN_CONTENT)
    @Expose
    private String content;

    @Column(name = PracticeTable.COLUMN_AUDIOURL)
    @Expose
    private String audioUrl;

    /**
     * The column name is the literal prcUrl rather than a PracticeTable constant.
     */
    @Column(name = "prcUrl")
    @Expose
    private String prcUrl;

    /**
     * Exposed to Gson and also settable through setFilePath.
     */
    @Column(name = PracticeTable.COLUMN_FILE_PATH)
    @Expose
    private String filePath;

    @Column(name = PracticeTable.COLUMN_EXCISEID)
    private String exciseid;

    /**
     * Kept in the audio-state column. It is 0 until setState runs.
     */
    @Column(name = PracticeTable.COLUMN_AUDIO_STATE)
    private int state;

    /**
     * The seconds and totalSeconds counters are plain ints in the table, and no unit is enforced
     * here.
     */
    @Column(name = PracticeTable.COLUMN_SECONDS)
    private int seconds;

    @Column(name = PracticeTable.COLUMN_TOTALSECONDS)
    private int totalSeconds;

    /**
     * Not a column, and null when absent from the JSON.
     */
    @Expose
    private List<Question> questionJson;

    public String getPracticeId() {
        return practiceId;
    }

    public String getContent() {
        return content;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getPrcUrl() {
        return prcUrl;
    }

    public void setPrcUrl(String prcUrl) {
        this.prcUrl = prcUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setExciseid(String exciseid) {
        this.exciseid = exciseid;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public void setTotalSeconds(int totalSeconds) {
        this.totalSeconds = totalSeconds;
    }

    public List<Question> getQuestionJson() {
        return questionJson;
    }
}
