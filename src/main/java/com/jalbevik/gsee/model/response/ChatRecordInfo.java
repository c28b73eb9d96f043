/*
 * Reply shape shared by the online-user-count and chat-history calls, with its own resultCode and
 * resultMessage instead of extending BaseResponse. As an ActiveAndroid model in online_user_table,
 * it has only one column, onlineUserCount, stored as usercount. The report id, result fields,
 * command type and message list exist only in memory after Gson parsing and are not saved.
 */
package com.jalbevik.gsee.model.response;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

/**
 *在线人数接口与聊天记录接口获取的数据共用
 */
@Table(name = "online_user_table", id = "_id")
public class ChatRecordInfo extends Model implements Serializable {

    @Expose
    protected String reportId;

    /**
     * The column name usercount differs from the field name, so queries on this table must use
     * usercount.
     */
    @Column(name = "usercount")
    @Expose
    private Integer    onlineUserCount;

    @Expose
    protected Integer resultCode;

    @Expose
    protected String resultMessage;

    @Expose
    private String  commondType;

    /**
     * Not a column, so this list is null in a record that was saved and then reloaded.
     */
    @Expose
    private ArrayList<ChatRecord> msgList;

    public String getCommondType() {
        return commondType;
    }

    public ArrayList<ChatRecord> getMsgList() {
        return msgList;
    }

    public Integer getOnlineUserCount() {
        return onlineUserCount;
    }

    public String getReportId() {
        return reportId;
    }

    public Integer getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setCommondType(String commondType) {
        this.commondType = commondType;
    }

    public void setMsgList(ArrayList<ChatRecord> msgList) {
        this.msgList = msgList;
    }

    public void setOnlineUserCount(Integer onlineUserCount) {
        this.onlineUserCount = onlineUserCount;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public void setResultCode(Integer resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }
}
