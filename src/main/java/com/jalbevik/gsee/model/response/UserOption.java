/*
 * Records one option chosen for a post, keyed by postId, as a row of userOptionTable; neither
 * column is marked unique, so the table can hold several rows for one postId.
 */
package com.jalbevik.gsee.model.response;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;

@Table(name ="userOptionTable",id = "_id")
public class UserOption extends Model {

    @Column
    @Expose
    private String postId;


    @Column
    @Expose
    private String option;

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }
}
