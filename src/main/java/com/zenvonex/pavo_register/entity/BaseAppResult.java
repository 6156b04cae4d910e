package com.zenvonex.pavo_register.entity;

/**
 * APP接口返回结果基类
 *
 */
public class BaseAppResult {
    /**
     * 返回码
     */
    public int code;
    /**
     * 返回结果描述
     */
    public String message;
}
