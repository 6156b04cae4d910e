package com.zenvonex.official.view.listview;

/**
 * 列表项侧滑菜单的创建者，与MenuCreator相同
 */
public interface SwipeMenuCreator extends MenuCreator {
}
