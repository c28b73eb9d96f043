/*
 * Response wrapper whose data holds the DailySentence records, each of which is also an
 * ActiveAndroid row type.
 */
package com.jalbevik.gsee.model.response;

import java.util.ArrayList;

/**
 * Description:每日一句获取单词的回复类
 */
public class DailySentenceInfo extends BaseBean{

    private ArrayList<DailySentence> data;

    public ArrayList<DailySentence> getData() {
        return data;
    }

    public void setData(ArrayList<DailySentence> data) {
        this.data = data;
    }
}
