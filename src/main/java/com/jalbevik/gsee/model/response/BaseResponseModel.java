/*
 * Generic result wrapper: resultCode and resultMessage come with every reply, data holds the
 * payload of type T, and the other lists hold extra blocks that appear only in some replies. Each
 * getter returns the field as it was parsed, so a block missing from a reply comes back as null.
 */
package com.jalbevik.gsee.model.response;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * 服务器返回结果，resultCode为0表示成功，999表示登录失效。
 * data 为各接口的数据，其余列表字段只在对应接口的返回中出现。
 */
public class BaseResponseModel<T> {

    /**
     * Integer rather than the int in BaseBean, so a missing code is null, not 0.
     */
    @Expose
    protected Integer resultCode;

    @Expose
    protected String resultMessage;

    /**
     * T is erased at runtime, so Gson needs the full parameterized type to build data as T instead
     * of a generic map.
     */
    @Expose
    protected T data;

    // 题库目录
    @Expose
    private List<Exercises> courseJsons;

    // 课程学习进度
    @Expose
    private List<CourseProgress> courseProgressList;

    // 单词学习进度
    @Expose
    private List<VocProgressList> vocProgressList;

    // 帖子列表
    @Expose
    private List<PostList> postList;

    // 帖子详情
    @Expose
    private PostList postDetail;

    // 我的消息
    @Expose
    private List<Message> postMsgs;

    // 帖子标签
    @Expose
    private String postTags;

    public Integer getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public T getData() {
        return data;
    }

    public List<Exercises> getCourseJsons() {
        return courseJsons;
    }

    public List<CourseProgress> getCourseProgressList() {
        return courseProgressList;
    }

    public List<VocProgressList> getVocProgressList() {
        return vocProgressList;
    }

    public List<PostList> getPostList() {
        return postList;
    }

    public PostList getPostDetail() {
        return postDetail;
    }

    public List<Message> getPostMsgs() {
        return postMsgs;
    }

    public String getPostTags() {
        return postTags;
    }
}
