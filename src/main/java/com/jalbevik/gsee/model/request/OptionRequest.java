/*
 * Pairs the user's chosen option with a question id; both are boxed Integers and stay null until
 * set.
 */
package com.jalbevik.gsee.model.request;

public class OptionRequest {

    private Integer userOpt;

    private Integer qid;

    public Integer getUserOpt() {
        return userOpt;
    }

    public void setUserOpt(Integer userOpt) {
        this.userOpt = userOpt;
    }

    public Integer getQid() {
        return qid;
    }

    public void setQid(Integer qid) {
        this.qid = qid;
    }
}
