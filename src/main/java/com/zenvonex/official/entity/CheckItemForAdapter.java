package com.zenvonex.official.entity;

import java.util.ArrayList;

/**
 * <br>
 * 类描述:体检项目 adapter 使用类
 */
public class CheckItemForAdapter {
	/**
	 * A row shows either this title or the sub items, chosen by whether itemsCheck is empty.
	 */
	public String title;// 大项名字，只有itemsCheck为空的时候有用
	public ArrayList<PmedCheckItemInfo> itemsCheck;// 要显示的小项集合，当为空时，以title为大项显示在界面

}
