/*
 * Opens WebViewActivity for a tapped news row, passing the news title string, the item's
 * thumbnail, and its detail path with "?Android" appended as the URL.
 */
package com.zenvonex.official.ui.hospital;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenvonex.official.R;
import com.zenvonex.official.ui.webview.WebViewActivity;

/**
 * 新闻点击监听
 */

class NewsItemClickListener implements AdapterView.OnItemClickListener {

    final HospitalNewsFragment fragment;

    NewsItemClickListener(HospitalNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(fragment.getContext(), WebViewActivity.class);
        intent.putExtra("title", fragment.getString(R.string.hospital_news_title));
        // List rows are offset by one from newsList, so row 1 opens newsList[0].
        intent.putExtra("targetUrl", fragment.newsList.get(position - 1).detailPath + "?Android");
        intent.putExtra("img", fragment.newsList.get(position - 1).thumbImage);
        fragment.startActivity(intent);
    }
}
