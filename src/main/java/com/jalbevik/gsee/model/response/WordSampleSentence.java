/*
 * Holds one sample sentence for a vocabulary entry, with its translation and media links, as an
 * ActiveAndroid row in vocsentence_table and as a Gson-exposed response object. Only six fields
 * cross a Parcel, and the Parcel constructor must read them in the order writeToParcel writes
 * them; the other fields are filled from the table or through setters.
 */
package com.jalbevik.gsee.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;

@Table(name = "vocsentence_table", id = "_id")
public class WordSampleSentence extends MediaModel implements Parcelable {

  @Column(name = "content")
  @Expose
  private String content;

  @Column(name = "vocabularyId")
  @Expose
  private Integer vocabularyId;

  /**
   * The Java field vid maps to the column vocid, so table queries must use that column name.
   */
  @Column(name = "vocid")
  @Expose
  private Integer vid;

  @Column(name = "sentence_video_size")
  @Expose
  private String sentenceVideoSize;

  @Column(name = "contentTrans")
  @Expose
  private String contentTrans;

  @Column(name = "_video_url")
  @Expose
  private String videoUrl;

  @Column(name = "audioUrl")
  @Expose
  private String audioUrl;

  @Column(name = "file_path")
  private String filePath;

  /**
   * A primitive int, so a new object or one rebuilt from a Parcel starts at 0.
   */
  @Column(name = "audio_state")
  private int audioState;

  @Column(name = "duration")
  @Expose
  private String duration;

  @Column(name = "task_id")
  private String taskId;

  public WordSampleSentence(){}

  /**
   * Reads vid, vocabularyId, content, sentenceVideoSize, contentTrans and videoUrl in write order;
   * swapping two reads would shift every later value. audioUrl, duration and the local fields are
   * not read, so they stay null or 0.
   */
  protected WordSampleSentence(Parcel in) {
    // readValue restores a boxed Integer, so a null id survives the round trip, which writeInt
    // could not carry.
    vid = (Integer) in.readValue(Integer.class.getClassLoader());
    vocabularyId = (Integer) in.readValue(Integer.class.getClassLoader());
    content = in.readString();
    sentenceVideoSize = in.readString();
    contentTrans = in.readString();
    videoUrl = in.readString();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(vid);
    dest.writeValue(vocabularyId);
    dest.writeString(content);
    dest.writeString(sentenceVideoSize);
    dest.writeString(contentTrans);
    dest.writeString(videoUrl);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<WordSampleSentence> CREATOR = new Creator<WordSampleSentence>() {
    @Override
    public WordSampleSentence createFromParcel(Parcel in) {
      return new WordSampleSentence(in);
    }

    @Override
    public WordSampleSentence[] newArray(int size) {
      return new WordSampleSentence[size];
    }
  };

  public String getContent() {
    return content;
  }

  public String getContentTrans() {
    return contentTrans;
  }

  public String getSentenceVideoSize() {
    return sentenceVideoSize;
  }

  public Integer getVid() {
    return vid;
  }

  public String getVideoUrl() {
    return videoUrl;
  }

  public Integer getVocabularyId() {
    return vocabularyId;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public void setContentTrans(String contentTrans) {
    this.contentTrans = contentTrans;
  }

  public void setSentenceVideoSize(String sentenceVideoSize) {
    this.sentenceVideoSize = sentenceVideoSize;
  }

  public void setVid(Integer vid) {
    this.vid = vid;
  }

  public void setVideoUrl(String videoUrl) {
    this.videoUrl = videoUrl;
  }

  public void setVocabularyId(Integer vocabularyId) {
    this.vocabularyId = vocabularyId;
  }

  public String getAudioUrl() {
    return audioUrl;
  }

  public void setAudioUrl(String audioUrl) {
    this.audioUrl = audioUrl;
  }

  public String getFilePath() {
    return filePath;
  }

  public void setFilePath(String filePath) {
    this.filePath = filePath;
  }

  public int getAudioState() {
    return audioState;
  }

  public void setAudioState(int audioState) {
    this.audioState = audioState;
  }

  public String getDuration() {
    return duration;
  }

  public void setTaskId(String taskId) {
    this.taskId = taskId;
  }
}
