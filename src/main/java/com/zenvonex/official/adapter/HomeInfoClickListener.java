/*
 * Opens an information entry in WebViewActivity after logging a home_news analytics event, passing
 * a title from resources, the entry's h5Url with "?Android" appended, and its image URL as extras.
 */
package com.zenvonex.official.adapter;

import android.content.Intent;
import android.view.View;

import com.zenvonex.official.R;
import com.zenvonex.official.entity.HomeInfoBean;
import com.zenvonex.official.ui.webview.WebViewActivity;
import com.umeng.analytics.MobclickAgent;

class HomeInfoClickListener implements View.OnClickListener {

    final HomeInfoAdapter adapter;

	final HomeInfoBean bean;

	HomeInfoClickListener(HomeInfoAdapter adapter, HomeInfoBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

    public void onClick(View view) {
        MobclickAgent.onEvent(adapter.context, "home_news");
        Intent i = new Intent(adapter.context, WebViewActivity.class);
        i.putExtra("title", adapter.context.getString(R.string.news_infomation));
        // The URL gains a fixed suffix, so a/b becomes a/b?Android; String.valueOf turns a null
        // h5Url into "null?Android".
        i.putExtra("targetUrl", (new StringBuilder(String.valueOf(bean.h5Url))).append("?Android").toString());
        i.putExtra("img", bean.imgUrl);
        adapter.context.startActivity(i);
    }
}
