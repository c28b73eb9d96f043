/*
 * Models one vocabulary entry in three roles at once: an ActiveAndroid row in table "word", a Gson
 * target, and an Android Parcelable. It holds the word and its meaning, inflected forms each
 * paired with an Integer count, media URLs and sizes, three attached lists, four option strings
 * with related int fields, and audio and practice state. Data enters from JSON through the @Expose
 * and @SerializedName fields and is stored through the @Column mappings. It crosses component
 * boundaries through writeToParcel and the Parcel constructor, which must handle fields in exactly
 * the same order. getVideoUrl is the one accessor that rewrites its value instead of returning the
 * field as stored.
 */
package com.jalbevik.gsee.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalbevik.gsee.constants.Constants;

import java.util.ArrayList;

/**
 * The row id column is named "_id", and queries must use the column names given in the
 * annotations, not the Java field names; for example vid lives in column "vocid" and derivativeNow
 * lives in column "now".
 */
@Table(name = "word",id = "_id")
public class Word extends MediaModel implements Parcelable {
    /**
     * The JSON key "id" fills this field, which is stored as column "vocid". As an Integer it
     * stays null when the key is absent instead of becoming 0, and the parcel code uses writeValue
     * and readValue so that the null survives.
     */
    @Column(name = "vocid")
    @Expose
    @SerializedName(value = "id")
    protected Integer vid;
    @Column(name = "name")
    @Expose
    protected String name;
    @Column(name = "meaning")
    @Expose
    protected String meaning;

    //音标
    @Column(name = "soundmark")
    @Expose
    protected String soundmark;
    /**
     * The column keeps the raw value, which may be a full URL or a relative path; only getVideoUrl
     * decides whether to add the host prefix.
     */
    @Column(name = "_video_url")
    @Expose
    protected String videoUrl;
    //音频
    @Column(name = "audiourl")
    @Expose
    protected String audioUrl;

    //词组
    @Column(name = "phrase")
    @Expose
    protected String phrase;

    /**
     * This Integer count belongs to name, and each inflected form below has its own *ExamTimes
     * Integer; all of them may be null and are parceled with writeValue.
     */
    @Column(name = "examtimes")
    @Expose
    protected Integer examTimes;

    //复数
    @Column(name = "plural")
    @Expose
    protected String plural;

    @Column(name = "pluralExamTimes")
    @Expose
    protected Integer pluralExamTimes;

    @Column(name = "beenhave")
    @Expose
    protected String beenhave;

    @Column(name = "beenhaveExamTimes")
    @Expose
    protected Integer beenhaveExamTimes;

    //过去时
    @Column(name = "past")
    @Expose
    protected String past;

    @Column(name = "pastExamTimes")
    @Expose
    protected Integer pastExamTimes;

    //现在分词
    @Column(name = "now")
    @Expose
    protected String derivativeNow;

    @Column(name = "nowExamTimes")
    @Expose
    protected Integer nowExamTimes;
    @Column(name = "singular")
    @Expose
    protected String singular;

    @Column(name = "singularExamTimes")
    @Expose
    protected Integer singularExamTimes;
    //副词
    @Column(name = "adverb")
    @Expose
    protected String adverb;

    @Column(name = "adverbExamTimes")
    @Expose
    protected Integer adverbExamTimes;

    @Column(name = "voc_video_size")
    @Expose
    protected String vocVideoSize;

    @Expose
    protected ArrayList<AudioExplain> vocAudioExplainList;

    @Expose
    protected ArrayList<WordImage> vocImgList;

    @Expose
    protected ArrayList<WordSampleSentence> vocSentenceList;

    @Column(name = "image_url")
    @Expose
    protected String imageUrl;

    @Column(name = "isVocBookStr")
    @Expose
    protected String isVocBookStr;

    @Column(name = "teacherIconUrl")
    @Expose
    protected String teacherIconUrl;

    @Column(name = "type")
    @Expose
    protected String type;

    @Column(name = "bookType")
    @Expose
    protected Integer bookType;

    @Column(name = "user_create_time")
    @Expose
    private String userVocCreateTime;

    @Column(name = "whereCollect")
    @Expose
    private Integer whereCollect;

    @Column(name = "mydate")
    @Expose
    protected String date;

    @Expose
    @Column(name = "option1")
    private String option1;
    @Expose
    @Column(name = "option2")
    private String option2;
    @Expose
    @Column(name = "option3")
    private String option3;
    @Expose
    @Column(name = "option4")
    private String option4;

    /**
     * The parcel code skips position, userOption and every field from periodId down. A Word
     * rebuilt from a Parcel therefore has them at 0 or null; rightOption is the only field after
     * the options that crosses.
     */
    @Expose
    @Column
    private int position;

    /**
     * This is a primitive int, so it defaults to 0 and never holds null, even though getUserOption
     * returns an Integer.
     */
    @Expose
    @Column(name = "userOption")
    private int userOption;

    @Expose
    @Column(name = "rightOption")
    private int rightOption;

    @Column(name = "periodid")
    private int periodId;

    //讲解音频时长
    @Column(name = "duration")
    private String duration;

    @Column(name = "voc_audio_size")
    private String vocAudioSize;

    @Column(name = "audio_state")
    private int audioState;

    @Column(name = "explain_audio_url")
    private String audioExplainUrl;

    @Column(name = "explain_file_path")
    private String explainFilePath;

    /**
     * This string column sits beside the unstored vocAudioExplainList, and vocSentenceList_json
     * does the same for vocSentenceList. Nothing in this class converts between a list and its
     * string, so callers must keep each pair in step.
     */
    @Column(name = "vocAudioExplainList_json")
    private String vocAudioExplainList_json;

    @Column(name = "vocSentenceList_json")
    private String vocSentenceList_json;

    //是否已练习
    @Column(name = "isPractice")
    private int isPractice;


    /**
     * ActiveAndroid needs a public no-argument constructor to build a Word when it loads a row.
     */
    public Word(){
        super();

    }



    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding, dropping or
     * reordering a field on one side only shifts every later read and produces a corrupt Word.
     * readValue returns a null Integer wherever a null was written, and createTypedArrayList
     * returns null wherever a null list was written.
     */
    protected Word(Parcel in) {
        vid = (Integer) in.readValue(Integer.class.getClassLoader());
        name = in.readString();
        meaning = in.readString();
        soundmark = in.readString();
        videoUrl = in.readString();
        audioUrl = in.readString();
        phrase = in.readString();
        examTimes = (Integer) in.readValue(Integer.class.getClassLoader());
        plural = in.readString();
        pluralExamTimes = (Integer) in.readValue(Integer.class.getClassLoader());
        beenhave = in.readString();
        beenhaveExamTimes = (Integer) in.readValue(Integer.class.getClassLoader());
        past = in.readString();
        pastExamTimes = (Integer) in.readValue(Integer.class.getClassLoader());
        derivativeNow = in.readString();
        nowExamTimes = (Integer) in.readValue(Integer.class.getClassLoader());
        singular = in.readString();
        singularExamTimes = (Integer) in.readValue(Integer.class.getClassLoader());
        adverb = in.readString();
        adverbExamTimes = (Integer) in.readValue(Integer.class.getClassLoader());
        vocVideoSize = in.readString();
        vocAudioExplainList = in.createTypedArrayList(AudioExplain.CREATOR);
        vocImgList = in.createTypedArrayList(WordImage.CREATOR);
        vocSentenceList = in.createTypedArrayList(WordSampleSentence.CREATOR);
        imageUrl = in.readString();
        isVocBookStr = in.readString();
        teacherIconUrl = in.readString();
        type = in.readString();
        bookType = (Integer) in.readValue(Integer.class.getClassLoader());
        userVocCreateTime = in.readString();
        whereCollect = (Integer) in.readValue(Integer.class.getClassLoader());
        date = in.readString();
        option1 = in.readString();
        option2 = in.readString();
        option3 = in.readString();
        option4 = in.readString();
        // The value was written as a boxed int, so it is never null here and unboxes into the int
        // field without error.
        rightOption= (Integer) in.readValue(Integer.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // The contents hold no file descriptors, so no flag bits are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records a type tag and handles null, which matches readValue in the
        // constructor; writing an Integer field with writeInt would throw on null.
        dest.writeValue(vid);
        dest.writeString(name);
        dest.writeString(meaning);
        dest.writeString(soundmark);
        dest.writeString(videoUrl);
        dest.writeString(audioUrl);
        dest.writeString(phrase);
        dest.writeValue(examTimes);
        dest.writeString(plural);
        dest.writeValue(pluralExamTimes);
        dest.writeString(beenhave);
        dest.writeValue(beenhaveExamTimes);
        dest.writeString(past);
        dest.writeValue(pastExamTimes);
        dest.writeString(derivativeNow);
        dest.writeValue(nowExamTimes);
        dest.writeString(singular);
        dest.writeValue(singularExamTimes);
        dest.writeString(adverb);
        dest.writeValue(adverbExamTimes);
        dest.writeString(vocVideoSize);
        // Each element is written through its own writeToParcel, so AudioExplain, WordImage and
        // WordSampleSentence must read back with their CREATORs in the same order as these three
        // lists.
        dest.writeTypedList(vocAudioExplainList);
        dest.writeTypedList(vocImgList);
        dest.writeTypedList(vocSentenceList);
        dest.writeString(imageUrl);
        dest.writeString(isVocBookStr);
        dest.writeString(teacherIconUrl);
        dest.writeString(type);
        dest.writeValue(bookType);
        dest.writeString(userVocCreateTime);
        dest.writeValue(whereCollect);
        dest.writeString(date);
        dest.writeString(option1);
        dest.writeString(option2);
        dest.writeString(option3);
        dest.writeString(option4);
        dest.writeValue(rightOption);
    }

    /**
     * Android finds this static field by the name CREATOR when it unparcels a Word, so the name
     * and modifiers must stay as they are.
     */
    public static final Parcelable.Creator<Word> CREATOR = new Parcelable.Creator<Word>() {
        @Override
        public Word createFromParcel(Parcel in) {
            return new Word(in);
        }

        @Override
        public Word[] newArray(int size) {
            return new Word[size];
        }
    };

    public String getAdverb() {
        return adverb;
    }

    public Integer getAdverbExamTimes() {
        return adverbExamTimes;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getBeenhave() {
        return beenhave;
    }

    public Integer getBeenhaveExamTimes() {
        return beenhaveExamTimes;
    }

    public Integer getBookType() {
        return bookType;
    }

    public String getDate() {
        return date;
    }

    public String getDerivativeNow() {
        return derivativeNow;
    }

    public Integer getExamTimes() {
        return examTimes;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIsVocBookStr() {
        return isVocBookStr;
    }

    public String getMeaning() {
        return meaning;
    }

    public String getName() {
        return name;
    }

    public Integer getNowExamTimes() {
        return nowExamTimes;
    }

    public String getOption1() {
        return option1;
    }

    public String getOption2() {
        return option2;
    }

    public String getOption3() {
        return option3;
    }

    public String getOption4() {
        return option4;
    }

    public String getPast() {
        return past;
    }

    public Integer getPastExamTimes() {
        return pastExamTimes;
    }

    public String getPhrase() {
        return phrase;
    }

    public String getPlural() {
        return plural;
    }

    public Integer getPluralExamTimes() {
        return pluralExamTimes;
    }

    public int getPosition() {
        return position;
    }

    public int getRightOption() {
        return rightOption;
    }

    public String getSingular() {
        return singular;
    }

    public Integer getSingularExamTimes() {
        return singularExamTimes;
    }

    public String getSoundmark() {
        return soundmark;
    }

    public String getTeacherIconUrl() {
        return teacherIconUrl;
    }

    public String getType() {
        return type;
    }

    /**
     * Boxes the int field, so the result is never null.
     */
    public Integer getUserOption() {
        return userOption;
    }

    public String getUserVocCreateTime() {
        return userVocCreateTime;
    }

    public Integer getVid() {
        return vid;
    }

    /**
     * A null field returns null. A value starting with "http", which also matches "https", is
     * returned unchanged. Any other value gets the base from Constants.url prepended with no
     * separator, so "v/12.mp4" becomes that base directly followed by "v/12.mp4", and an empty
     * string yields the bare base.
     */
    public String getVideoUrl() {

        if (this.videoUrl == null) {
            return null;
        } else  if (videoUrl.startsWith("http")) {
            return videoUrl;
        } else {
            return Constants.url("http://www.media-host.example/userDirectory") + videoUrl;
        }
    }

    public ArrayList<AudioExplain> getVocAudioExplainList() {
        return vocAudioExplainList;
    }

    public ArrayList<WordImage> getVocImgList() {
        return vocImgList;
    }

    public ArrayList<WordSampleSentence> getVocSentenceList() {
        return vocSentenceList;
    }

    public String getVocVideoSize() {
        return vocVideoSize;
    }

    public Integer getWhereCollect() {
        return whereCollect;
    }

    public void setAdverb(String adverb) {
        this.adverb = adverb;
    }

    public void setAdverbExamTimes(Integer adverbExamTimes) {
        this.adverbExamTimes = adverbExamTimes;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setBeenhave(String beenhave) {
        this.beenhave = beenhave;
    }

    public void setBeenhaveExamTimes(Integer beenhaveExamTimes) {
        this.beenhaveExamTimes = beenhaveExamTimes;
    }

    public void setBookType(Integer bookType) {
        this.bookType = bookType;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDerivativeNow(String derivativeNow) {
        this.derivativeNow = derivativeNow;
    }

    public void setExamTimes(Integer examTimes) {
        this.examTimes = examTimes;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIsVocBookStr(String isVocBookStr) {
        this.isVocBookStr = isVocBookStr;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNowExamTimes(Integer nowExamTimes) {
        this.nowExamTimes = nowExamTimes;
    }

    public void setOption1(String option1) {
        this.option1 = option1;
    }

    public void setOption2(String option2) {
        this.option2 = option2;
    }

    public void setOption3(String option3) {
        this.option3 = option3;
    }

    public void setOption4(String option4) {
        this.option4 = option4;
    }

    public void setPast(String past) {
        this.past = past;
    }

    public void setPastExamTimes(Integer pastExamTimes) {
        this.pastExamTimes = pastExamTimes;
    }

    public void setPhrase(String phrase) {
        this.phrase = phrase;
    }

    public void setPlural(String plural) {
        this.plural = plural;
    }

    public void setPluralExamTimes(Integer pluralExamTimes) {
        this.pluralExamTimes = pluralExamTimes;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRightOption(int rightOption) {
        this.rightOption = rightOption;
    }

    public void setSingular(String singular) {
        this.singular = singular;
    }

    public void setSingularExamTimes(Integer singularExamTimes) {
        this.singularExamTimes = singularExamTimes;
    }

    public void setSoundmark(String soundmark) {
        this.soundmark = soundmark;
    }

    public void setTeacherIconUrl(String teacherIconUrl) {
        this.teacherIconUrl = teacherIconUrl;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserOption(int userOption) {
        this.userOption = userOption;
    }

    /**
     * Unboxes into the int field, so passing a null Integer throws NullPointerException; a plain
     * int argument selects the int overload above.
     */
    public void setUserOption(Integer userOption) {
        this.userOption = userOption;
    }

    public void setUserVocCreateTime(String userVocCreateTime) {
        this.userVocCreateTime = userVocCreateTime;
    }

    public void setVid(Integer vid) {
        this.vid = vid;
    }

    /**
     * Stores the value raw; any host prefix is added only when it is read through getVideoUrl.
     */
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setVocAudioExplainList(ArrayList<AudioExplain> vocAudioExplainList) {
        this.vocAudioExplainList = vocAudioExplainList;
    }

    public void setVocImgList(ArrayList<WordImage> vocImgList) {
        this.vocImgList = vocImgList;
    }

    public void setVocSentenceList(ArrayList<WordSampleSentence> vocSentenceList) {
        this.vocSentenceList = vocSentenceList;
    }

    public void setVocVideoSize(String vocVideoSize) {
        this.vocVideoSize = vocVideoSize;
    }

    /**
     * The int parameter is boxed into the Integer field, so this setter cannot put a null back.
     * The field can still be null after JSON or a parcel leaves it unset.
     */
    public void setWhereCollect(int whereCollect) {
        this.whereCollect = whereCollect;
    }

    public int getPeriodId() {
        return periodId;
    }

    public void setPeriodId(int periodId) {
        this.periodId = periodId;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setVocAudioSize(String vocAudioSize) {
        this.vocAudioSize = vocAudioSize;
    }

    public void setAudioState(int audioState) {
        this.audioState = audioState;
    }

    public void setAudioExplainUrl(String audioExplainUrl) {
        this.audioExplainUrl = audioExplainUrl;
    }

    public void setExplainFilePath(String explainFilePath) {
        this.explainFilePath = explainFilePath;
    }

    public void setVocAudioExplainList_json(String vocAudioExplainList_json) {
        this.vocAudioExplainList_json = vocAudioExplainList_json;
    }

    public void setVocSentenceList_json(String vocSentenceList_json) {
        this.vocSentenceList_json = vocSentenceList_json;
    }
}
