/*
 * Opens a tapped hospital news article in WebViewActivity. It passes a fixed localized title, the
 * article's detailPath with "?Android" appended as the target URL, and the article thumbnail. The
 * adapter's context starts the activity, so it must be able to launch one.
 */
package com.zenvonex.official.adapter;

import android.content.Intent;
import android.view.View;

import com.zenvonex.official.R;
import com.zenvonex.official.entity.HospitalNewsInfo;
import com.zenvonex.official.ui.webview.WebViewActivity;

class NewsItemClickListener implements View.OnClickListener {
    final HospitalNewsAdapter adapter;
    final HospitalNewsInfo news;

    NewsItemClickListener(HospitalNewsAdapter adapter, HospitalNewsInfo news) {
        this.adapter = adapter;
        this.news = news;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, WebViewActivity.class);
        intent.putExtra("title", adapter.context.getString(R.string.hospital_news_title));
        // The suffix is appended as is, so detailPath must be a path with no query of its own for
        // the result to stay a single query.
        String targetUrl = news.detailPath + "?Android";
        intent.putExtra("targetUrl", targetUrl);
        intent.putExtra("img", news.thumbImage);
        adapter.context.startActivity(intent);
    }
}
