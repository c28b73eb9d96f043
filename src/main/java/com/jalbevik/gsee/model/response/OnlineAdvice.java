/*
 * Maps one advice message both from JSON and to the online_advice_table table, whose row id column
 * is _id. It holds the message's sender, content, media type, duration, creation time string,
 * completion flag and role type. The server's "id" key lands in adviceId, which is kept apart from
 * the table's own _id. The other fields have no @SerializedName, so Gson reads them under their
 * Java field names even where the column name differs.
 */
package com.jalbevik.gsee.model.response;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.SerializedName;

@Table(name = "online_advice_table", id = "_id")
public class OnlineAdvice extends MediaModel {
    /**
     * Stored in the adviceId column and filled from the JSON key "id".
     */
    @Column(name = "adviceId")
    @SerializedName("id")
    private int adviceId;

    @Column(name = "createTimeStr")
    private String createTimeStr;

    @Column(name = "is_complete")
    private int isComplete;

    @Column(name = "mediaType")
    private int mediaType;

    /**
     * The column is named content, while the JSON key stays msgContent. nickName and userIconUrl
     * likewise differ from their columns nickname and avatar.
     */
    @Column(name = "content")
    private String msgContent;

    @Column(name = "msgDuration")
    private String msgDuration;

    @Column(name = "nickname")
    private String nickName;

    @Column(name = "roleMsgType")
    private int roleMsgType;

    @Column(name = "avatar")
    private String userIconUrl;

    /**
     * Int fields stay 0 when the JSON omits them.
     * The sender columns have the chat record's names (userid, nickname, avatar, content): the
     * message list reads these rows as ChatRecords.
     */
    @Column(name = "userid")
    private int userId;

    public int getAdviceId() {
        return adviceId;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public int getIsComplete() { return isComplete; }

    public int getMediaType() {
        return mediaType;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public String getMsgDuration() {
        return msgDuration;
    }

    public String getNickName() {
        return nickName;
    }

    public int getRoleMsgType() {
        return roleMsgType;
    }

    public String getUserIconUrl() {
        return userIconUrl;
    }

    public int getUserId() {
        return userId;
    }

    public void setAdviceId(int adviceId) {
        this.adviceId = adviceId;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public void setIsComplete(int isComplete) {
        this.isComplete = isComplete;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setMsgDuration(String msgDuration) {
        this.msgDuration = msgDuration;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRoleMsgType(int roleMsgType) {
        this.roleMsgType = roleMsgType;
    }

    public void setUserIconUrl(String userIconUrl) {
        this.userIconUrl = userIconUrl;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
