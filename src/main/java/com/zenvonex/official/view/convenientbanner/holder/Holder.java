/*
 * Interface for a banner page holder: createView builds the page's view once, and UpdateUI fills
 * it with one item.
 */
package com.zenvonex.official.view.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * 轮播页的holder：createView创建页面，UpdateUI把第position条数据显示到页面上
 */
public interface Holder<T> {
	View createView(Context context);

	void UpdateUI(Context context, int position, T data);
}
