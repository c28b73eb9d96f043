/*
 * Holds one vocabulary period record that Gson fills from a JSON response and ActiveAndroid stores
 * as a row of index_voc_peroid_table, keyed by its _id column. The fields are plain getter and
 * setter pairs with no logic. Persistence comes from the inherited Model methods and the @Column
 * names, and Serializable lets a whole instance travel through Java serialization, such as in an
 * Intent extra.
 */
package com.jalbevik.gsee.model.response;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Table(name = "index_voc_peroid_table", id = "_id")
public class VocPeriod extends Model implements Serializable {

    /**
     * Fixed at 1 so serialized instances stay readable across builds; change it only when the
     * field layout changes incompatibly.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The JSON key id lands here, not in the inherited _id row key. Because the vid column is
     * unique with REPLACE, saving a record whose vid already exists deletes the old row and
     * inserts this one, so re-saving a fetched list updates rows instead of duplicating them.
     */
    @SerializedName("id")
    @Column(name = "vid",unique = true,onUniqueConflict = Column.ConflictAction.REPLACE)
    private Integer vid;

    @Column(name = "peroidname")
    private String periodName;

    @Column(name = "periodsubjectvoc")
    private String periodSubjectVoc;

    @Column(name = "periodcontent")
    private String periodContent;

    @Column(name = "peroidimgurl")
    private String periodImgUrl;

    @Column(name = "date")
    private String periodDate;

    @Column(name = "periodType")
    private Integer periodType;

    @Column(name = "peroiddatestr")
    private String periodDateStr;

    @Column(name = "vocCountStr")
    private Integer vocCountStr;


    @Column(name = "vocIndexToMeStr")
    private Integer vocIndexToMeStr;
    public Integer getVid() {
        return vid;
    }

    public void setVid(Integer vid) {
        this.vid = vid;
    }

    public String getPeriodName() {
        return periodName;
    }

    public void setPeriodName(String periodName) {
        this.periodName = periodName;
    }

    public String getPeriodContent() {
        return periodContent;
    }

    public void setPeriodContent(String periodContent) {
        this.periodContent = periodContent;
    }

    public String getPeriodImgUrl() {
        return periodImgUrl;
    }

    public void setPeriodImgUrl(String periodImgUrl) {
        this.periodImgUrl = periodImgUrl;
    }

    public String getPeriodDate() {
        return periodDate;
    }

    public void setPeriodDate(String periodDate) {
        this.periodDate = periodDate;
    }

    public Integer getPeriodType() {
        return periodType;
    }

    public void setPeriodType(Integer periodType) {
        this.periodType = periodType;
    }

    public String getPeriodDateStr() {
        return periodDateStr;
    }

    public void setPeriodDateStr(String periodDateStr) {
        this.periodDateStr = periodDateStr;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Mapped to the createtime column like the fields above; declaring it below the accessors does
     * not change the mapping.
     */
    @Column(name="createtime")
    private String createTime;

    public Integer getVocIndexToMeStr() {
        return vocIndexToMeStr;
    }

    public void setVocIndexToMeStr(Integer vocIndexToMeStr) {
        this.vocIndexToMeStr = vocIndexToMeStr;
    }

    public Integer getVocCountStr() {
        return vocCountStr;
    }

    public void setVocCountStr(Integer vocCountStr) {
        this.vocCountStr = vocCountStr;
    }

    public String getPeriodSubjectVoc() {
        return periodSubjectVoc;
    }

    public void setPeriodSubjectVoc(String periodSubjectVoc) {
        this.periodSubjectVoc = periodSubjectVoc;
    }
}
