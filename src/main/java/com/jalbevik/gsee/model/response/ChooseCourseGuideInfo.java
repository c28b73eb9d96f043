/*
 * Holds a course-selection guide (video URL, text and exam level) together with its problems, and
 * maps it to choose_course_guide_table. The problem list has no column, so only prolemlistJsonStr
 * is persisted. To keep problems across a save and a load, a caller has to fill that string from
 * the list and parse it back.
 */
package com.jalbevik.gsee.model.response;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

@Table(name = "choose_course_guide_table", id = "_id")
public class ChooseCourseGuideInfo extends Model implements Serializable {

    /**
     * guideId is a primitive int, so a body without "id" leaves it 0. With IGNORE, saving a new
     * instance whose guideId is already stored is skipped.
     */
    @Column(name = "guideId", unique = true, onUniqueConflict = Column.ConflictAction.IGNORE)
    @SerializedName("id")
    private int guideId;
    @Column(name = "videoUrl")
    private String videoUrl;
    @Column(name = "characterText")
    private String characterText;
    @Column(name = "examLevel")
    private int examLevel;
    private ArrayList<Problem> problemList;
    @Column(name = "problemListJsonStr")
    private String prolemlistJsonStr;

    public int getGuideId() {
        return guideId;
    }

    public void setGuideId(int guideId) {
        this.guideId = guideId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getCharacterText() {
        return characterText;
    }

    public void setCharacterText(String characterText) {
        this.characterText = characterText;
    }

    public int getExamLevel() {
        return examLevel;
    }

    public void setExamLevel(int examLevel) {
        this.examLevel = examLevel;
    }

    public ArrayList<Problem> getProblemList() {
        return problemList;
    }

    public void setProblemList(ArrayList<Problem> problemList) {
        this.problemList = problemList;
    }

    public String getProlemlistJsonStr() {
        return prolemlistJsonStr;
    }

    public void setProlemlistJsonStr(String prolemlistJsonStr) {
        this.prolemlistJsonStr = prolemlistJsonStr;
    }

    @Override
    public String toString() {
        // problemList is printed through ArrayList.toString, which calls toString on each Problem.
        return "ChooseCourseGuideInfo{" +
                "guideId=" + guideId +
                ", videoUrl='" + videoUrl + '\'' +
                ", characterText='" + characterText + '\'' +
                ", examLevel=" + examLevel +
                ", problemList=" + problemList +
                ", prolemlistJsonStr='" + prolemlistJsonStr+"'"+
                '}';
    }
}
