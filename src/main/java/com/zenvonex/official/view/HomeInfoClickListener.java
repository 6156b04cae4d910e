/*
 * Opens the web view page for a home news item when it is clicked, after logging the "home_news"
 * analytics event. The page gets a fixed news title, the item's h5Url with "?Android" appended,
 * and the item's image URL.
 */
package com.zenvonex.official.view;

import android.content.Intent;
import android.view.View;

import com.zenvonex.official.R;
import com.zenvonex.official.entity.HomeInfoBean;
import com.zenvonex.official.ui.webview.WebViewActivity;
import com.umeng.analytics.MobclickAgent;

class HomeInfoClickListener implements View.OnClickListener{

    final HomeInfoItem item;
    final HomeInfoBean bean;

    HomeInfoClickListener(HomeInfoItem  item, HomeInfoBean bean) {
        this.item = item;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // Analytics uses getContext() while the intent uses the item's context field; both must be
        // available.
        MobclickAgent.onEvent(this.item.getContext(), "home_news");
        Intent intent = new Intent(this.item.context, WebViewActivity.class);
        intent.putExtra("title", this.item.context.getString(R.string.news_infomation));
        intent.putExtra("targetUrl", bean.h5Url + "?Android");
        intent.putExtra("img", bean.imgUrl);
        this.item.context.startActivity(intent);
    }
}
