/*
 * Serializable holder splitting add-on packages into required, optional and custom AddPkgInfo
 * lists.
 */
package com.zenvonex.official.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class AddPkgAllInfo implements Serializable {

	public ArrayList<AddPkgInfo> requireList;// 必选

	public ArrayList<AddPkgInfo> notRequireList;// 非必选，显示之后才可以选择

	public ArrayList<AddPkgInfo> customList;// 自定义加项包
}
