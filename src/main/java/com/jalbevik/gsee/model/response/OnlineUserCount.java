/*
 * Message carrying a command type and an online user count, on top of the BaseBean fields. Both
 * are boxed Integers, so either reads null until set.
 */
package com.jalbevik.gsee.model.response;

public class OnlineUserCount  extends BaseBean{
    private Integer commondType;
    private Integer onlineUserCount;

    public Integer getCommondType() {
        return commondType;
    }

    public void setCommondType(Integer commondType) {
        this.commondType = commondType;
    }

    public Integer getOnlineUserCount() {
        return onlineUserCount;
    }

    public void setOnlineUserCount(Integer onlineUserCount) {
        this.onlineUserCount = onlineUserCount;
    }
}
