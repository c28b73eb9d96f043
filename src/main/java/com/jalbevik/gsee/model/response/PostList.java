/*
 * Holds one post from the server and moves it three ways: Gson reads the @Expose fields from a
 * response, ActiveAndroid saves the @Column fields as rows of post_list_table, and the Parcelable
 * methods copy the fields through an Android Parcel between components. The getters and setters
 * only read and write fields, with no checks or conversion. The Parcel constructor and
 * writeToParcel share one fixed field order, so the two must always be changed together.
 * userOption is the only field that is parceled but not stored as a column.
 */
package com.jalbevik.gsee.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;

@Table(name = "post_list_table", id = "_id")
public class PostList extends Model implements Parcelable {


    /**
     * Declared first but parceled tenth: the parcel order is set by writeToParcel and the Parcel
     * constructor, not by the order of these declarations.
     */
    @Column
    @Expose
    private int audioStatus;

    @Column
    @Expose
    private String firstImgUrl;

    @Column
    @Expose
    private String h5Url;

    @Column
    @Expose
    private String targetCourseUrl;

    /**
     * As a primitive int, likeNums stays 0 when the JSON gives no value for it; the same holds for
     * commentNums, audioStatus and signFlag.
     */
    @Column
    @Expose
    private int likeNums;

    @Column
    @Expose
    private String postId;

    @Column
    @Expose
    private String postTitle;

    @Column
    @Expose
    private String postAuthorName;

    @Column
    @Expose
    private String postAuthorId;

    @Column
    @Expose
    private String postAuthorInfo;

    @Column
    @Expose
    private String postAuthorIcon;

    @Column
    @Expose
    private int commentNums;

    @Column
    @Expose
    private String likeStatus;

    @Column
    @Expose
    private String createTime;

    @Column
    @Expose
    private String tag;

    @Column
    @Expose
    private String examType;

    @Column
    @Expose
    private String postContentDesc;

    /**
     * Boxed, unlike the other int fields, so it can be null; it is parceled with writeValue and
     * readValue, which let a null survive the parcel where writeInt could not carry one.
     */
    @Column
    @Expose
    private Integer postType;

    @Column
    @Expose
    private String sharePostUrl;


    @Column
    @Expose
    private String roomStartTime;

    @Column
    @Expose
    private String postBubble;

    @Column
    @Expose
    private int signFlag;


    @Column
    @Expose
    private String classLevel;


    @Column
    @Expose
    private String questionAudioUrl;
    /**
     * option1 through option8 are separate columns, parceled in that order; an option that was
     * never set stays null and is parceled as null.
     */
    @Column
    @Expose
    private String option1;
    @Column
    @Expose
    private String option2;

    @Column
    @Expose
    private String option3;

    @Column
    @Expose
    private String option4;

    @Column
    @Expose
    private String option5;

    @Column
    @Expose
    private String option6;

    @Column
    @Expose
    private String option7;

    @Column
    @Expose
    private String option8;

    @Column
    @Expose
    private String rightOption;

    @Column
    @Expose
    private String translationSubject;

    @Column
    @Expose
    private String answerAnalysis;

    @Column
    @Expose
    private String correctNumber;

    @Column
    @Expose
    private String errorNumber;

    @Column
    @Expose
    private String audioDuration;



    // has no column
    private String userOption;

    @Column
    @Expose
    private String explainAudioUrl;

    @Column
    @Expose
    private String explainDuration;


    @Column
    @Expose
    private String urlCourseId;

    /**
     * Width and height are kept as strings, so any arithmetic on them needs parsing first and must
     * handle null or non-numeric text.
     */
    @Column
    @Expose
    private String firstImgWidth;

    @Column
    @Expose
    private String firstImgHeight;


    public String getPostTitle() {
        return postTitle;
    }

    public String getUrlCourseId() {
        return urlCourseId;
    }

    public void setUrlCourseId(String urlCourseId) {
        this.urlCourseId = urlCourseId;
    }

    public void setPostTitle(String postTitle) {
        this.postTitle = postTitle;
    }


    public String getPostAuthorId() {
        return postAuthorId;
    }

    public void setPostAuthorId(String postAuthorId) {
        this.postAuthorId = postAuthorId;
    }

    public String getPostAuthorName() {
        return postAuthorName;
    }

    public void setPostAuthorName(String postAuthorName) {
        this.postAuthorName = postAuthorName;
    }

    public String getPostAuthorIcon() {
        return postAuthorIcon;
    }

    public void setPostAuthorIcon(String postAuthorIcon) {
        this.postAuthorIcon = postAuthorIcon;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public int getLikeNums() {
        return likeNums;
    }

    public void setLikeNums(int likeNums) {
        this.likeNums = likeNums;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getFirstImgUrl() {
        return firstImgUrl;
    }

    public void setFirstImgUrl(String firstImgUrl) {
        this.firstImgUrl = firstImgUrl;
    }


    public String getTargetCourseUrl() {
        return targetCourseUrl;
    }

    public void setTargetCourseUrl(String targetCourseUrl) {
        this.targetCourseUrl = targetCourseUrl;
    }


    public int getCommentNums() {
        return commentNums;
    }

    public void setCommentNums(int commentNums) {
        this.commentNums = commentNums;
    }

    public String getPostAuthorInfo() {
        return postAuthorInfo;
    }

    public void setPostAuthorInfo(String postAuthorInfo) {
        this.postAuthorInfo = postAuthorInfo;
    }

    public String getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(String likeStatus) {
        this.likeStatus = likeStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getExamType() {
        return examType;
    }

    public void setExamType(String examType) {
        this.examType = examType;
    }

    public String getPostContentDesc() {
        return postContentDesc;
    }

    public void setPostContentDesc(String postContentDesc) {
        this.postContentDesc = postContentDesc;
    }

    /**
     * Unboxes the Integer field, so calling this while postType is null throws a
     * NullPointerException; read it only after a value has been set or parsed.
     */
    public int getPostType() {
        return postType;
    }

    /**
     * With two overloads, a call with an int argument picks this one and autoboxes it, while the
     * Integer overload below is the only way to set null.
     */
    public void setPostType(int postType) {
        this.postType = postType;
    }

    /**
     * Accepts null, after which getPostType throws until a value is set again.
     */
    public void setPostType(Integer postType) {
        this.postType = postType;
    }

    public String getSharePostUrl() {
        return sharePostUrl;
    }

    public void setSharePostUrl(String sharePostUrl) {
        this.sharePostUrl = sharePostUrl;
    }

    public String getRoomStartTime() {
        return roomStartTime;
    }

    public void setRoomStartTime(String roomStartTime) {
        this.roomStartTime = roomStartTime;
    }

    public String getPostBubble() {
        return postBubble;
    }

    public void setPostBubble(String postBubble) {
        this.postBubble = postBubble;
    }

    public int getSignFlag() {
        return signFlag;
    }

    public void setSignFlag(int signFlag) {
        this.signFlag = signFlag;
    }

    public String getClassLevel() {
        return classLevel;
    }

    public void setClassLevel(String classLevel) {
        this.classLevel = classLevel;
    }

    public String getQuestionAudioUrl() {
        return questionAudioUrl;
    }

    public void setQuestionAudioUrl(String questionAudioUrl) {
        this.questionAudioUrl = questionAudioUrl;
    }

    public String getOption1() {
        return option1;
    }

    public void setOption1(String option1) {
        this.option1 = option1;
    }

    public String getOption2() {
        return option2;
    }

    public void setOption2(String option2) {
        this.option2 = option2;
    }

    public String getOption3() {
        return option3;
    }

    public void setOption3(String option3) {
        this.option3 = option3;
    }

    public String getOption4() {
        return option4;
    }

    public void setOption4(String option4) {
        this.option4 = option4;
    }


    public String getOption5() {
        return option5;
    }

    public void setOption5(String option5) {
        this.option5 = option5;
    }

    public String getOption6() {
        return option6;
    }

    public void setOption6(String option6) {
        this.option6 = option6;
    }


    public String getOption7() {
        return option7;
    }

    public void setOption7(String option7) {
        this.option7 = option7;
    }

    public String getOption8() {
        return option8;
    }

    public void setOption8(String option8) {
        this.option8 = option8;
    }

    public String getRightOption() {
        return rightOption;
    }

    public void setRightOption(String rightOption) {
        this.rightOption = rightOption;
    }

    public String getTranslationSubject() {
        return translationSubject;
    }

    public void setTranslationSubject(String translationSubject) {
        this.translationSubject = translationSubject;
    }

    public String getAnswerAnalysis() {
        return answerAnalysis;
    }

    public void setAnswerAnalysis(String answerAnalysis) {
        this.answerAnalysis = answerAnalysis;
    }

    public String getCorrectNumber() {
        return correctNumber;
    }

    public void setCorrectNumber(String correctNumber) {
        this.correctNumber = correctNumber;
    }


    public String getErrorNumber() {
        return errorNumber;
    }

    public void setErrorNumber(String errorNumber) {
        this.errorNumber = errorNumber;
    }

    public String getAudioDuration() {
        return audioDuration;
    }

    public void setAudioDuration(String audioDuration) {
        this.audioDuration = audioDuration;
    }


    public int getAudioStatus() {
        return audioStatus;
    }

    public void setAudioStatus(int audioStatus) {
        this.audioStatus = audioStatus;
    }

    /**
     * userOption is not a column, so on a PostList loaded from the table it stays null until set;
     * besides living in memory, it is carried only through the Parcel.
     */
    public String getUserOption() {
        return userOption;
    }

    public void setUserOption(String userOption) {
        this.userOption = userOption;
    }

    public String getExplainAudioUrl() {
        return explainAudioUrl;
    }

    public void setExplainAudioUrl(String explainAudioUrl) {
        this.explainAudioUrl = explainAudioUrl;
    }

    public String getExplainDuration() {
        return explainDuration;
    }

    public void setExplainDuration(String explainDuration) {
        this.explainDuration = explainDuration;
    }

    public String getFirstImgWidth() {
        return firstImgWidth;
    }

    public void setFirstImgWidth(String firstImgWidth) {
        this.firstImgWidth = firstImgWidth;
    }
    public String getFirstImgHeight() {
        return firstImgHeight;
    }

    public void setFirstImgHeight(String firstImgHeight) {
        this.firstImgHeight = firstImgHeight;
    }


    /**
     * Needed explicitly because declaring the Parcel constructor removes Java's implicit
     * no-argument constructor, which ActiveAndroid uses to create instances when loading rows.
     */
    public PostList(){

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; Parcel values carry no names,
     * so a mismatch shifts later values into the wrong fields, e.g. swapping the two readInt lines
     * for commentNums and likeNums would swap the two counts on arrival.
     */
    protected PostList(Parcel in) {
        postId = in.readString();
        postTitle = in.readString();
        postAuthorName = in.readString();
        postAuthorId = in.readString();
        postAuthorInfo = in.readString();
        postAuthorIcon = in.readString();
        commentNums = in.readInt();
        likeNums = in.readInt();
        likeStatus = in.readString();
        audioStatus = in.readInt();
        firstImgUrl = in.readString();
        h5Url = in.readString();
        targetCourseUrl = in.readString();
        createTime = in.readString();
        tag = in.readString();
        examType = in.readString();
        postContentDesc = in.readString();
        // readValue pairs with writeValue and returns null when null was written; the class loader
        // lets the Parcel rebuild the Integer.
        postType = (Integer) in.readValue(Integer.class.getClassLoader());
        sharePostUrl = in.readString();
        roomStartTime = in.readString();
        postBubble = in.readString();
        signFlag = in.readInt();
        classLevel = in.readString();
        questionAudioUrl = in.readString();
        option1 = in.readString();
        option2 = in.readString();
        option3 = in.readString();
        option4 = in.readString();
        option5 = in.readString();
        option6 = in.readString();
        option7 = in.readString();
        option8 = in.readString();
        rightOption = in.readString();
        translationSubject = in.readString();
        answerAnalysis = in.readString();
        correctNumber = in.readString();
        errorNumber = in.readString();
        audioDuration = in.readString();
        // userOption is read here even though it is not a table column, so a parceled copy keeps
        // its in-memory value.
        userOption = in.readString();
        explainAudioUrl = in.readString();
        explainDuration = in.readString();
        urlCourseId = in.readString();
        firstImgWidth = in.readString();
        firstImgHeight = in.readString();
    }

    /**
     * 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only the fields listed here and ignores flags; no state from the Model superclass,
     * such as the row id, goes into the parcel, so a copy built from it starts without one.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and the matching readString returns null, so unset String
        // fields round-trip unchanged.
        dest.writeString(postId);
        dest.writeString(postTitle);
        dest.writeString(postAuthorName);
        dest.writeString(postAuthorId);
        dest.writeString(postAuthorInfo);
        dest.writeString(postAuthorIcon);
        dest.writeInt(commentNums);
        dest.writeInt(likeNums);
        dest.writeString(likeStatus);
        dest.writeInt(audioStatus);
        dest.writeString(firstImgUrl);
        dest.writeString(h5Url);
        dest.writeString(targetCourseUrl);
        dest.writeString(createTime);
        dest.writeString(tag);
        dest.writeString(examType);
        dest.writeString(postContentDesc);
        dest.writeValue(postType);
        dest.writeString(sharePostUrl);
        dest.writeString(roomStartTime);
        dest.writeString(postBubble);
        dest.writeInt(signFlag);
        dest.writeString(classLevel);
        dest.writeString(questionAudioUrl);
        dest.writeString(option1);
        dest.writeString(option2);
        dest.writeString(option3);
        dest.writeString(option4);
        dest.writeString(option5);
        dest.writeString(option6);
        dest.writeString(option7);
        dest.writeString(option8);
        dest.writeString(rightOption);
        dest.writeString(translationSubject);
        dest.writeString(answerAnalysis);
        dest.writeString(correctNumber);
        dest.writeString(errorNumber);
        dest.writeString(audioDuration);
        dest.writeString(userOption);
        dest.writeString(explainAudioUrl);
        dest.writeString(explainDuration);
        dest.writeString(urlCourseId);
        dest.writeString(firstImgWidth);
        dest.writeString(firstImgHeight);
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild PostList objects from a
     * Parcel, so it must stay public static final.
     */
    public static final Parcelable.Creator<PostList> CREATOR = new Parcelable.Creator<PostList>() {
        @Override
        public PostList createFromParcel(Parcel in) {
            return new PostList(in);
        }

        @Override
        public PostList[] newArray(int size) {
            return new PostList[size];
        }
    };
}
