/*
 * Request for comments on a daily sentence. The dayWordId selects the sentence, the two cache ids
 * hold the local and server cache ids, and sessionId identifies the caller. Unlike
 * DailySentenceRequest, it extends no base class and declares sessionId itself.
 */
package com.jalbevik.gsee.model.request;

/**
 * Description:评论的请求对象
 */
public class SentenceCommentRequest {

    private String oldCacheId;//本地缓存id
    private String newCacheId;//服务器对应缓存id
    private String dayWordId;//每日一词的id
    private String sessionId;//用户id

    public String getOldCacheId() {
        return oldCacheId;
    }

    public void setOldCacheId(String oldCacheId) {
        this.oldCacheId = oldCacheId;
    }

    public String getNewCacheId() {
        return newCacheId;
    }

    public void setNewCacheId(String newCacheId) {
        this.newCacheId = newCacheId;
    }

    public String getDayWordId() {
        return dayWordId;
    }

    public void setDayWordId(String dayWordId) {
        this.dayWordId = dayWordId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
