/*
 * Table and column name constants for problems, each with a question, an answer and a guide id.
 */
package com.jalbevik.gsee.constants;

public class ProblemTable {

    public static final String TABLE_NAME = "problem_table";
    public static final String COLUMN_PROBLEM_ID = "problemId";
    public static final String COLUMN_QUESTION = "question";
    public static final String COLUMN_ANSWER = "answer";
    public static final String COLUMN_GUIDE_ID = "guideId";
}
