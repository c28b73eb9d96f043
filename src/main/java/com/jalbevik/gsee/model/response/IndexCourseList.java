/*
 * Extends CourseList with an isRecommand string stored in the index_course table, and adds
 * Serializable. The inherited parcel methods write and read only the CourseList fields, not
 * isRecommand.
 */
package com.jalbevik.gsee.model.response;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

@Table(name = "index_course", id = "_id")
public class IndexCourseList extends CourseList implements Serializable {

    @Column(name = "is_recommand")
    private String isRecommand;


    public String getIsRecommand() {
        return isRecommand;
    }

    public void setIsRecommand(String isRecommand) {
        this.isRecommand = isRecommand;
    }
}
