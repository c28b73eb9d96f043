/*
 * Holds an exam level, as an int defaulting to 0, for a course-guide choice.
 */
package com.jalbevik.gsee.model.request;

public class ChooseCourseGuideRequest {

    private int examLevel;

    public int getExamLevel() {
        return examLevel;
    }

    public void setExamLevel(int examLevel) {
        this.examLevel = examLevel;
    }

}
