/*
 * Carries one PackageCourseOrderInfo reference that is set at construction and exposed through
 * getValue.
 */
package com.jalbevik.gsee.event;

import com.jalbevik.gsee.model.response.PackageCourseOrderInfo;

public class CourseOrderHolder {
    private PackageCourseOrderInfo value;

    public CourseOrderHolder(PackageCourseOrderInfo value) {
        this.value = value;
    }

    public PackageCourseOrderInfo getValue() {
        return this.value;
    }
}
