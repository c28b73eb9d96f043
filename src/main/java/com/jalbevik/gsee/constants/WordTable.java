/*
 * Table and column name constants for words. The class gives two table names, the word table and a
 * searched word table, but declares a single set of column constants. The columns cover the word's
 * meaning, sound and related words, media links and sizes, inflected forms each paired with a
 * count of how often that form was examined, book and practice flags, and a collect flag. Every
 * value is a compile-time constant that is copied into the classes using it.
 */
package com.jalbevik.gsee.constants;

public class WordTable {

    /**
     * No column constant below is tied to either table name in code, so a caller picks which table
     * name to use with them.
     */
    public static final String TABLE_NAME = "word";
    // 搜索的单词表
    public static final String SEARCH_TABLE_NAME = "search_word_table";
    // 单词id
    public static final String COLUMN_ID = "vocid";
    // 创建该条记录的用户id
    public static final String COLUMN_CREATEUSER = "createuser";
    // 日期
    public static final String COLUMN_DATE = "mydate";
    // 单词名称
    public static final String COLUMN_NAME = "name";
    // 音标
    public static final String COLUMN_SOUNDMARK = "soundmark";
    // 意思
    public static final String COLUMN_MEANING = "meaning";
    // 短语
    public static final String COLUMN_PHRASE = "phrase";
    // 助记
    public static final String COLUMN_MNEMONIC = "mnemonic";
    // 同义词
    public static final String COLUMN_SYNONYM = "synonym";
    // 反义词
    public static final String COLUMN_ANTONYM = "antonym";
    // 音频url
    public static final String COLUMN_AUDIOURL = "audiourl";
    // 视频URL
    public static final String COLUMN_VIDEOURL = "video_url";
    // 创建日期 yyyy-mm-dd hh:mm:ss.SSS
    public static final String COLUMN_CREATETIME = "createtime";
    // 单词类型 1:词根 2:助剂 3:固定搭配
    public static final String COLUMN_TYPE = "type";
    // 单词等级 10：大纲 20：其他
    public static final String COLUMN_LEVEL = "level";
    // 多久(毫秒)
    public static final String COLUMN_DURATION = "duration";

    /**
     * audio_state is the same string used in WordSampleSentenceTable and SentenceCommentTable.
     * Below, each of the eight form columns, from plural to adverb, is matched later by a count
     * column, for example plural with pluralExamTimes and past with pastExamTimes, while examtimes
     * counts appearances of the word as a whole. The audio link column here is audiourl, while
     * WordSampleSentenceTable uses audio_url, so each class's constant must be used for its own
     * table.
     */
    public static final String COLUMN_AUDIO_STATE = "audio_state";
    // 教师图标URL
    public static final String COLUMN_TEACHERICONURL = "teacherIconUrl";
    // 复数
    public static final String COLUMN_PLURAL = "plural";
    // 比较
    public static final String COLUMN_COMPARISON = "comparison";
    // 最高级
    public static final String COLUMN_SUPERLATIVE = "superlative";
    // 第三人称单数
    public static final String COLUMN_SINGULAR = "singular";
    // 现在式
    public static final String COLUMN_NOW = "now";
    // 过去式
    public static final String COLUMN_PAST = "past";
    // 约束
    public static final String COLUMN_BEENHAVE = "beenhave";
    // 副词
    public static final String COLUMN_ADVERB = "adverb";
    // 出现的次数
    public static final String COLUMN_EXAMTIMES = "examtimes";
    // 名次复数形式考过的次数
    public static final String COLUMN_PLURAL_EXAMTIMES = "pluralExamTimes";
    // 比较级考过的次数
    public static final String COLUMN_COMPARISON_EXAMTIMES = "comparisonExamTimes";
    // 最高级考过的次数
    public static final String COLUMN_SUPERLATIVE_EXAMTIMES = "superlativeExamTimes";
    // 动词第三人称单数考过的次数
    public static final String COLUMN_SINGULAR_EXAMTIMES = "singularExamTimes";
    // 动词现在式考过的次数
    public static final String COLUMN_NOW_EXAMTIMES = "nowExamTimes";
    // 动词过去式考过的次数
    public static final String COLUMN_PAST_EXAMTIMES = "pastExamTimes";
    // 动词inbe 约束用法考过的次数
    public static final String COLUMN_BEENHAVE_EXAMTIMES = "beenhaveExamTimes";
    // 副词form考查的次数
    public static final String COLUMN_ADVERB_EXAMTIMES = "adverbExamTimes";
    // 词根图片
    public static final String COLUMN_IMAGE_URL = "image_url";
    // 例句讲解次数
    public static final String COLUMN_EXPLAINTIMES = "explainTimes";
    // 单词本id
    public static final String COLUMN_VOCBOOKID = "vocBookId";
    // 单词类型 1:基础词汇  2:核心词汇  3:高频键词汇  4:增强词汇  5:周期表
    public static final String COLUMN_BOOK_TYPE = "bookType";
    // 句子含有这个单词
    public static final String COLUMN_ISPRACTICE = "isPractice";
    // 用户是否收藏该单词
    public static final String COLUMN_ISVOCBOOKSTR = "isVocBookStr";
    // 单词音频文件大小 视频时间
    public static final String COLUMN_VOC_AUDIO_SIZE = "voc_audio_size";
    // 单词视频文件大小 视频时间
    public static final String COLUMN_VOC_VIDEO_SIZE = "voc_video_size";
    // 谷歌图片能否被收藏，1不允许收藏，0允许收藏
    public static final String COLUMN_WHERE_COLLECT = "whereCollect";
}
