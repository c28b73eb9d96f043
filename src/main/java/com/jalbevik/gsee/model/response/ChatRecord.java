/*
 * A classroom chat message that is both parsed from JSON and saved as a row through MediaModel.
 * Server fields carry @Expose; the audio state, audio file path and completion flag are table
 * columns only. compareTo orders messages by cid, so sorting a list puts them in id order.
 */
package com.jalbevik.gsee.model.response;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalbevik.gsee.constants.ChatRecordTable;

import java.io.Serializable;

/**
 * 教室聊天记录，按记录id排序
 */
@Table(name = ChatRecordTable.TABLE_NAME, id = "_id")
public class ChatRecord extends MediaModel implements Serializable, Comparable<ChatRecord> {

    private static final long serialVersionUID = 1L;

    // 同一条记录（进入教室、翻看历史时会再次收到）只存一份，保留本地的播放状态
    @Column(name = ChatRecordTable.COLUMN_ID, unique = true, onUniqueConflict = Column.ConflictAction.IGNORE)
    @SerializedName("id")
    @Expose
    private Integer cid;

    @Column(name = ChatRecordTable.COLUMN_ROOMID)
    @Expose
    private Integer roomId;

    @Column(name = ChatRecordTable.COLUMN_USERID)
    @Expose
    private Integer userId;

    @Column(name = ChatRecordTable.COLUMN_NICKNAME)
    @Expose
    private String nickName;

    @Column(name = ChatRecordTable.COLUMN_AVATAR)
    @Expose
    private String avatar;

    // 1:学生 2:老师
    @Column(name = ChatRecordTable.COLUMN_USERTYPE)
    @Expose
    private String userType;

    // 1:文字 2:语音
    @Column(name = "contentype")
    @Expose
    private String contentType;

    // 文字内容，语音消息为音频文件的相对路径
    @Column(name = ChatRecordTable.COLUMN_CONTENT)
    @Expose
    private String content;

    @Column(name = ChatRecordTable.COLUMN_DURATION)
    @Expose
    private String duration;

    @Column(name = ChatRecordTable.COLUMN_AUDIO_STATE)
    private int audioState;

    @Column(name = ChatRecordTable.COLUMN_AUDIO_FILE_PATH)
    private String audioFilePath;

    @Column(name = ChatRecordTable.COLUMN_IS_COMPLETE)
    private String isComplete;

    public Integer getCid() {
        return cid;
    }

    public Integer getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getContentType() {
        return contentType;
    }

    public String getContent() {
        return content;
    }

    public String getDuration() {
        return duration;
    }

    public int getAudioState() {
        return audioState;
    }

    public String getAudioFilePath() {
        return audioFilePath;
    }

    public String getIsComplete() {
        return isComplete;
    }

    @Override
    public int compareTo(ChatRecord another) {
        // A null cid counts as 0, so a message without an id sorts before any message with a
        // positive id; for example 5 against null gives 1.
        int id = cid == null ? 0 : cid;
        int anotherId = another.cid == null ? 0 : another.cid;
        // Uses comparisons instead of subtraction, so ids far apart, or of opposite sign, cannot
        // overflow into the wrong sign.
        return id < anotherId ? -1 : (id == anotherId ? 0 : 1);
    }
}
