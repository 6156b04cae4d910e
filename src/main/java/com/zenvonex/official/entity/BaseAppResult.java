/*
 * Plain result holder with code and two strings, and no behaviour.
 */
package com.zenvonex.official.entity;

public class BaseAppResult
{
	public int code; // 结果码
	public String message; // 服务器返回的结果消息
	public String errors; // 服务器返回的错误消息
}
