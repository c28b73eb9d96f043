/*
 * Keeps one course-library tag in course_tag_table, with its name, its exam type and whether it is
 * picked.
 */
package com.jalbevik.gsee.model.response;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;

/**
 * 课程库标签
 */
@Table(name = "course_tag_table", id = "_id")
public class CourseTag extends Model {

    @Column(name = "name")
    @Expose
    private String name;

    @Column(name = "examType")
    @Expose
    private String examType;

    /**
     * A primitive boolean, so it is false when the JSON omits it, until setSelected changes it.
     */
    @Column(name = "selected")
    @Expose
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setExamType(String examType) {
        this.examType = examType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
