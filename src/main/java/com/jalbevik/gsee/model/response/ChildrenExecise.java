/*
 * A node of the question-bank directory tree, saved in the same table as Exercises. The server
 * sends each node with its children nested inside it. A row stores only its own course id, name,
 * parent id and resource id.
 */
package com.jalbevik.gsee.model.response;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;
import com.jalbevik.gsee.constants.ExercisesTable;

import java.util.ArrayList;

/**
 * 题库子目录
 */
@Table(name = ExercisesTable.TABLE_NAME, id = "_id")
public class ChildrenExecise extends Model {

    @Column(name = ExercisesTable.COLUMN_ID)
    @Expose
    private String courseId;

    @Column(name = ExercisesTable.COLUMN_NAME)
    @Expose
    private String name;

    @Column(name = ExercisesTable.COLUMN_PARENT_ID)
    @Expose
    private String parentId;

    @Column(name = ExercisesTable.COLUMN_RESID)
    @Expose
    private Integer resId;

    @Expose
    private ArrayList<ChildrenExecise> children;

    public String getCourseId() {
        return courseId;
    }

    public String getName() {
        return name;
    }

    /**
     * Parent id and resource id can only be set here, not read, so they are filled in before the
     * row is saved.
     */
    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setResId(Integer resId) {
        this.resId = resId;
    }

    public ArrayList<ChildrenExecise> getChildren() {
        return children;
    }
}
