/*
 * Callbacks for the start, success and failure of fetching the course list.
 */
package com.jalbevik.gsee.interfaces;

public interface GetCourseListListener {
    public void getCourseListStart();
    public void getCourseListSuccess();
    public void getCourseListFail();
}
