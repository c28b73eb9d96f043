/*
 * Stores a tag string with its exam type and a selected flag as rows of the postTag table, using
 * field names as column names.
 */
package com.jalbevik.gsee.model.response;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;

@Table(name = "postTag",id = "_id")
public class PostTag extends Model {

    @Column
    @Expose
    private boolean isSelect;

    @Column
    @Expose
    private String postTags;

    @Column
    @Expose
    private String examType;

    /**
     * The getter keeps the field's name isSelect while the setter is setSelect; the column itself
     * is named isSelect.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getPostTags() {
        return postTags;
    }

    public void setPostTags(String postTags) {
        this.postTags = postTags;
    }

    public String getExamType() {
        return examType;
    }

    public void setExamType(String examType) {
        this.examType = examType;
    }
}
