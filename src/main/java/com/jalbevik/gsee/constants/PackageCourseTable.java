/*
 * Names the package course table and inherits the static members of CourseListTable.
 */
package com.jalbevik.gsee.constants;

public class PackageCourseTable extends CourseListTable {
    public static final String TABLE_NAME = "package_course_table";
}
