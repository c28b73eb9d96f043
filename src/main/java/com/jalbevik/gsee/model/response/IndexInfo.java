/*
 * Holds the data of one index-screen response as plain fields set and read through accessors, and
 * extends BaseResponseModel with Void as its type argument. Three of the fields share the
 * IndexCourseList element type and are told apart only by which field a list is stored in. Setters
 * keep the caller's list references as they are, so later changes to a passed list show through
 * the getters.
 */
package com.jalbevik.gsee.model.response;

import java.util.ArrayList;

public class IndexInfo extends BaseResponseModel<Void> {

    /**
     * Stored and returned by reference and null until set, so callers must check before iterating.
     */
    private ArrayList<IndexCourseList> signUpCourseList;

    private ArrayList<IndexCourseList> recommendCourseList;

    private PageInfo pageInfo;

    private ArrayList<Advertise> advertiseList;

    private ArrayList<IndexCourseList> courseList;

    private VocPeriod todayVocPeriod;

    public ArrayList<IndexCourseList> getSignUpCourseList() {
        return signUpCourseList;
    }

    public void setSignUpCourseList(ArrayList<IndexCourseList> signUpCourseList) {
        this.signUpCourseList = signUpCourseList;
    }

    public ArrayList<IndexCourseList> getRecommendCourseList() {
        return recommendCourseList;
    }

    public void setRecommendCourseList(ArrayList<IndexCourseList> recommendCourseList) {
        this.recommendCourseList = recommendCourseList;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public ArrayList<Advertise> getAdvertiseList() {
        return advertiseList;
    }

    public void setAdvertiseList(ArrayList<Advertise> advertiseList) {
        this.advertiseList = advertiseList;
    }

    public ArrayList<IndexCourseList> getCourseList() {
        return courseList;
    }

    public void setCourseList(ArrayList<IndexCourseList> courseList) {
        this.courseList = courseList;
    }

    public VocPeriod getTodayVocPeriod() {
        return todayVocPeriod;
    }

    public void setTodayVocPeriod(VocPeriod todayVocPeriod) {
        this.todayVocPeriod = todayVocPeriod;
    }
}
