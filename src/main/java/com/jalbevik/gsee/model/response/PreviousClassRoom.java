package com.jalbevik.gsee.model.response;

/**
 * 课堂回顾
 */
public class PreviousClassRoom {

}
