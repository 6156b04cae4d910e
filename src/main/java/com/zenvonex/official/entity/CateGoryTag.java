package com.zenvonex.official.entity;

import java.util.ArrayList;

/**
 * <br>
 * 类描述:频道专区选择城市请求返回类
 */
public class CateGoryTag {
	/**
	 * 频道名
	 */
	public String tagName;
	/**
	 * 频道代码
	 */
	public String tagType;
	/**
	 * 频道icon
	 */
	public String tagImage;
	/**
	 * 产品列表
	 */
	public ArrayList<String> productTags;


}
