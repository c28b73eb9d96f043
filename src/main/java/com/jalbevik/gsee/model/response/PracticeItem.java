/*
 * Plain value for a practice category entry: an int icon, a display name and a course id that can
 * be set later.
 */
package com.jalbevik.gsee.model.response;

/**
 * 练习分类中的一项，icon 为该项的颜色
 */
public class PracticeItem {

    private int icon;

    private String name;

    private String courseId;

    /**
     * courseId stays null until setCourseId is called.
     */
    public PracticeItem(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }
}
