/*
 * Reports user actions to two analytics services at once. Each static method builds a HashMap of
 * string attributes for the action and passes it as-is to MobclickAgent.onEvent under an event id.
 * It then sends the same map, flattened with toString, as the label of StatService.onEvent. The
 * class holds no state, so screens can call these methods in any order with any Context. A new
 * event needs the same pair of calls so both services keep receiving it.
 */
package com.jalbevik.gsee.utils;

import android.content.Context;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;
import com.jalbevik.gsee.model.response.ClassItem;
import com.jalbevik.gsee.model.response.CourseList;
import com.jalbevik.gsee.model.response.Exercises;
import com.jalbevik.gsee.model.response.Word;
import com.jalbevik.gsee.model.response.WordIssue;

import java.util.HashMap;

public class StatisticsUtil {
    /**
     * 单击单词期数
     */
    public static void wordIssueOnclick(Context context, WordIssue wordIssue) {
        // The period name is wrapped in 第…期, so a period name of 12 is recorded as 第12期. A null
        // wordIssue throws a NullPointerException here, before either service is called.
        HashMap<String, String> map = new HashMap<>();
        map.put("单词期数", "第" + wordIssue.getPeriodName() + "期");
        MobclickAgent.onEvent(context, "单击单词期数", map);
        // This event id differs from the one given to MobclickAgent above, so the same click is
        // counted under two different names in the two services.
        StatService.onEvent(context, "点击单词期数", map.toString());
    }

    /**
     * 点击单词的发音
     */
    public static void wordPlayClick(Context context, Word word) {
        HashMap<String, String> map = new HashMap<>();
        // StatService receives this map as one text label such as {word=apple}, not as separate
        // key and value attributes.
        map.put("word", word.getName());
        MobclickAgent.onEvent(context, "点击单词的发音", map);
        StatService.onEvent(context, "点击单词的发音", map.toString());
    }

    /**
     * 获取单词讲解
     */
    public static void clickWordImage(Context context, Word word) {
        HashMap<String, String> map = new HashMap<>();
        map.put("word", word.getName());
        MobclickAgent.onEvent(context, "获取单词讲解", map);
        StatService.onEvent(context, "获取单词讲解", map.toString());
    }

    /**
     * 修改个人资料
     */
    public static void editUserInfo(Context context) {
        HashMap<String, String> map = new HashMap<>();
        map.put("修改操作", "修改昵称");
        MobclickAgent.onEvent(context, "修改个人资料", map);
        StatService.onEvent(context, "修改个人资料", map.toString());
    }

    /**
     * 点击单词的音频讲解
     */
    public static void clickWordVoiceExplain(Context context, String wordId) {
        HashMap<String, String> map = new HashMap<>();
        // The id passed in is stored under the key word, while wordPlayClick and clickWordImage
        // store the word's name under that same key.
        map.put("word", wordId);
        MobclickAgent.onEvent(context, "点击单词的音频讲解", map);
        StatService.onEvent(context, "点击单词的音频讲解", map.toString());
    }

    /**
     * 学完一组词汇
     */
    public static void finishWordStudy(Context context, String period) {
        HashMap<String, String> map = new HashMap<>();
        map.put("单词期数", period);
        MobclickAgent.onEvent(context, "学完一组词汇", map);
        // As in wordIssueOnclick, the StatService event id (学完一组单词) is not the one sent to
        // MobclickAgent (学完一组词汇).
        StatService.onEvent(context, "学完一组单词", map.toString());
    }

    /**
     * 播放例句讲解
     */
    public static void playExampleSentence(Context context, String wordName, int index) {
        HashMap<String, String> map = new HashMap<>();
        map.put("单词", wordName);
        // Java evaluates left to right, so index + 1 is added before the string is joined, and a
        // zero-based index of 0 is recorded as 1. Written as "" + index + 1, it would give 01
        // instead.
        map.put("例句", index + 1 + "");
        MobclickAgent.onEvent(context, "播放例句讲解", map);
        StatService.onEvent(context, "播放例句讲解", map.toString());
    }

    /**
     * 提交练习
     */
    public static void practiceSubmit(Context context, String title) {
        HashMap<String, String> map = new HashMap<>();
        // The exercise set title goes under the key 套题, which selectPracticeType also uses for the
        // practice type, so the event id is what separates the two.
        map.put("套题", title);
        MobclickAgent.onEvent(context, "提交练习", map);
        StatService.onEvent(context, "提交练习", map.toString());
    }

    /**
     * 切换题型
     */
    public static void selectPracticeType(Context context, String practiceType) {
        HashMap<String, String> map = new HashMap<>();
        map.put("套题", practiceType);
        MobclickAgent.onEvent(context, "切换题型", map);
        StatService.onEvent(context, "切换题型", map.toString());
    }

    /**
     * 重置答案
     */
    public static void resetAnswer(Context context) {
        // There are no attributes here, so MobclickAgent gets the overload without a map.
        MobclickAgent.onEvent(context, "重置答案");

        // StatService gets a null label, unlike the empty-map methods below, which send the text
        // {}.
        StatService.onEvent(context, "重置答案", null);
    }

    /**
     * 进入免费课堂
     */
    public static void clickClassItem(Context context, ClassItem item) {
        HashMap<String, String> map = new HashMap<>();
        // clickPaymentClassItem sends the same ClassRoom attribute, so free and paid rooms are
        // told apart only by the event id.
        map.put("ClassRoom", item.getRoomTitle());
        MobclickAgent.onEvent(context, "进入免费教室", map);
        StatService.onEvent(context, "进入免费教室", map.toString());
    }

    /**
     * 进入付费课堂
     */
    public static void clickPaymentClassItem(Context context, ClassItem item) {
        HashMap<String, String> map = new HashMap<>();
        map.put("ClassRoom", item.getRoomTitle());
        MobclickAgent.onEvent(context, "进入付费教室", map);
        StatService.onEvent(context, "进入付费教室", map.toString());
    }

    /**
     * 进入课程详情
     */
    public static void clickCourseItem(Context context, CourseList item) {
        HashMap<String, String> map = new HashMap<>();
        // A null CourseList throws a NullPointerException here before anything is reported. A null
        // name is still sent, and shows as null in the StatService label.
        map.put("Course", item.getName());
        MobclickAgent.onEvent(context, "进入课程详情", map);
        StatService.onEvent(context, "进入课程详情", map.toString());
    }

    /**
     * 点击讲课音频
     */
    public static void clickAudioItem(Context context, String name) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Audio", name);
        MobclickAgent.onEvent(context, "点击讲课音频", map);
        StatService.onEvent(context, "点击讲课音频", map.toString());
    }

    /**
     * 学习类型切换
     */
    public static void changeCourseType(Context context, String type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        MobclickAgent.onEvent(context, "切换学习类型", map);
        StatService.onEvent(context, "切换学习类型", map.toString());
    }

    /**
     * 进入题库
     */
    public static void clickPracticeItem(Context context, Exercises item) {
        HashMap<String, String> map = new HashMap<>();
        // Queries on this event must use the key exercies exactly as written here.
        map.put("exercies", item.getName());
        MobclickAgent.onEvent(context, "进入题库", map);
        StatService.onEvent(context, "进入题库", map.toString());
    }

    /**
     * 选择课程
     */
    public static void selectCourse(Context context,String course){
        HashMap<String, String> map = new HashMap<>();
        map.put("选择的课程",course);
        MobclickAgent.onEvent(context, "选择课程", map);
        StatService.onEvent(context, "选择课程", map.toString());
    }

    /**
     * 点击老用户登陆
     */
    public static void oldUserLogin(Context context){
        // The map is empty but still passed, so MobclickAgent gets an empty attribute set and
        // StatService the label {}.
        HashMap<String, String> map = new HashMap<>();
        MobclickAgent.onEvent(context, "点击老用户登陆", map);
        StatService.onEvent(context, "点击老用户登陆", map.toString());
    }


    /**
     * Reports a successful new-user registration, with the sign-up channel stored under the key 渠道
     * so registrations can be grouped by channel.
     */
    public static void userRegister(Context context,String channel){
        HashMap<String, String> map = new HashMap<>();
        map.put("渠道",channel);
        MobclickAgent.onEvent(context, "新用户注册成功", map);
        StatService.onEvent(context, "新用户注册成功", map.toString());
    }

    /**
     * 添加课程
     */
    public static void addCourse(Context context){
        HashMap<String, String> map = new HashMap<>();
        // Like oldUserLogin, this event carries no attributes; only the id is recorded.
        MobclickAgent.onEvent(context, "添加课程", map);
        StatService.onEvent(context, "添加课程", map.toString());
    }

    /**
     * 添加更多课程
     */
    public static void addMoreCourse(Context context){
        HashMap<String, String> map = new HashMap<>();
        MobclickAgent.onEvent(context, "添加更多课程", map);
        StatService.onEvent(context, "添加更多课程", map.toString());
    }

    /**
     * 查询单词和句子
     */
    public static void searchWord(Context context){
        HashMap<String, String> map = new HashMap<>();
        MobclickAgent.onEvent(context, "查询单词和句子", map);
        StatService.onEvent(context, "查询单词和句子", map.toString());
    }

    /**
     * 查询真题
     */
    public static void searchPractice(Context context,String name){
        HashMap<String, String> map = new HashMap<>();
        // The searched exercise name is the only attribute, so StatService's label reads like
        // {真题=name}.
        map.put("真题",name);
        MobclickAgent.onEvent(context, "查询真题", map);
        StatService.onEvent(context, "查询真题", map.toString());
    }

    /**
     * 背单词
     */
    public static void enterWord(Context context){
        HashMap<String, String> map = new HashMap<>();
        // Entry events such as this one and enterPractice record only that a section was opened,
        // with no attribute for which item.
        MobclickAgent.onEvent(context, "背单词", map);
        StatService.onEvent(context, "背单词", map.toString());
    }

    /**
     * 刷真题
     */
    public static void enterPractice(Context context){
        HashMap<String, String> map = new HashMap<>();
        MobclickAgent.onEvent(context, "刷真题", map);
        StatService.onEvent(context, "刷真题", map.toString());
    }

    /**
     * 文字讲解
     */
    public static void showTxtExplain(Context context){
        HashMap<String, String> map = new HashMap<>();
        // showTxtExplain, showAudioExplain and showVideoExplain differ only in event id; each
        // records which kind of explanation was opened.
        MobclickAgent.onEvent(context, "文字讲解", map);
        StatService.onEvent(context, "文字讲解", map.toString());
    }

    /**
     * 音频讲解
     */
    public static void showAudioExplain(Context context){
        HashMap<String, String> map = new HashMap<>();
        MobclickAgent.onEvent(context, "音频讲解", map);
        StatService.onEvent(context, "音频讲解", map.toString());
    }

    /**
     * 视频讲解
     */
    public static void showVideoExplain(Context context){
        HashMap<String, String> map = new HashMap<>();
        MobclickAgent.onEvent(context, "视频讲解", map);
        StatService.onEvent(context, "视频讲解", map.toString());
    }
}
