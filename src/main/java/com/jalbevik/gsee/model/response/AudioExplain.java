/*
 * Describes the audio and video attached to a vocabulary item as parsed by Gson, and is Parcelable
 * so it can be passed between Android components; unlike Advertises, it is not a database model.
 * The two Integer ids go through writeValue and readValue so that a null id survives the trip. The
 * seven string fields use writeString and readString in one fixed order that both directions
 * share.
 */
package com.jalbevik.gsee.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * 获取单词和句子的详细内容
 */
public class AudioExplain implements Parcelable{
    @Expose
    private Integer id;

    @Expose
    private Integer vocabularyId;

    @Expose
    private String audioUrl;

    @Expose
    private String listenTimes;

    @Expose
    private String createTime;

    @Expose
    private String duration;

    @Expose
    private String vocAudioSize;

    @Expose
    private String vocVideoSize;

    @Expose
    private String videoUrl;

    public AudioExplain() {
    }

    protected AudioExplain(Parcel in) {
        // readValue restores whatever value writeValue tagged, null included; the cast relies on
        // writeToParcel having written an Integer in this slot.
        id =(Integer)in.readValue(Integer.class.getClassLoader());
        vocabularyId =(Integer) in.readValue(Integer.class.getClassLoader());
        audioUrl = in.readString();
        listenTimes = in.readString();
        createTime = in.readString();
        duration = in.readString();
        vocAudioSize = in.readString();
        vocVideoSize = in.readString();
        videoUrl = in.readString();
    }

    /**
     * Static CREATOR that Android uses to rebuild instances, or arrays of them, from a parcel.
     */
    public static final Creator<AudioExplain> CREATOR = new Creator<AudioExplain>() {
        @Override
        public AudioExplain createFromParcel(Parcel in) {
            return new AudioExplain(in);
        }

        @Override
        public AudioExplain[] newArray(int size) {
            return new AudioExplain[size];
        }
    };

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDuration() {
        return duration;
    }

    public Integer getId() {
        return id;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVocAudioSize() {
        return vocAudioSize;
    }

    public String getVocVideoSize() {
        return vocVideoSize;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here must match the Parcel constructor. For example, id null and vocabularyId 12
     * are written as a null tag and an Integer 12, then read back as null and 12, whereas writeInt
     * would have thrown when unboxing the null id.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(vocabularyId);
        dest.writeString(audioUrl);
        dest.writeString(listenTimes);
        dest.writeString(createTime);
        dest.writeString(duration);
        dest.writeString(vocAudioSize);
        dest.writeString(vocVideoSize);
        dest.writeString(videoUrl);
    }
}
