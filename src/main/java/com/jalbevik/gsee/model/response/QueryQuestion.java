/*
 * Describes one question returned by a query, built by Gson from the @Expose fields and saved by
 * ActiveAndroid into query_question_table through its MediaModel parent. Explicit column names tie
 * each field to its table column, so renaming a field leaves the table as it is, while changing a
 * name value changes the schema. The answer list arrives as answerJsons, but only answerJsonsStr
 * is stored, so code reading rows back must work from that string.
 */
package com.jalbevik.gsee.model.response;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;

@Table(name = "query_question_table", id = "_id")
public class QueryQuestion extends MediaModel {
    /**
     * The unique column with IGNORE means a save whose questionId already has a row is dropped by
     * SQLite instead of raising an error, so the first stored copy is kept; rows with a null
     * questionId never collide, as SQLite treats each NULL as distinct.
     */
    @Column(name = "questionId", unique = true, onUniqueConflict = Column.ConflictAction.IGNORE)
    @Expose
    private Integer questionId;
    @Column(name = "content")
    @Expose
    private String content;
    /**
     * The field is videoFileSize but the column is videoSize, so raw queries must use videoSize.
     */
    @Column(name = "videoSize")
    @Expose
    private String videoFileSize;
    @Expose
    private ArrayList<Answer> answerJsons;
    @Column(name = "answerJsonsStr")
    @Expose
    private String answerJsonsStr;
    @Column(name = "explainAudioUrl")
    @Expose
    private String explainAudioUrl;
    @Column(name = "explainVideoUrl")
    @Expose
    private String explainVideoUrl;
    @Column(name = "explainText")
    @Expose
    private String explainText;
    /**
     * Boxed Integer, like questionAudioType, so an absent value stays null rather than 0; unbox
     * only after a null check.
     */
    @Column(name = "collectionStatus")
    @Expose
    private Integer collectionStatus;
    @Column(name = "meterialAudioUrl")
    @Expose
    private String meterialAudioUrl;
    @Column(name = "meterialContent")
    @Expose
    private String meterialContent;
    @Column(name = "questionAudioType")
    @Expose
    private Integer questionAudioType;
    @Column(name = "writeImg")
    @Expose
    private String writeImg;

    public Integer getQuestionId() {
        return questionId;
    }

    public void setQuestionId(Integer questionId) {
        this.questionId = questionId;
    }

    public String getMeterialAudioUrl() {
        return meterialAudioUrl;
    }

    public void setMeterialAudioUrl(String meterialAudioUrl) {
        this.meterialAudioUrl = meterialAudioUrl;
    }

    public String getMeterialContent() {

        return meterialContent;
    }

    public void setMeterialContent(String meterialContent) {
        this.meterialContent = meterialContent;
    }

    public String getVideoFileSize() {
        return videoFileSize;
    }

    public void setVideoFileSize(String videoFileSize) {
        this.videoFileSize = videoFileSize;
    }

    public ArrayList<Answer> getAnswerJsons() {
        return answerJsons;
    }

    public void setAnswerJsons(ArrayList<Answer> answerJsons) {
        this.answerJsons = answerJsons;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExplainAudioUrl() {
        return explainAudioUrl;
    }

    public void setExplainAudioUrl(String explainAudioUrl) {
        this.explainAudioUrl = explainAudioUrl;
    }

    public String getExplainVideoUrl() {
        return explainVideoUrl;
    }

    public void setExplainVideoUrl(String explainVideoUrl) {
        this.explainVideoUrl = explainVideoUrl;
    }

    public String getExplainText() {
        return explainText;
    }

    public void setExplainText(String explainText) {
        this.explainText = explainText;
    }

    public Integer getCollectionStatus() {
        return collectionStatus;
    }

    public void setCollectionStatus(Integer collectionStatus) {
        this.collectionStatus = collectionStatus;
    }

    public Integer getQuestionAudioType() {
        return questionAudioType;
    }

    public void setQuestionAudioType(Integer questionAudioType) {
        this.questionAudioType = questionAudioType;
    }

    public String getWriteImg() {
        return writeImg;
    }

    public void setWriteImg(String writeImg) {
        this.writeImg = writeImg;
    }

    public String getAnswerJsonsStr() {
        return answerJsonsStr;
    }

    public void setAnswerJsonsStr(String answerJsonsStr) {
        this.answerJsonsStr = answerJsonsStr;
    }
}
