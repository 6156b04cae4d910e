/*
 * App result wrapping the channel tags as a list of CateGoryTag entries.
 */
package com.zenvonex.official.entity;

import com.zenvonex.basic.entity.BaseAppResult;

import java.util.ArrayList;

@SuppressWarnings("serial")
public class CateGoryTagList extends BaseAppResult {
	public ArrayList<CateGoryTag> results;

}
