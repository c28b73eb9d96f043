/*
 * Reports user actions to analytics as named events. Every method hands the given Context and a
 * fixed event ID to MobclickAgent.onEvent. The methods keep no state and return nothing, so they
 * can be called in any order from any screen that has a Context. Two methods also attach a
 * one-entry attribute map and report the same event to StatService. Event IDs are plain string
 * literals, so two IDs that differ only in case or underscores are separate events.
 */
package com.jalbevik.gsee.utils;

import android.content.Context;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 统计打点
 */
public class EventTracker {

    /**
     * The enter methods here report enterPlan, enterVideo, enterListen and enterLink, which are
     * different IDs from the underscore forms sent by the Alt methods below.
     */
    public static void trackEnterPlan(Context context) {
        MobclickAgent.onEvent(context, "enterPlan");
    }

    public static void trackEnterVideo(Context context) {
        MobclickAgent.onEvent(context, "enterVideo");
    }

    public static void trackEnterListen(Context context) {
        MobclickAgent.onEvent(context, "enterListen");
    }

    public static void trackEnterLink(Context context) {
        MobclickAgent.onEvent(context, "enterLink");
    }

    /**
     * Signup events put an underscore before the capitalised section name, matching the Alt entry
     * events further down rather than the enter events above.
     */
    public static void trackSignupPlan(Context context) {
        MobclickAgent.onEvent(context, "signup_Plan");
    }

    public static void trackSignupVideo(Context context) {
        MobclickAgent.onEvent(context, "signup_Video");
    }

    public static void trackSignupListen(Context context) {
        MobclickAgent.onEvent(context, "signup_Listen");
    }

    public static void trackSignupLink(Context context) {
        MobclickAgent.onEvent(context, "signup_Link");
    }

    /**
     * Sends enter_Plan, which is counted apart from the enterPlan sent by trackEnterPlan.
     */
    public static void trackEnterPlanAlt(Context context) {
        MobclickAgent.onEvent(context, "enter_Plan");
    }

    public static void trackEnterVideoAlt(Context context) {
        MobclickAgent.onEvent(context, "enter_Video");
    }

    public static void trackEnterListenAlt(Context context) {
        MobclickAgent.onEvent(context, "enter_Listen");
    }

    /**
     * Reported under jump_Link, separate from both enterLink and signup_Link.
     */
    public static void trackJumpLink(Context context) {
        MobclickAgent.onEvent(context, "jump_Link");
    }

    /**
     * usePay and paySuccess are two independent IDs; nothing here links one call to the other.
     */
    public static void trackUsePay(Context context) {
        MobclickAgent.onEvent(context, "usePay");
    }

    public static void trackPaySuccess(Context context) {
        MobclickAgent.onEvent(context, "paySuccess");
    }

    /**
     * live_on and live_off are sent independently, and no pairing or session state is kept between
     * the two calls.
     */
    public static void trackLiveOn(Context context) {
        MobclickAgent.onEvent(context, "live_on");
    }

    public static void trackLiveOff(Context context) {
        MobclickAgent.onEvent(context, "live_off");
    }

    public static void trackIdentCode(Context context) {
        MobclickAgent.onEvent(context, "identCode");
    }

    public static void trackLivePost(Context context) {
        MobclickAgent.onEvent(context, "livePost");
    }

    public static void trackPlayLive(Context context) {
        MobclickAgent.onEvent(context, "play_live");
    }

    public static void trackChatLive(Context context) {
        MobclickAgent.onEvent(context, "chat_live");
    }

    public static void trackShareLive(Context context) {
        MobclickAgent.onEvent(context, "share_live");
    }

    /**
     * The notice events carry no attributes, so which post or reply triggered them is not
     * recorded.
     */
    public static void trackPostArrive(Context context) {
        MobclickAgent.onEvent(context, "postArrive");
    }

    public static void trackPostNotice(Context context) {
        MobclickAgent.onEvent(context, "postNotice");
    }

    public static void trackReplyNotice(Context context) {
        MobclickAgent.onEvent(context, "replyNotice");
    }

    public static void trackPraiseNotice(Context context) {
        MobclickAgent.onEvent(context, "praiseNotice");
    }

    public static void trackEditProfile(Context context) {
        MobclickAgent.onEvent(context, "editProfile");
    }

    public static void trackEditProfileNickname(Context context) {
        // Only this method and trackExerciseSubmit also report to StatService. StatService receives
        // the map flattened by HashMap.toString, here "{修改操作=修改昵称}".
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("修改操作", "修改昵称");
        // MobclickAgent receives the map itself as key-value attributes, while StatService gets
        // only its string form.
        MobclickAgent.onEvent(context, "修改个人资料", map);
        StatService.onEvent(context, "修改个人资料", map.toString());
    }

    public static void trackExerciseSubmit(Context context, String exercise) {
        HashMap<String, String> map = new HashMap<String, String>();
        // exercise is stored as given. A null value is accepted and appears as "{套题=null}" in the
        // StatService string.
        map.put("套题", exercise);
        // Unlike the edit-profile event, the attribute value here comes from the caller, so each
        // distinct exercise string becomes its own attribute value.
        MobclickAgent.onEvent(context, "提交练习", map);
        StatService.onEvent(context, "提交练习", map.toString());
    }

    /**
     * The download IDs dwnld_words and dwnld_Suces are sent exactly as spelled, and a changed
     * literal would report under a new event ID.
     */
    public static void trackDownloadWords(Context context) {
        MobclickAgent.onEvent(context, "dwnld_words");
    }

    public static void trackDownloadSuccess(Context context) {
        MobclickAgent.onEvent(context, "dwnld_Suces");

    }

    /**
     * beginRemb and share_Remb use the shortened section name, while trackRemember below sends the
     * full Remember.
     */
    public static void trackBeginRemember(Context context) {
        MobclickAgent.onEvent(context, "beginRemb");
    }

    public static void trackTaskDone(Context context) {
        MobclickAgent.onEvent(context, "taskDone");
    }

    public static void trackShareRemember(Context context) {
        MobclickAgent.onEvent(context, "share_Remb");
    }

    public static void trackChangeTask(Context context) {
        MobclickAgent.onEvent(context, "changeTask");
    }

    /**
     * 进入单词列表
     */
    public static void trackWordsList(Context context) {
        MobclickAgent.onEvent(context, "wordsList");
    }

    public static void trackClickEntireList(Context context) {
        MobclickAgent.onEvent(context, "click_entireList");
    }

    public static void trackOverTask(Context context) {
        MobclickAgent.onEvent(context, "overTask");
    }

    /**
     * answer1_post and answer2_post are two fixed IDs, and no method takes the answer number as a
     * parameter.
     */
    public static void trackAnswer1Post(Context context) {
        MobclickAgent.onEvent(context, "answer1_post");
    }

    public static void trackAnswer2Post(Context context) {
        MobclickAgent.onEvent(context, "answer2_post");
    }

    public static void trackRecord(Context context) {
        MobclickAgent.onEvent(context, "record");
    }

    public static void trackShareRecord(Context context) {
        MobclickAgent.onEvent(context, "share_record");
    }

    public static void trackMakeChoice(Context context) {
        MobclickAgent.onEvent(context, "makeChoice");
    }

    public static void trackWordDetail(Context context) {
        MobclickAgent.onEvent(context, "wordDetail");
    }

    public static void trackCourseTag(Context context) {
        MobclickAgent.onEvent(context, "courseTag");
    }

    public static void trackRegisterSuccess(Context context) {
        MobclickAgent.onEvent(context, "registerSuccess");
    }

    /**
     * Learn, Remember, Courses and Mine start with a capital letter, so they are distinct from
     * learnTag, the remember events and myCourses.
     */
    public static void trackLearn(Context context) {
        MobclickAgent.onEvent(context, "Learn");
    }

    public static void trackRemember(Context context) {
        MobclickAgent.onEvent(context, "Remember");
    }

    public static void trackCourses(Context context) {
        MobclickAgent.onEvent(context, "Courses");
    }

    public static void trackMine(Context context) {
        MobclickAgent.onEvent(context, "Mine");
    }

    public static void trackMyCourses(Context context) {
        MobclickAgent.onEvent(context, "myCourses");
    }

    public static void trackPlay(Context context) {
        MobclickAgent.onEvent(context, "play");
    }

    /**
     * Each switchType and choiseType variant has its own ID, and the number in the method name is
     * the only thing telling them apart.
     */
    public static void trackSwitchType1(Context context) {
        MobclickAgent.onEvent(context, "switchType1");
    }

    public static void trackSwitchType2(Context context) {
        MobclickAgent.onEvent(context, "switchType2");
    }

    public static void trackSwitchType3(Context context) {
        MobclickAgent.onEvent(context, "switchType3");
    }

    public static void trackChoiseType1(Context context) {
        MobclickAgent.onEvent(context, "choiseType1");
    }

    public static void trackChoiseType2(Context context) {
        MobclickAgent.onEvent(context, "choiseType2");
    }

    public static void trackChoiseType3(Context context) {
        MobclickAgent.onEvent(context, "choiseType3");
    }

    public static void trackSwitchSubject(Context context) {
        MobclickAgent.onEvent(context, "switchSubject");
    }

    public static void trackLearnTag(Context context) {
        MobclickAgent.onEvent(context, "learnTag");
    }

    public static void trackPostDetail(Context context) {
        MobclickAgent.onEvent(context, "postDetail");
    }

    /**
     * Reported as portrait_Learn, separate from the Learn event sent by trackLearn.
     */
    public static void trackPortraitLearn(Context context) {
        MobclickAgent.onEvent(context, "portrait_Learn");
    }

    /**
     * 留言
     */
    public static void trackComment(Context context) {
        MobclickAgent.onEvent(context, "comment");
    }

    /**
     * reply and reply_myNotice are reported as different events.
     */
    public static void trackReply(Context context) {
        MobclickAgent.onEvent(context, "reply");
    }

    public static void trackPraisePost(Context context) {
        MobclickAgent.onEvent(context, "praisePost");
    }

    public static void trackSharePost(Context context) {
        MobclickAgent.onEvent(context, "sharePost");
    }

    public static void trackReplyMyNotice(Context context) {
        MobclickAgent.onEvent(context, "reply_myNotice");
    }

    public static void trackShareRoom(Context context) {
        MobclickAgent.onEvent(context, "shareRoom");
    }

    /**
     * 广告课
     */
    public static void trackAdCourse(Context context) {
        // Both course events use the IDs exactly as spelled, Ad_courese and enterCourese, and are
        // distinct from courseTag and Courses.
        MobclickAgent.onEvent(context, "Ad_courese");
    }

    public static void trackEnterCourse(Context context) {
        MobclickAgent.onEvent(context, "enterCourese");
    }

    public static void trackAvatarClick(Context context) {
        MobclickAgent.onEvent(context, "avatarClick");
    }

    /**
     * classRoom is distinct from the shareRoom event that trackShareRoom sends.
     */
    public static void trackClassRoom(Context context) {
        MobclickAgent.onEvent(context, "classRoom");
    }
}
