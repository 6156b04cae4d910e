package com.zenvonex.official.view.convenientbanner.holder;

/**
 * 为每个轮播页创建一个Holder
 */
public interface CBViewHolderCreator {
	/**
	 * @return 一个新的Holder
	 */
	Object createHolder();
}
