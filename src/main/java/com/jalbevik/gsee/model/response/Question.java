/*
 * Holds one question with its answer options, filled by Gson and saved by ActiveAndroid into
 * question_table, and also Serializable so it can be passed as a Java object. Its identifier comes
 * from the JSON key id but is stored under questionId. The option list answerJsons is not a
 * column, so a stored question keeps only answerStr and the two int option values.
 */
package com.jalbevik.gsee.model.response;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@Table(id = "_id", name = "question_table")
public class Question extends Model implements Serializable {

    /**
     * SerializedName maps the JSON key id to this field; Gson does not look for a key named
     * questionId.
     */
    @Column(name = "questionId")
    @Expose
    @SerializedName(value = "id")
    private String questionId;
    @Column(name = "title")
    @Expose
    private String title;
    @Column(name = "audioUrl")
    @Expose
    private String audioUrl;
    @Column(name = "textExplain")
    @Expose
    private String textExplain;

    @Column(name = "answerStr")
    @Expose
    private String answerStr;

    /**
     * Not a column: after loading from question_table this list is null unless set again.
     */
    @Expose
    private List<Option> answerJsons;


    /**
     * Stored as an int under rightOpt; when the JSON gives no value it stays 0, the same as
     * userOption under userOpt.
     */
    @Column(name = "rightOpt")
    @Expose
    private int rightOption;
    @Column(name = "userOpt")
    @Expose
    private int userOption;
    @Column(name = "grandfather_id")
    @Expose
    private String grandFatherId;
    /**
     * A String rather than a boolean, stored in column is_submit and null until set.
     */
    @Column(name = "is_submit")
    @Expose
    private String isSubmit;

    @Column(name = "practiceId")
    @Expose
    private String practiceId;

    public String getPracticeId() {
        return practiceId;
    }

    public void setPracticeId(String practiceId) {
        this.practiceId = practiceId;
    }

    public String getIsSubmit() {
        return isSubmit;
    }

    public void setIsSubmit(String isSubmit) {
        this.isSubmit = isSubmit;
    }

    public String getGrandFatherId() {
        return grandFatherId;
    }

    public void setGrandFatherId(String grandFatherId) {
        this.grandFatherId = grandFatherId;
    }

    public int getUserOption() {
        return userOption;
    }

    public void setUserOption(int userOption) {
        this.userOption = userOption;
    }

    public int getRightOption() {
        return rightOption;
    }

    public void setRightOption(int rightOption) {
        this.rightOption = rightOption;
    }


    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String question_id) {
        this.questionId = question_id;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }


    public String getTextExplain() {
        return textExplain;
    }

    public void setTextExplain(String textExplain) {
        this.textExplain = textExplain;
    }

    public List<Option> getAnswerJsons() {
        return answerJsons;
    }

    public void setAnswerJsons(List<Option> answerJsons) {
        this.answerJsons = answerJsons;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public String getAnswerStr() {
        return answerStr;
    }

    public void setAnswerStr(String answerStr) {
        this.answerStr = answerStr;
    }
}
