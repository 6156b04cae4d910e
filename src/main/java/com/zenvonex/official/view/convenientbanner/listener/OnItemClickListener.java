package com.zenvonex.official.view.convenientbanner.listener;

/**
 * Receives the clicked item's position when an item is tapped.
 */
public interface OnItemClickListener {
	/**
	 * 点击了某一个item
	 * @param position item位置
	 */
	public void onItemClick(int position);
}
