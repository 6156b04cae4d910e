/*
 * Carries the text of a response in its public content field.
 */
package com.zenvonex.basic.http.response;

/**
 * 请求结果：content 为返回的文本
 */
public class ResponseResult {
    public String content;
}
