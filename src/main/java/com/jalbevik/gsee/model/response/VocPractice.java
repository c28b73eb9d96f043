/*
 * Vocabulary test question that is both a Gson model and an ActiveAndroid row in the table named
 * by VocPracticeTable, with _id as its row id. Each question holds the word, its phonetic mark and
 * audio, four answer options, the right option and the user's chosen option, plus a period, a
 * date, a type and two flags. Callers fill it through setters and save it with the inherited Model
 * methods. Only the four options and the right option can be read back through getters here.
 */
package com.jalbevik.gsee.model.response;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;
import com.jalbevik.gsee.constants.VocPracticeTable;

/**
 * 单词测试题
 */
@Table(name = VocPracticeTable.TABLE_NAME, id = "_id")
public class VocPractice extends Model {

    /**
     * Integer rather than int, so it can stay null when the JSON omits it, while the int fields
     * below default to 0.
     */
    @Column(name = VocPracticeTable.COLUMN_VOCID)
    @Expose
    private Integer vocId;

    @Column(name = VocPracticeTable.COLUMN_VOCNAME)
    @Expose
    private String vocName;

    @Column(name = VocPracticeTable.COLUMN_SOUNDMARK)
    @Expose
    private String soundmark;

    @Column(name = VocPracticeTable.COLUMN_AUDIOURL)
    @Expose
    private String audioUrl;

    @Column(name = VocPracticeTable.COLUMN_OPTION1)
    @Expose
    private String option1;

    @Column(name = VocPracticeTable.COLUMN_OPTION2)
    @Expose
    private String option2;

    @Column(name = VocPracticeTable.COLUMN_OPTION3)
    @Expose
    private String option3;

    @Column(name = VocPracticeTable.COLUMN_OPTION4)
    @Expose
    private String option4;

    /**
     * Stored as a plain int, as is userOption, so both read 0 until they are set.
     */
    @Column(name = VocPracticeTable.COLUMN_RIGHTOPTION)
    @Expose
    private int rightOption;

    @Column(name = VocPracticeTable.COLUMN_USEROPTION)
    @Expose
    private int userOption;

    @Column(name = VocPracticeTable.COLUMN_PEROID_ID)
    @Expose
    private int periodId;

    @Column(name = VocPracticeTable.COLUMN_DATE)
    @Expose
    private String date;

    /**
     * Primitive boolean, as is isShow, so JSON or a row without a value reads false; the setters
     * are named setIsOrigin and setIsShow.
     */
    @Column(name = VocPracticeTable.COLUMN_ISORIGIN)
    @Expose
    private boolean isOrigin;

    @Column(name = VocPracticeTable.COLUMN_ISSHOW)
    @Expose
    private boolean isShow;

    @Column(name = VocPracticeTable.COLUMN_TYPE)
    @Expose
    private String type;

    public void setVocId(Integer vocId) {
        this.vocId = vocId;
    }

    public void setVocName(String vocName) {
        this.vocName = vocName;
    }

    public void setSoundmark(String soundmark) {
        this.soundmark = soundmark;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getOption1() {
        return option1;
    }

    public void setOption1(String option1) {
        this.option1 = option1;
    }

    public String getOption2() {
        return option2;
    }

    public void setOption2(String option2) {
        this.option2 = option2;
    }

    public String getOption3() {
        return option3;
    }

    public void setOption3(String option3) {
        this.option3 = option3;
    }

    public String getOption4() {
        return option4;
    }

    public void setOption4(String option4) {
        this.option4 = option4;
    }

    public int getRightOption() {
        return rightOption;
    }

    public void setRightOption(int rightOption) {
        this.rightOption = rightOption;
    }

    public void setUserOption(int userOption) {
        this.userOption = userOption;
    }

    public void setPeriodId(int periodId) {
        this.periodId = periodId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setIsOrigin(boolean isOrigin) {
        this.isOrigin = isOrigin;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    public void setType(String type) {
        this.type = type;
    }
}
