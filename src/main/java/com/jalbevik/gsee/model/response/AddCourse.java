package com.jalbevik.gsee.model.response;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;

/**
 * 已添加的课程类别
 */
@Table(name = "add_course_table", id = "_id")
public class AddCourse extends Model {

    /**
     * 1:四级 2:六级 3:考研
     */
    @Column(name = "type")
    @Expose
    private String type;

    public String getType() {
        return type;
    }
}
