package com.zenvonex.official.entity;

/**
 * <br>
 * 类描述: 城市项目
 */
public class CityInfo {
	/**
	 * Both the code and the name are plain strings.
	 */
	public String code;
	public String name;
}
