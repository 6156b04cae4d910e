/*
 * Consumes every long press on the WebView by returning true, so its default long-press handling
 * never runs.
 */
package com.zenvonex.official.ui.webview;

import android.view.View;

class LongClickBlocker implements View.OnLongClickListener {

    final WebViewActivity activity;

    LongClickBlocker(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
