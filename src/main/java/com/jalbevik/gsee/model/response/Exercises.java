/*
 * Represents one node of a question-bank catalogue, stored as a table row through ActiveAndroid
 * and read from JSON by Gson. Its children list is not a column, so it exists only on a freshly
 * parsed object.
 */
package com.jalbevik.gsee.model.response;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;
import com.jalbevik.gsee.constants.ExercisesTable;

import java.util.ArrayList;

/**
 * 题库目录
 */
@Table(name = ExercisesTable.TABLE_NAME1, id = "_id")
public class Exercises extends Model {

    /**
     * Kept as a string in the COLUMN_ID column.
     */
    @Column(name = ExercisesTable.COLUMN_ID)
    @Expose
    private String courseId;

    @Column(name = ExercisesTable.COLUMN_NAME)
    @Expose
    private String name;

    /**
     * Primitive, so it is 0 when the JSON omits it. setExerciseType overwrites it.
     */
    @Column(name = ExercisesTable.COLUMN_TYPE)
    @Expose
    private int exerciseType;

    /**
     * Nested entries parsed from JSON. The list is null when absent and is not stored in the
     * table.
     */
    @Expose
    private ArrayList<ChildrenExecise> children;

    public String getCourseId() {
        return courseId;
    }

    public String getName() {
        return name;
    }

    public void setExerciseType(int exerciseType) {
        this.exerciseType = exerciseType;
    }

    public ArrayList<ChildrenExecise> getChildren() {
        return children;
    }
}
