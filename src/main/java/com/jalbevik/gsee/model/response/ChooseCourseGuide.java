/*
 * Extends BaseModel without a type argument and declares its own data field, typed as one
 * ChooseCourseGuideInfo.
 */
package com.jalbevik.gsee.model.response;

public class ChooseCourseGuide extends BaseModel {


    private ChooseCourseGuideInfo data;

    public ChooseCourseGuideInfo getData() {
        return data;
    }

    public void setData(ChooseCourseGuideInfo data){
        this.data = data;
    }

}
