/*
 * Public-field holder for a result code, a message and an errors string.
 */
package com.zenvonex.basic.entity;

public class BaseAppResult {
    public int code;
    public String message;
    public String errors;
}
