package com.jalbevik.gsee.model.request;

/**推荐App请求参数*/
public class RecommandAppRequest extends BaseBeanRequest {
}
