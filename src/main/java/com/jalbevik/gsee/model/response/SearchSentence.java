/*
 * Holds one exam sentence found by a search, with its translation, source title, question type,
 * favourite status and media links. Through MediaModel it also carries URL, playback-state and
 * timing fields. Its own audioUrl and videoUrl are separate fields from MediaModel's mAudioUrl and
 * mVideoUrl: the server fills the former, and the latter change only through MediaModel's setters.
 */
package com.jalbevik.gsee.model.response;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;
import com.jalbevik.gsee.constants.SearchSentenceTable;

/**
 * 搜索到的真题句子
 */
@Table(name = SearchSentenceTable.TABLE_NAME, id = "_id")
public class SearchSentence extends MediaModel {

    /**
     * Boxed, so it is null when the JSON lacks it.
     */
    @Column(name = SearchSentenceTable.COLUMN_SENTENCE_ID)
    @Expose
    private Integer sentenceId;

    @Column(name = SearchSentenceTable.COLUMN_SENTENCE_CONTENT)
    @Expose
    private String sentenceContent;

    @Column(name = SearchSentenceTable.COLUMN_SENTENCE_TRANS)
    @Expose
    private String sentenceTrans;

    @Column(name = SearchSentenceTable.COLUMN_EXAM_TITLE)
    @Expose
    private String examTitle;

    @Column(name = SearchSentenceTable.COLUMN_QUESTION_TYPE)
    @Expose
    private String questionType;

    // 0:未收藏 1:已收藏
    @Column(name = SearchSentenceTable.COLUMN_COLLECTION_STATUS)
    @Expose
    private Integer collectionStatus;

    /**
     * The server's audio URL. It is separate from the value that getmAudioUrl returns.
     */
    @Column(name = SearchSentenceTable.COLUMN_AUDIO_URL)
    @Expose
    private String audioUrl;

    @Column(name = SearchSentenceTable.COLUMN_VIDEO_URL)
    @Expose
    private String videoUrl;

    /**
     * The file size is kept as the string received, not a number.
     */
    @Column(name = SearchSentenceTable.COLUMN_VIDEO_FILE_SIZE)
    @Expose
    private String videoFileSize;

    public Integer getSentenceId() {
        return sentenceId;
    }

    public String getSentenceContent() {
        return sentenceContent;
    }

    public String getSentenceTrans() {
        return sentenceTrans;
    }

    public String getExamTitle() {
        return examTitle;
    }

    public String getQuestionType() {
        return questionType;
    }

    public Integer getCollectionStatus() {
        return collectionStatus;
    }

    /**
     * Accepts null as well as the 0 and 1 codes.
     */
    public void setCollectionStatus(Integer collectionStatus) {
        this.collectionStatus = collectionStatus;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoFileSize() {
        return videoFileSize;
    }
}
