/*
 * Names two tables, exercise_table and parent_exercise_table, and their columns as string
 * constants.
 */
package com.jalbevik.gsee.constants;

public class ExercisesTable {
    public static final String TABLE_NAME="exercise_table";//表名
    public static final String TABLE_NAME1="parent_exercise_table";//父题库表名
    /**
     * COLUMN_ID maps to courseId, not to a plain id.
     */
    public static final String COLUMN_ID="courseId";
    public static final String COLUMN_NAME="name";


    public static final String COLUMN_PARENT_ID="parent_id";//题库父ID
    public static final String COLUMN_LEVEL = "level";
    public static final String COLUMN_RESID = "resid";
    public static final String COLUMN_TYPE = "type";

}
