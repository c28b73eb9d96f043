/*
 * Stores a vocabulary period as an ActiveAndroid row of vocperoid_table, filled from JSON by Gson
 * with the key id mapped to vid. Most column names match VocPeriod's, but periodName is an integer
 * here and an extra type column is kept. The two classes share no code, so converting between them
 * means copying each field through the accessors.
 */
package com.jalbevik.gsee.model.response;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.SerializedName;

@Table(name = "vocperoid_table",id="_id")
public class WordIssue extends Model {

	/**
	 * Unlike VocPeriod.vid, this column has no unique constraint, so saving two records with the
	 * same vid leaves two rows, told apart only by _id.
	 */
	@SerializedName("id")
	@Column(name="vid")
	private Integer vid;

	public Integer getVocCountStr() {
		return vocCountStr;
	}

	public void setVocCountStr(Integer vocCountStr) {
		this.vocCountStr = vocCountStr;
	}

	public Integer getVocIndexToMeStr() {
		return vocIndexToMeStr;
	}

	public void setVocIndexToMeStr(Integer vocIndexToMeStr) {
		this.vocIndexToMeStr = vocIndexToMeStr;
	}


	/**
	 * Typed Integer, so Gson accepts only a number or numeric string for it and other text makes
	 * parsing fail; the same column in VocPeriod holds a String.
	 */
	@Column(name="peroidname")
	private Integer periodName;

	@Column(name="createtime")
	private String createTime;

	@Column(name="date")
	private String periodDate;

	@Column(name="peroidimgurl")
	private String periodImgUrl;

	@Column(name="periodsubjectvoc")
	private String periodSubjectVoc;

	@Column(name="peroiddatestr")
	private String periodDateStr;

	@Column(name="periodcontent")
	private String periodContent;

	@Column(name="vocCountStr")
	private Integer vocCountStr;

	@Column(name="vocIndexToMeStr")
	private Integer vocIndexToMeStr;

	@Column(name = "type")
	private String type;

	public String getPeriodContent() {
		return periodContent;
	}

	public void setPeriodContent(String periodContent) {
		this.periodContent = periodContent;
	}
	public Integer getVid() {
		return vid;
	}

	public void setVid(Integer vid) {
		this.vid = vid;
	}

	public Integer getPeriodName() {
		return periodName;
	}

	public void setPeriodName(Integer periodName) {
		this.periodName = periodName;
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

	public String getPeriodSubjectVoc() {
		return periodSubjectVoc;
	}

	public void setPeriodSubjectVoc(String periodSubjectVoc) {
		this.periodSubjectVoc = periodSubjectVoc;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Prints only vid, periodName, the image URL, both dates and createTime; content, counts,
	 * subject and type are left out, so log output does not show them.
	 */
	@Override
	public String toString() {
		return "VocPeriod [vid=" + vid + ", periodName=" + periodName
				+ ", periodImgUrl=" + periodImgUrl + ", periodDate="
				+ periodDate + ", periodDateStr=" + periodDateStr
				+ ", createTime=" + createTime + "]";
	}

}
