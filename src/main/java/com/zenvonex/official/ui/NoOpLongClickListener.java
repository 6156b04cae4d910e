/*
 * Consumes every long press by returning true, so the WebView's own long-press handling does not
 * run; the held activity is never used.
 */
package com.zenvonex.official.ui;

import android.view.View;

class NoOpLongClickListener implements View.OnLongClickListener {
    final AvertH5Activity activity;

    NoOpLongClickListener(AvertH5Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
