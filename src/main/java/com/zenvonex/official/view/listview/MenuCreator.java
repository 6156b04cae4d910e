package com.zenvonex.official.view.listview;

import android.view.View;

/**
 * 为每个ListView项提供菜单项的监听者
 * 
 *
 */
public interface MenuCreator {

	/**
	 * 创建菜单项
	 * 
	 * @param position
	 *            索引
	 * @return 创建的菜单视图
	 */
	public View create(int position);

	/**
	 * 传回当前操作的位置
	 * 
	 * @param position
	 *            当前操作的位置
	 */
	public void onNewPosition(int position);
}
