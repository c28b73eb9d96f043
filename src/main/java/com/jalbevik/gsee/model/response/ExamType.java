/*
 * Plain value for one exam type entry, holding a type code, a display name and a checked flag.
 */
package com.jalbevik.gsee.model.response;

/**
 * 侧边栏中的考试类型
 */
public class ExamType {

    private String examType;

    private boolean checked;

    private String name;

    /**
     * examType and name are fixed here. Only checked can change afterwards, through setChecked.
     */
    public ExamType(String examType, boolean checked, String name) {
        this.examType = examType;
        this.checked = checked;
        this.name = name;
    }

    public String getExamType() {
        return examType;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getName() {
        return name;
    }
}
